/*
 * Binds an essential-style product cell. The model is synchronized with the cart first; then the
 * name, wish icon, prices, out-of-stock label and photo are filled, and the base class's badge
 * logic runs last. The wish icon sits as the end compound drawable of the price view, so a tap
 * anywhere on the price posts a wish event. A tap on the product root opens product details. Both
 * click handlers read the model stored by bind.
 */
package com.ralvevex.app3682.recycler.holder.shop.productlist

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.CallSuper
import androidx.core.content.ContextCompat

import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.model.eventbus.shop.WishButtonClickedEvent
import com.ralvevex.app3682.model.shop.productdetails.product.ProductModel
import com.ralvevex.app3682.model.shop.productdetails.product.isOutOfStock
import com.ralvevex.app3682.model.shop.productdetails.product.productPicture
import com.ralvevex.app3682.recycler.util.getValidCurrency
import com.ralvevex.app3682.recycler.util.showListProductPrices
import com.ralvevex.app3682.util.preventMultipleClick
import com.ralvevex.app3682.util.extension.android.colorizeDrawable
import com.ralvevex.app3682.util.extension.android.setVisible

import org.greenrobot.eventbus.EventBus

class EssentialProductViewHolder(itemView: View, menuController: MenuController) : BaseProductListViewHolder(itemView, menuController) {

    private val productName: TextView = itemView.findViewById(R.id.productName)
    private val productPrice: TextView = itemView.findViewById(R.id.productPrice)
    private val startFromLabel: TextView = itemView.findViewById(R.id.startFromLabel)
    private val oldPrice: TextView = itemView.findViewById(R.id.oldPrice)
    private val outOfStock: TextView = itemView.findViewById(R.id.outOfStock)
    private val productPhoto: ImageView = itemView.findViewById(R.id.productPhoto)
    /**
     * Both drawables are loaded once per holder; the pressed one is tinted with the brand color on
     * each bind.
     */
    private val wishPressedDrawable = ContextCompat.getDrawable(itemView.context, R.drawable.ic_wishlist_pressed)
    private var wishDrawable = ContextCompat.getDrawable(itemView.context, R.drawable.ic_wishlist)

    /**
     * Set in bind; a click before the first bind would throw because it is lateinit.
     */
    private lateinit var model: ProductModel

    init {
        val rootView = itemView.findViewById<View>(R.id.productRoot)
        rootView.setOnClickListener { onProductClicked() }
        // The wish icon is drawn as a compound drawable of the price view
        val wishBtn = itemView.findViewById<View>(R.id.productPrice)
        wishBtn.setOnClickListener { onWishListClicked(it) }
    }

    @CallSuper
    override fun bind(model: ProductModel) {
        // Runs before the model is stored and its fields are shown.
        menuController.productCartManager.synchronizeProductWithCart(model)
        this.model = model
        productName.setText(model.name)
        // The !! throws if the pressed drawable could not be loaded.
        wishPressedDrawable!!.colorizeDrawable(menuController.brandColor)
        val drawable = if (model.isWished) wishPressedDrawable else wishDrawable
        // Relative end position: right of the price in left-to-right layouts and left of it in
        // right-to-left ones, with the other slots cleared.
        productPrice.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null)
        val currency = getValidCurrency(menuController)
        showListProductPrices(menuController.appConfigStorage.appSettings.isPricesHidden, model,
                currency, startFromLabel, productPrice, oldPrice)
        outOfStock.setVisible(model.isOutOfStock())
        val imageDownloader = menuController.imageDownloader
        imageDownloader.downloadArtyGeekCenterCropImageWithCenterInsidePlaceholder(model.productPicture(),
                R.drawable.ic_blueberry_placeholder, productPhoto)
        super.bind(model)
    }

    private fun onProductClicked() {
        menuController.navigationController.goProductDetails(model.id)
    }

    private fun onWishListClicked(view: View) {
        // The view goes through preventMultipleClick before the event is posted.
        view.preventMultipleClick()
        EventBus.getDefault().post(WishButtonClickedEvent(model))
    }
}
