/*
 * Binds one cart product into a row: photo, title, prices, a quantity counter and a nested list of
 * picked components. bind stores the model first, then runs the subclass hook onViewBind, then
 * fills the shared views, so subclasses can read product in their hook. Counter changes go to the
 * menu controller's cart manager and then to onUpdateListener. Removal through
 * onRemoveFromCartClicked follows the same order. Click listeners are attached once at
 * construction and read product only when fired, so they act on whatever model was bound last.
 */
package com.ralvevex.app3682.recycler.holder.shop.cart

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.model.eventbus.shop.CartComponentRemovedEvent
import com.ralvevex.app3682.model.shop.productdetails.product.ProductModel
import com.ralvevex.app3682.model.shop.productdetails.product.availableQuantity
import com.ralvevex.app3682.model.shop.productdetails.product.productPicture
import com.ralvevex.app3682.model.tool.ProductCartManager
import com.ralvevex.app3682.recycler.adapter.shop.cart.CartSubProductAdapter
import com.ralvevex.app3682.recycler.util.getValidCurrency
import com.ralvevex.app3682.recycler.util.showListProductPrices
import com.ralvevex.app3682.util.extension.android.setVisible
import com.ralvevex.app3682.util.extension.takeIfNotNullNorEmpty
import com.ralvevex.app3682.view.PositiveNumberPicker

abstract class BaseCartViewHolder(val root: View, protected val menuController: MenuController, private val onUpdateListener: () -> Unit) : RecyclerView.ViewHolder(root) {

    private val productPhotoView: ImageView = root.findViewById(R.id.cart_product_photo)
    private val titleView: TextView = root.findViewById(R.id.cart_product_title)
    private val priceView: TextView = root.findViewById(R.id.cart_product_price)
    private val oldPriceView: TextView = root.findViewById(R.id.cart_product_old_price)
    private val subProductsRecycler: RecyclerView = root.findViewById(R.id.sub_products_recycler)
    private val cartIngredientsTitle: TextView = root.findViewById(R.id.cart_ingredients_title)
    private val placeholder: View = root.findViewById(R.id.placeholder)
    protected val counterHorizontalView: PositiveNumberPicker = root.findViewById(R.id.counter_view)
    private var productCartManager: ProductCartManager = menuController.productCartManager
    protected lateinit var product: ProductModel

    /**
     * Runs once per holder, not once per bind, so a click before the first bind would read the
     * uninitialized lateinit product.
     */
    init {
        initClickListener()
    }

    fun bind(model: ProductModel) {
        // Must be set before onViewBind, because subclasses read product there.
        product = model
        onViewBind()
        productPicture(model).takeIfNotNullNorEmpty()
        menuController.imageDownloader.downloadArtyGeekImage(productPhotoView, productPicture(model))
        placeholder.setVisible(productPicture(model).isNullOrEmpty())
        counterHorizontalView.apply {
            // The picker is capped at the stock available for this model, with an out-of-stock
            // text as its overflow message.
            setMaxNumber(model.availableQuantity())
            setOverflowMessage(context.getString(R.string.PRODUCT_IS_OUT_OF_STOCK))
            setOnCounterChange {
                // Only -1 and 1 change the cart; any other value skips the manager but still calls
                // onUpdateListener.
                when (it) {
                    DECREMENTED -> menuController.productCartManager.decrementProductQuantity(product)
                    INCREMENTED -> menuController.productCartManager.incrementProductQuantity(product)
                }
                onUpdateListener()
            }
            setCounter(model.quantityInCart)
        }
        titleView.text = model.name

        setupProductPrice()
        fillSubProductsList()
    }

    private fun initClickListener() {
        productPhotoView.setOnClickListener { onProductClicked() }
        titleView.setOnClickListener { onProductClicked() }
    }

    private fun fillSubProductsList() {
        val pickedComponents = product.pickedComponents
        val shouldVisible = !pickedComponents.isEmpty()
        subProductsRecycler.setVisible(shouldVisible)
        cartIngredientsTitle.setVisible(shouldVisible)
        if (shouldVisible) {
            subProductsRecycler.apply {
                layoutManager = LinearLayoutManager(context)
                adapter = CartSubProductAdapter(pickedComponents, menuController,
                        CartComponentRemovedEvent.Builder().setProduct(product))
                // The holder is rebound as rows recycle, so the divider is added only once;
                // without this check each bind would stack another divider.
                if (itemDecorationCount == 0) {
                    addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
                }
            }
        }
    }

    private fun setupProductPrice() {
        showListProductPrices(false, product, getValidCurrency(menuController),
                null, priceView, oldPriceView)
    }

    private fun onProductClicked() {
        menuController.navigationController.goProductDetails(product.id)
    }

    /**
     * Shared removal path for subclasses: the product leaves the cart before onUpdateListener
     * runs, so the listener sees the updated cart.
     */
    protected fun onRemoveFromCartClicked() {
        productCartManager.removeProduct(product)
        onUpdateListener.invoke()
    }

    /**
     * Called from bind after product is assigned and before the shared views are filled.
     */
    protected abstract fun onViewBind()

    companion object {
        private const val DECREMENTED = -1
        private const val INCREMENTED = 1
    }
}
