package com.ralvevex.app3682.model.tool

import android.os.Parcel
import android.view.Menu
import android.view.View
import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.model.shop.productdetails.component.Component
import com.ralvevex.app3682.model.shop.productdetails.product.ProductModel
import com.ralvevex.app3682.view.NotificationBadgeView

/**
 * The cart: one line per product with its picked dimension and components, quantityInCart being
 * the line's count. The menu presenter stores it between runs (ProductCartRealmRepository).
 */
class ProductCartManager {

    private val cart = ArrayList<ProductModel>()

    /** The cart's own list, so screens see later changes. */
    fun cart(): ArrayList<ProductModel> = cart

    fun setCart(products: List<ProductModel>) {
        cart.clear()
        cart.addAll(products)
    }

    fun clear() = cart.clear()

    /**
     * Adds one of the product as picked now: to its line when the cart has one with the same
     * dimension and components, else as a new line holding a copy of the product.
     */
    fun addProduct(product: ProductModel) {
        val line = cart.firstOrNull { it.isSameLine(product) }
        if (line != null) {
            line.quantityInCart++
        } else {
            cart.add(copyOf(product).apply { quantityInCart = 1 })
        }
    }

    fun removeProduct(product: ProductModel) {
        cart.remove(product)
    }

    fun removeComponent(product: ProductModel, component: Component) {
        product.pickedComponents.remove(component)
    }

    fun incrementProductQuantity(product: ProductModel) {
        product.quantityInCart++
    }

    /**
     * Takes one off the line; the last one removes the line.
     */
    fun decrementProductQuantity(product: ProductModel) {
        if (product.quantityInCart > 1) {
            product.quantityInCart--
        } else {
            removeProduct(product)
        }
    }

    /**
     * Sets on a product fresh from the server how many of it, and of each of its dimensions, the
     * cart holds.
     */
    fun synchronizeProductWithCart(product: ProductModel) {
        val lines = cart.filter { it.id == product.id }
        product.quantityInCart = lines.sumOf { it.quantityInCart }
        product.dimensions?.forEach { dimension ->
            dimension.quantityInCart = lines.filter { it.pickedDimension?.id == dimension.id }.sumOf { it.quantityInCart }
        }
    }

    fun count(): Int = cart.sumOf { it.quantityInCart }

    /**
     * Shows the cart's count on the menu's cart item (when the menu has one) and makes the item
     * open the cart, after onClickListener when given.
     */
    fun updateCounter(menu: Menu, menuController: MenuController, onClickListener: View.OnClickListener? = null) {
        val item = menu.findItem(R.id.menu_item_cart) ?: return
        item.isVisible = !menuController.appConfigStorage.appSettings.isShopAsCatalog
        val actionView = item.actionView ?: return
        actionView.findViewById<NotificationBadgeView>(R.id.notification_badge_view)?.apply {
            setNotificationCount(count())
            setBadgeColor(menuController.brandColor)
            visibility = if (cart.isEmpty()) View.GONE else View.VISIBLE
        }
        actionView.setOnClickListener {
            onClickListener?.onClick(it)
            menuController.navigationController.goMyCart()
        }
    }

    private fun ProductModel.isSameLine(other: ProductModel) =
            id == other.id && pickedDimension?.id == other.pickedDimension?.id && pickedComponents == other.pickedComponents

    /**
     * A deep copy, so later picks on the product screen do not change the cart line.
     */
    private fun copyOf(product: ProductModel): ProductModel {
        val parcel = Parcel.obtain()
        try {
            parcel.writeParcelable(product, 0)
            parcel.setDataPosition(0)
            return parcel.readParcelable(ProductModel::class.java.classLoader)!!
        } finally {
            parcel.recycle()
        }
    }
}
