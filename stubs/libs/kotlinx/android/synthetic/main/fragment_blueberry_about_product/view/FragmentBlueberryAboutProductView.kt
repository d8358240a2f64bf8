// Stand-in for kotlinx.android.synthetic (its compiler plugin runs with no served Kotlin): the views of layout fragment_blueberry_about_product by id, on its root view.
package kotlinx.android.synthetic.main.fragment_blueberry_about_product.view

import android.view.View
import androidx.appcompat.widget.Toolbar
import com.ralvevex.app3682.R
import kotlinx.android.synthetic.SyntheticViews

val View.toolbar get() = SyntheticViews.find<Toolbar>(this, R.id.toolbar)
val View.statusBar get() = SyntheticViews.find<View>(this, R.id.statusBar)
