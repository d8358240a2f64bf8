/*
 * Binds a substance-style product cell with the same flow as the other list cells, but with no
 * cart synchronization and no start-from label. Views are found again on each bind instead of
 * being kept in fields. The wish state is shown as the image of a separate like button, and the
 * photo loads into a rounded image view. The discount badge gets the brand color as its background
 * before the base class decides its visibility and text.
 */
package com.ralvevex.app3682.recycler.holder.shop.productlist

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.model.eventbus.shop.WishButtonClickedEvent
import com.ralvevex.app3682.model.shop.productdetails.product.ProductModel
import com.ralvevex.app3682.model.shop.productdetails.product.isOutOfStock
import com.ralvevex.app3682.model.shop.productdetails.product.productPicture
import com.ralvevex.app3682.recycler.util.getValidCurrency
import com.ralvevex.app3682.recycler.util.showListProductPrices
import com.ralvevex.app3682.util.preventMultipleClick
import com.ralvevex.app3682.util.extension.android.setVisible
import com.makeramen.roundedimageview.RoundedImageView

import org.greenrobot.eventbus.EventBus

class SubstanceProductViewHolder(itemView: View, menuController: MenuController) : BaseProductListViewHolder(itemView, menuController) {

    /**
     * Drawable resource ids for the like button's two states.
     */
    companion object {
        private val LIKED_DRAWABLE = R.drawable.ic_wishlist_substance_pressed
        private val UNLIKED_DRAWABLE = R.drawable.ic_wishlist_substance
    }

    private lateinit var model: ProductModel

    init {
        val rootView = itemView.findViewById<View>(R.id.productRoot)
        rootView.setOnClickListener { onProductClicked() }
        val wishBtn = itemView.findViewById<View>(R.id.likeButton)
        wishBtn.setOnClickListener { onWishListClicked(it) }
    }

    override fun bind(model: ProductModel) {
        this.model = model
        val productName = itemView.findViewById<TextView>(R.id.productName)
        productName.text = model.name

        // This is the same view whose click posts the wish event, and its image is reset on every
        // bind so a recycled cell shows the right state.
        itemView.findViewById<ImageView>(R.id.likeButton)
                .setImageResource(if (model.isWished) LIKED_DRAWABLE else UNLIKED_DRAWABLE)

        val currency = getValidCurrency(menuController)
        showListProductPrices(menuController.appConfigStorage.appSettings.isPricesHidden, model,
                currency, null, itemView.findViewById(R.id.productPrice),
                itemView.findViewById(R.id.oldPrice))

        val outOfStock = itemView.findViewById<TextView>(R.id.outOfStock)
        outOfStock.setVisible(model.isOutOfStock())

        val imageDownloader = menuController.imageDownloader
        imageDownloader.downloadArtyGeekImage(
                itemView.findViewById<RoundedImageView>(R.id.productPhoto),
                model.productPicture(), R.drawable.ic_substance_placeholder)

        // Set before super.bind, so the badge is colored even when the base class then hides it.
        itemView.findViewById<TextView>(R.id.discountBadgeView)
            .setBackgroundColor(menuController.brandColor)

        super.bind(model)
    }

    private fun onProductClicked() {
        menuController.navigationController.goProductDetails(model.id)
    }

    private fun onWishListClicked(view: View) {
        view.preventMultipleClick()
        EventBus.getDefault().post(WishButtonClickedEvent(model))
    }
}
