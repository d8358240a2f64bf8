/*
 * Contract that each shop template fills in so the shop screens can get their fragments, view
 * holders, layouts, colors and styling without knowing the concrete template. Fragment factories
 * take the data a screen opens with, such as a category, a product id, description list or cart.
 * View holder factories take a LayoutInflater and the parent ViewGroup, and most also take the
 * MenuController. Layout ids are exposed as properties whose getters carry @LayoutRes. Every
 * member is abstract, so a subclass must supply all of them.
 */
package com.ralvevex.app3682.model.template.abstracttemplate

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.fragment.account.logindialog.BaseLoginDialogFragment
import com.ralvevex.app3682.fragment.shop.category.BaseShopCategoriesFragment
import com.ralvevex.app3682.fragment.shop.finalize.BaseFinalizePurchaseFragment
import com.ralvevex.app3682.fragment.shop.mycart.BaseCartFragment
import com.ralvevex.app3682.fragment.shop.productdetails.aboutproduct.BaseAboutProductFragment
import com.ralvevex.app3682.fragment.shop.productdetails.base.BaseProductDetailsFragment
import com.ralvevex.app3682.fragment.shop.productlist.BaseProductListFragment
import com.ralvevex.app3682.fragment.shop.shoppingdialog.BaseShoppingDialogFragment
import com.ralvevex.app3682.fragment.shop.subproduct.BaseIngredientsListFragment
import com.ralvevex.app3682.model.file.geekFile.GeekFile
import com.ralvevex.app3682.model.shop.ShopCategoryModel
import com.ralvevex.app3682.model.shop.productdetails.Description
import com.ralvevex.app3682.model.shop.productdetails.product.ProductModel
import com.ralvevex.app3682.recycler.adapter.shop.FilterableProductsListAdapter
import com.ralvevex.app3682.recycler.holder.payment.BasePaymentTypeViewHolder
import com.ralvevex.app3682.recycler.holder.shop.cart.BaseCartViewHolder
import com.ralvevex.app3682.recycler.holder.shop.category.BaseShopCategoryViewHolder
import com.ralvevex.app3682.recycler.holder.shop.finalize.BaseDeliveryProviderViewHolder
import com.ralvevex.app3682.recycler.holder.shop.productpropose.BaseProposeProductViewHolder

abstract class AbstractShopTemplate {

    /**
     * Has the same parameters as createShopCategoriesViewHolder below. Both are abstract, so a
     * template must implement each, even if one simply calls the other; the Boolean is passed
     * through to the implementation.
     */
    abstract fun getShopCategoriesViewHolder(inflater: LayoutInflater, parent: ViewGroup,
                                             menuController: MenuController,
                                             internalCategory: Boolean
    ): BaseShopCategoryViewHolder

    abstract fun createShopCategoriesViewHolder(inflater: LayoutInflater, parent: ViewGroup,
                                                menuController: MenuController,
                                                isInternalCategory: Boolean
    ): BaseShopCategoryViewHolder

    /**
     * Returned with a star projection, so code holding this reference cannot pass typed items into
     * the adapter's generic parameter.
     */
    abstract fun createProductListAdapter(menuController: MenuController): FilterableProductsListAdapter<*>

    @get:LayoutRes
    abstract val discountedProductItemLayoutId: Int

    abstract fun createCartFragment(): BaseCartFragment

    /**
     * onUpdateListener is a no-argument callback handed to the implementation along with the
     * inflater, parent and controller.
     */
    abstract fun createCartViewHolder(inflater: LayoutInflater, parent: ViewGroup,
                                      menuController: MenuController,
                                      onUpdateListener: () -> Unit
    ): BaseCartViewHolder

    /**
     * This method and initCartEmptyLayout set up an existing Button in place, using the activity
     * and MenuController, instead of returning a view.
     */
    abstract fun initCartCheckoutButton(activity: Activity, checkoutBtn: Button, menuController: MenuController)

    abstract fun initCartEmptyLayout(activity: Activity, continueShoppingBtn: Button, menuController: MenuController)

    abstract fun createProductListFragment(category: ShopCategoryModel): BaseProductListFragment

    abstract fun createProductDetailsFragment(productId: Int): BaseProductDetailsFragment

    /**
     * Overloaded: this form receives a category, and the one below takes none.
     */
    abstract fun createCategoriesFragment(category: ShopCategoryModel): BaseShopCategoriesFragment

    abstract fun createCategoriesFragment(): BaseShopCategoriesFragment

    abstract fun createAboutProductFragment(aboutProductModels: List<Description>): BaseAboutProductFragment

    @get:LayoutRes
    abstract val aboutProductItemLayoutId: Int

    abstract fun createIngredientsListFragment(productModel: ProductModel): BaseIngredientsListFragment

    @get:LayoutRes
    abstract val productIngredientsItemLayoutId: Int

    @get:LayoutRes
    abstract val ingredientCartItemLayoutId: Int

    /**
     * The two dimension holders and getDimensionsLayoutManager are separate, so a template can
     * choose the item views and the list arrangement independently. All three return plain
     * RecyclerView types.
     */
    abstract fun getDimensionTextViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder

    abstract fun getDimensionColorViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder

    abstract fun getDimensionsLayoutManager(context: Context): RecyclerView.LayoutManager

    /**
     * These two font values carry no resource annotation, so lint checks nothing about the ids
     * passed through them.
     */
    abstract val optionTitleFont: Int

    abstract val textOptionFont: Int

    /**
     * A plain Int; nothing here converts it to pixels.
     */
    abstract val optionTitleMarginTopDp: Int

    /**
     * Both ColorStateList factories take the MenuController alongside the Context, so option text
     * and background colors can depend on it.
     */
    abstract fun createProductOptionTextColors(context: Context, menuController: MenuController): ColorStateList

    abstract fun createProductOptionBackgroundColors(context: Context, menuController: MenuController): ColorStateList

    abstract fun createPaymentTypeViewHolder(inflater: LayoutInflater, parent: ViewGroup,
                                             menuController: MenuController
    ): BasePaymentTypeViewHolder

    abstract fun createShoppingDialogFragment(): BaseShoppingDialogFragment

    /**
     * Same parameters as createProposeProductViewHolder, except that the first is named
     * layoutInflater instead of inflater, which matters only for calls using named arguments.
     */
    abstract fun getProposeProductViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup,
                                             menuController: MenuController
    ): BaseProposeProductViewHolder

    abstract fun createProposeProductViewHolder(inflater: LayoutInflater, parent: ViewGroup,
                                                menuController: MenuController
    ): BaseProposeProductViewHolder

    abstract fun createFinalizePurchaseFragment(cart: List<ProductModel>): BaseFinalizePurchaseFragment

    /**
     * Unlike the cart button initializers, this one takes Resources rather than an Activity.
     */
    abstract fun initConfirmPickButton(confirmPickBtn: Button, menuController: MenuController, resources: Resources)

    abstract fun createLoginDialogFragment(): BaseLoginDialogFragment

    abstract fun getDeliveryProviderViewHolder(inflater: LayoutInflater, parent: ViewGroup): BaseDeliveryProviderViewHolder

    abstract fun createDeliveryProviderViewHolder(inflater: LayoutInflater,
                                                  parent: ViewGroup
    ): BaseDeliveryProviderViewHolder

    /**
     * Returns an Intent for the caller to launch, built from the file list and an Int position.
     */
    abstract fun createFullscreenImageGalleryIntent(context: Context, files: List<GeekFile>, position: Int): Intent
}
