/*
 * Binds one sub-product row of a product-detail screen, showing its name, picture, a price or free
 * marker, and a quantity picker. Picker changes go through getSelectedQuantity and
 * setSelectedQuantity. These split the component's selection between a free count and a paid
 * count, using the parent product's numberOfFreeComponents and the component's free status for a
 * currency. Each change then posts an UpdateFreeCounterEvent on the default EventBus. bind must
 * run before any picker callback, because it sets the lateinit subProduct.
 */
package com.ralvevex.app3682.recycler.holder.shop

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.model.eventbus.shop.UpdateFreeCounterEvent
import com.ralvevex.app3682.model.shop.productdetails.component.Component
import com.ralvevex.app3682.model.shop.productdetails.component.freeStatus
import com.ralvevex.app3682.model.shop.productdetails.component.isFree
import com.ralvevex.app3682.model.shop.productdetails.component.productPicture
import com.ralvevex.app3682.model.shop.productdetails.component.totalQuantity
import com.ralvevex.app3682.model.shop.productdetails.product.ProductModel
import com.ralvevex.app3682.util.formatPrice
import com.ralvevex.app3682.util.extension.android.setVisible
import com.ralvevex.app3682.view.PositiveNumberPicker
import org.greenrobot.eventbus.EventBus

class SubProductViewHolder(root: View,
                           private val product: ProductModel,
                           private val menuController: MenuController) : RecyclerView.ViewHolder(root) {

    /**
     * Both colors are resolved once per holder from the root view's context.
     */
    private val subProductFreeColor = ContextCompat.getColor(root.context, R.color.color_subproduct_free)
    private val subProductPriceColor = ContextCompat.getColor(root.context, R.color.text_dark_blue_grey)

    private lateinit var subProduct: Component

    private val photoView: ImageView = root.findViewById(R.id.subproduct_photo)
    private val titleView: TextView = root.findViewById(R.id.subproduct_title)
    private val priceView: TextView = root.findViewById(R.id.subproduct_price)
    private val quantityView: PositiveNumberPicker = root.findViewById(R.id.quantity_picker)
    /**
     * This view is nullable because the layout may lack it. When it is missing, bind shows the
     * free state through the price text instead.
     */
    private val freeLabel: View? = root.findViewById(R.id.freeLabel)
    /**
     * This currency is captured at construction and drives the free checks in bind,
     * isUpdateFreeCounter and setSelectedQuantity. Price formatting and getSelectedQuantity read
     * menuController.currency again instead.
     */
    private var currency = menuController.currency

    fun bind(model: Component) {
        subProduct = model

        titleView.text = model.productName

        menuController.imageDownloader.downloadArtyGeekImage(photoView, model.productPicture())

        val currency = menuController.currency
        // Hidden prices hide the price only; the quantity picker below is set up either way.
        if (menuController.appConfigStorage.appSettings.isPricesHidden || currency == null) {
            priceView.setVisible(false)
        } else {
            priceView.setVisible(true)
            // Free status uses the currency captured at construction, not the local one checked
            // just above.
            val freeStatus = model.freeStatus(this.currency.id)
            // With a separate free label, the formatted price stays visible beside it. Without
            // one, the price text becomes the FREE string drawn in the free color.
            if (freeLabel != null) {
                freeLabel.setVisible(freeStatus)
                priceView.text = formatPrice(currency, model)
            } else {
                val color = if (freeStatus) subProductFreeColor else subProductPriceColor
                val label = if (freeStatus) priceView.context.getString(R.string.FREE) else formatPrice(currency, model)
                priceView.setTextColor(color)
                priceView.text = label
            }
        }

        // A null componentQuantity skips this call, so the picker keeps whatever maximum it
        // already had, possibly one from another component on a recycled holder.
        model.componentQuantity?.let {
            quantityView.setMaxNumber(it)
        }
        // difference is handled only as +1 or -1, and any other value changes no count but still
        // posts the event. For example, a selection of 2 with difference -1 gives 1, and a
        // negative result is clamped to 0.
        quantityView.setOnCounterChange { difference: Int ->
            val currentComponentQuantity = getSelectedQuantity() + difference
            setSelectedQuantity(if (currentComponentQuantity < 0) 0 else currentComponentQuantity, difference)
            EventBus.getDefault().post(UpdateFreeCounterEvent())
        }
        quantityView.setCounter(model.totalQuantity())
    }

    private fun getSelectedQuantity(): Int {
        // The free count is read only when the product offers free components and this component
        // is free; otherwise the paid count is read.
        return if (product.numberOfFreeComponents > 0 && subProduct.isFree(menuController.currency.id)) {
            subProduct.selectedFreeCount
        } else {
            subProduct.selectedNotFreeCount
        }
    }

    /**
     * The result is true while free slots remain. For example, with 3 free components and a
     * totalQuantity of 2, an increment still counts as free, while at 3 it counts as paid.
     */
    private fun isUpdateFreeCounter(): Boolean {
        val numberOfFreeComponents = product.numberOfFreeComponents
        return numberOfFreeComponents > 0
                && subProduct.totalQuantity() < numberOfFreeComponents
                && subProduct.isFree(currency.id)
    }

    private fun setSelectedQuantity(currentComponentQuantity: Int, difference: Int) {
        // An increment stores the computed value into the free count but adds one to the paid
        // count. A decrement subtracts one from either count and does not use
        // currentComponentQuantity.
        when (difference) {
            1 -> if (isUpdateFreeCounter()) {
                subProduct.selectedFreeCount = currentComponentQuantity
            } else {
                subProduct.selectedNotFreeCount += 1
            }
            -1 -> if (quantityView.counter < product.numberOfFreeComponents
                    && subProduct.isFree(currency.id)) {
                subProduct.selectedFreeCount -= 1
            } else {
                subProduct.selectedNotFreeCount -= 1
            }
        }
    }
}
