// Stand-in for kotlinx.android.synthetic (its compiler plugin runs with no served Kotlin): the views of layout fragment_substance_about_product by id, on its root view.
package kotlinx.android.synthetic.main.fragment_substance_about_product.view

import android.view.View
import androidx.appcompat.widget.Toolbar
import com.ralvevex.app3682.R
import com.ralvevex.app3682.view.substance.SubstanceToolbarLayout
import kotlinx.android.synthetic.SyntheticViews

val View.toolbar get() = SyntheticViews.find<Toolbar>(this, R.id.toolbar)
val View.substanceToolbar get() = SyntheticViews.find<SubstanceToolbarLayout>(this, R.id.substanceToolbar)
