// Stand-in for kotlinx.android.synthetic (its compiler plugin runs with no served Kotlin): the views of layout fragment_product_details_substance by id.
package kotlinx.android.synthetic.main.fragment_product_details_substance

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import com.ralvevex.app3682.R
import com.ralvevex.app3682.view.collage.SubstanceCollageView
import kotlinx.android.synthetic.SyntheticViews

/**
 * Each property searches the fragment's view by id on every read; the Kotlin plugin caches views
 * it has found.
 */
val Fragment.productDetailsContainer get() = SyntheticViews.find<LinearLayout>(this, R.id.productDetailsContainer)
val Fragment.productPhotoCv get() = SyntheticViews.find<CardView>(this, R.id.productPhotoCv)
val Fragment.optionsLabel get() = SyntheticViews.find<TextView>(this, R.id.optionsLabel)
val Fragment.filterImageIv get() = SyntheticViews.find<ImageView>(this, R.id.filterImageIv)
val Fragment.productPhotoIv get() = SyntheticViews.find<ImageView>(this, R.id.productPhotoIv)
val Fragment.dimensionPickedContainer get() = SyntheticViews.find<View>(this, R.id.dimensionPickedContainer)
val Fragment.substanceCollageView get() = SyntheticViews.find<SubstanceCollageView>(this, R.id.substanceCollageView)
