/*
 * Shows one purchased product with its ingredient list nested inside the row. Each holder builds
 * the inner vertical RecyclerView and its MyPurchaseInfoIngredientAdapter once, at construction.
 * Each bindModel then loads the product image through the menu controller's image downloader, with
 * the template placeholder, and sets the name, the formatted price and the quantity. It then
 * either shows the ingredient title and list and passes the components to the adapter, or hides
 * both. Subclasses override initContent and must call super.
 */
package com.ralvevex.app3682.recycler.holder.history.purchase.purchaseinfoproduct

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.CallSuper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.model.history.PurchaseAppProduct
import com.ralvevex.app3682.recycler.adapter.profile.MyPurchaseInfoIngredientAdapter
import com.ralvevex.app3682.util.formatPrice
import com.ralvevex.app3682.util.extension.android.setVisible

abstract class BaseMyPurchaseInfoProductViewHolder(root: View,
                                                   private val menuController: MenuController) : RecyclerView.ViewHolder(root) {

    private val productIv = root.findViewById(R.id.product_image) as ImageView
    private val productTitleTv = root.findViewById(R.id.product_title) as TextView
    private val productPriceTv = root.findViewById(R.id.product_price) as TextView
    private val ingredientsTitleTv = root.findViewById(R.id.ingredients_title) as TextView
    private val ingredientRv = root.findViewById(R.id.ingredient_recycler) as RecyclerView
    private val productsAmountTv = root.findViewById(R.id.products_amount) as TextView

    private lateinit var recyclerAdapter: MyPurchaseInfoIngredientAdapter

    init {
        // Field initializers above run first, so ingredientRv exists here, and recyclerAdapter is
        // set before initContent uses it.
        initRecycler()
    }

    fun bindModel(model: PurchaseAppProduct) {
        initContent(model)
    }

    @CallSuper
    protected open fun initContent(model: PurchaseAppProduct): Any {
        menuController.imageDownloader.downloadArtyGeekImage(productIv, model.imageName, menuController.mainTemplate.placeholderImage)
        productTitleTv.text = model.name
        productPriceTv.text = formatPrice(model.currency, model.price)

        // Fills the quantity format string with model.amount.
        productsAmountTv.text = productsAmountTv.context.resources.getString(R.string.Q_TY_WITH_NUMBER, model.amount)
        // A null or empty component list skips the let and takes the elvis branch, a lambda
        // invoked at once that hides the title and list. The result, typed Any, is whichever
        // branch value came out.
        return model.productComponents
                ?.takeIf { !it.isEmpty() }
                ?.let {
                    ingredientsTitleTv.setVisible(true)
                    ingredientRv.setVisible(true)
                    recyclerAdapter.setModelList(model.productComponents)
                } ?: {
            ingredientsTitleTv.setVisible(false)
            ingredientRv.setVisible(false)
        }()
    }

    private fun initRecycler() = ingredientRv.apply {
        // Tells RecyclerView that changes to the adapter's content do not change the list's own
        // size.
        setHasFixedSize(true)

        layoutManager = LinearLayoutManager(this.context)
        recyclerAdapter = MyPurchaseInfoIngredientAdapter(menuController)
        adapter = recyclerAdapter
    }
}
