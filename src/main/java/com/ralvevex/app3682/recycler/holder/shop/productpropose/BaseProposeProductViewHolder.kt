/*
 * Binds one proposed product into a list row: its picture, its name and its prices, and a tap on
 * the row opens that product's details. The MenuController supplies the image loader, navigation,
 * currency and app settings. bind stores the model, so the click listener set once in init always
 * reads whichever product the recycled row shows now. Subclasses may override bind, but CallSuper
 * makes them call it, since it sets the model.
 */
package com.ralvevex.app3682.recycler.holder.shop.productpropose

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.component.network.ImageDownloader
import com.ralvevex.app3682.model.shop.productdetails.additionalproduct.AdditionalProduct
import com.ralvevex.app3682.model.shop.productdetails.additionalproduct.productPicture
import com.ralvevex.app3682.recycler.util.getValidCurrency
import com.ralvevex.app3682.recycler.util.showListProductPrices

abstract class BaseProposeProductViewHolder(root: View, private val menuController: MenuController)
    : RecyclerView.ViewHolder(root) {

    private val proposedIv: ImageView = root.findViewById(R.id.proposedIv)
    private val propositionNameTv: TextView = root.findViewById(R.id.propositionNameTv)
    private val startFromLabelTv: TextView = root.findViewById(R.id.startFromLabelTv)
    private val propositionPriceTv: TextView = root.findViewById(R.id.propositionPriceTv)
    private val propositionOldPriceTv: TextView = root.findViewById(R.id.propositionOldPriceTv)

    private val imageDownloader: ImageDownloader = menuController.imageDownloader
    /**
     * Set only in bind, so a tap before the first bind would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var additionalProduct: AdditionalProduct
    
    init {
        root.setOnClickListener {
            // Reads the field at click time, not at construction, so a recycled holder opens the
            // product it was last bound to.
            menuController.navigationController.goProductDetails(additionalProduct.productId)
        }
    }

    @CallSuper
    open fun bind(model: AdditionalProduct) {
        this.additionalProduct = model
        imageDownloader.downloadArtyGeekImage(proposedIv, model.productPicture(), R.drawable.image_placeholder)
        propositionNameTv.text = model.productName
        val currency = getValidCurrency(menuController)
        // Read on every bind, so a change to the setting shows up on the next rebind without
        // recreating holders.
        val isPricesHidden = menuController.appConfigStorage.appSettings.isPricesHidden

        // Receives the label, price and old-price views together, so it decides what each of them
        // shows for this product.
        showListProductPrices(
                isPricesHidden,
                model,
                currency,
                startFromLabelTv,
                propositionPriceTv,
                propositionOldPriceTv)
    }
}
