/*
 * Base wish-list row. Its bind stores the WishModel, loads the model's picture, sets the title
 * and, when allowed, the lowest price. A click on the product container opens product details
 * through the MenuController's navigation using the stored model, and subclasses add delete
 * controls that read the same field. initContent is the overridable step behind the non-open bind,
 * so subclasses extend it and call super first.
 */
package com.ralvevex.app3682.recycler.holder.history.wish

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.CallSuper
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.component.network.ImageDownloader
import com.ralvevex.app3682.model.history.WishModel
import com.ralvevex.app3682.model.shop.productdetails.product.productPicture

open class BaseMyWishListViewHolder(root: View, private val menuController: MenuController) : RecyclerView.ViewHolder(root) {

    private val imageView: ImageView = root.findViewById(R.id.product_image)
    private val titleView: TextView = root.findViewById(R.id.product_title)
    private val priceView: TextView = root.findViewById(R.id.product_price)
    private val productContainer: ConstraintLayout = root.findViewById(R.id.product_container)
    /**
     * Set only in initContent; a click before the first bind would throw because the lateinit
     * field is still unset.
     */
    protected lateinit var wishModel: WishModel

    init {
        // The listener is attached once per holder and reads wishModel at click time, so it
        // follows the model the holder was last bound to.
        productContainer.setOnClickListener {
            menuController.navigationController.goProductDetails(wishModel.productId)
        }
    }

    fun bind(model: WishModel) = initContent(model)

    @CallSuper
    protected open fun initContent(model: WishModel) {
        wishModel = model

        val imageDownloader: ImageDownloader = menuController.imageDownloader
        imageDownloader.downloadArtyGeekImage(
                imageView,
                model.productPicture(),
                R.drawable.product_default)

        titleView.text = model.name

        initPriceView(model)
    }

    private fun initPriceView(model: WishModel) {
        val currency = menuController.currency
        // The price is written only when prices are not hidden in app settings, a currency is
        // known and the list has entries. Otherwise the view is left untouched, so a recycled row
        // keeps its old text.
        if (!menuController.appConfigStorage.appSettings.isPricesHidden && currency != null && model.prices.isNotEmpty()) {
            // Shows the lowest of the product's prices
            val price = model.prices.minByOrNull { it.value }!!
            priceView.text = price.value.toString() + currency.code
        }
    }
}
