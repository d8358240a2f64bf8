/*
 * Shows one component of a cart line: its name, its picture and a price string with the total
 * quantity. Prices are hidden when the settings say so or when no currency is set. A remove button
 * is wired only when a removal event builder is given. Clicking it fills that single shared
 * builder with the component last bound and posts the built event on the default EventBus.
 */
package com.ralvevex.app3682.recycler.holder.shop.ingredient

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.model.eventbus.shop.CartComponentRemovedEvent
import com.ralvevex.app3682.model.shop.productdetails.component.Component
import com.ralvevex.app3682.model.shop.productdetails.component.productPicture
import com.ralvevex.app3682.model.shop.productdetails.component.totalQuantity
import com.ralvevex.app3682.util.formatPrice
import com.ralvevex.app3682.util.extension.android.setVisible
import com.ralvevex.app3682.util.extension.android.view

import org.greenrobot.eventbus.EventBus

class IngredientCartViewHolder(root: View,
                               private val menuController: MenuController,
                               cartSubProductRemovedBuilder: CartComponentRemovedEvent.Builder?) : RecyclerView.ViewHolder(root) {

    private val photoView: ImageView by view(R.id.subproduct_photo)
    private val titleView: TextView by view(R.id.subproduct_title)
    private val priceView: TextView by view(R.id.subproduct_price)

    private lateinit var component: Component

    /**
     * With a null builder the remove button gets no listener, so tapping it does nothing.
     */
    init {
        cartSubProductRemovedBuilder?.let { builder ->
            root.findViewById<View>(R.id.remove_from_cart_button)
                    .setOnClickListener {
                        // component is lateinit and is set in bind, so a click must come after the
                        // first bind.
                        builder.setSubProduct(component)
                        EventBus.getDefault().post(builder.build())
                    }
        }
    }

    fun bind(model: Component) {
        this.component = model
        titleView.setText(model.productName)
        menuController.imageDownloader.downloadArtyGeekImage(photoView, model.productPicture(),
                R.drawable.product_default)
        val currency = menuController.currency
        // This is also true when currency is null, so the price branch below can assert currency
        // non-null.
        val priceShouldHide = menuController.appConfigStorage.appSettings.isPricesHidden || currency == null
        if (priceShouldHide) {
            priceView.setVisible(false)
            return
        }
        // Shown again explicitly because a recycled holder may have been hidden by an earlier
        // bind.
        priceView.setVisible(true)
        priceView.text = priceView.context.getString(R.string.SUB_PRODUCT_PRICE,
                formatPrice(currency!!, model),
                model.totalQuantity())
    }
}
