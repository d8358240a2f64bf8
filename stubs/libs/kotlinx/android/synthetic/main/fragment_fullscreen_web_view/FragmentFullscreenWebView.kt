// Stand-in for kotlinx.android.synthetic (its compiler plugin runs with no served Kotlin): the views of layout fragment_fullscreen_web_view by id.
package kotlinx.android.synthetic.main.fragment_fullscreen_web_view

import androidx.fragment.app.Fragment
import com.ralvevex.app3682.R
import com.ralvevex.app3682.view.VideoHostingView
import kotlinx.android.synthetic.SyntheticViews

val Fragment.videoHostingView get() = SyntheticViews.find<VideoHostingView>(this, R.id.videoHostingView)
