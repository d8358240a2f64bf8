// Stand-in for kotlinx.android.synthetic (its compiler plugin runs with no served Kotlin): the views of layout fullscreen_image_item by id.
package kotlinx.android.synthetic.main.fullscreen_image_item

import androidx.fragment.app.Fragment
import com.ralvevex.app3682.R
import com.ralvevex.app3682.view.TouchImageView
import kotlinx.android.synthetic.SyntheticViews

val Fragment.touchImage get() = SyntheticViews.find<TouchImageView>(this, R.id.touchImage)
