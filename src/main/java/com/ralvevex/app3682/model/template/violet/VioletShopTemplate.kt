/*
 * Supplies the violet look of the shop screens to code that works through AbstractShopTemplate:
 * layout ids, fonts, list view holders, shop fragments, the product adapter, option color lists
 * and the image gallery intent. Each view holder factory inflates a violet layout, or a Blueberry
 * one for dimensions, and wraps it in the matching holder, while each fragment factory hands its
 * arguments to the fragment's constructor or newInstance. The class keeps no fields, so its
 * methods can be called in any order and any number of times. Only the checkout and confirm-pick
 * buttons read the brand color from MenuController at call time.
 */
package com.ralvevex.app3682.model.template.violet

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.fullscreenimagegallery.VioletFullscreenImageGalleryActivity
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.fragment.account.logindialog.BlueberryLoginDialogFragment
import com.ralvevex.app3682.fragment.shop.category.violetshopcategories.VioletFullScreenShopCategoryFragment
import com.ralvevex.app3682.fragment.shop.category.violetshopcategories.VioletShopCategoriesFragment
import com.ralvevex.app3682.fragment.shop.finalize.VioletFinalizePurchaseFragment
import com.ralvevex.app3682.fragment.shop.mycart.VioletCartFragment
import com.ralvevex.app3682.fragment.shop.productdetails.VioletProductDetailsFragment
import com.ralvevex.app3682.fragment.shop.productdetails.aboutproduct.BlueberryAboutProductFragment
import com.ralvevex.app3682.fragment.shop.productlist.VioletProductListFragment
import com.ralvevex.app3682.fragment.shop.shoppingdialog.BlueberryShoppingDialogFragment
import com.ralvevex.app3682.fragment.shop.subproduct.VioletIngredientsListFragment
import com.ralvevex.app3682.model.file.geekFile.GeekFile
import com.ralvevex.app3682.model.shop.ShopCategoryModel
import com.ralvevex.app3682.model.shop.productdetails.Description
import com.ralvevex.app3682.model.shop.productdetails.product.ProductModel
import com.ralvevex.app3682.model.template.abstracttemplate.AbstractShopTemplate
import com.ralvevex.app3682.recycler.adapter.shop.FilterableProductsListAdapter
import com.ralvevex.app3682.recycler.adapter.shop.VioletProductAdapter
import com.ralvevex.app3682.recycler.holder.payment.VioletPaymentTypeViewHolder
import com.ralvevex.app3682.recycler.holder.shop.cart.BaseCartViewHolder
import com.ralvevex.app3682.recycler.holder.shop.cart.VioletCartViewHolder
import com.ralvevex.app3682.recycler.holder.shop.category.BaseShopCategoryViewHolder
import com.ralvevex.app3682.recycler.holder.shop.category.VioletShopImageCategoryViewHolder
import com.ralvevex.app3682.recycler.holder.shop.dimensionpicker.BlueberryDimensionsColorViewHolder
import com.ralvevex.app3682.recycler.holder.shop.dimensionpicker.BlueberryDimensionsTextViewHolder
import com.ralvevex.app3682.recycler.holder.shop.finalize.BaseDeliveryProviderViewHolder
import com.ralvevex.app3682.recycler.holder.shop.finalize.VioletDeliveryProviderViewHolder
import com.ralvevex.app3682.recycler.holder.shop.productpropose.BaseProposeProductViewHolder
import com.ralvevex.app3682.recycler.holder.shop.productpropose.VioletProposeProductViewHolder
import com.ralvevex.app3682.util.extension.android.colorizeDrawable
import com.ralvevex.app3682.util.extension.android.inflate

/**
 * Every member is a property getter or a factory returning a fresh object, so one instance can
 * serve all shop screens.
 */
class VioletShopTemplate : AbstractShopTemplate() {

    /**
     * Font and layout properties are resource ids computed by their getters on each read rather
     * than stored.
     */
    override val textOptionFont: Int get() {
        return R.font.avenir_medium
    }

    override val optionTitleFont: Int get() {
        return R.font.avenir_heavy
    }

    override val optionTitleMarginTopDp: Int get() {
        return 24
    }

    /**
     * Inflating with attachToRoot false leaves attaching the row to the RecyclerView;
     * createDeliveryProviderViewHolder below builds the same layout and holder, so both return
     * equivalent holders.
     */
    override fun getDeliveryProviderViewHolder(inflater: LayoutInflater, parent: ViewGroup): BaseDeliveryProviderViewHolder {
        val itemView = inflater.inflate(R.layout.item_delivery_provider_violet, parent, false)
        return VioletDeliveryProviderViewHolder(itemView)
    }

    override val ingredientCartItemLayoutId: Int get() {
        return R.layout.item_cart_ingredients_violet
    }

    override val productIngredientsItemLayoutId: Int get() {
        return R.layout.item_ingredient_violet
    }

    override val discountedProductItemLayoutId: Int get() {
        return R.layout.item_discounted_product_violet
    }

    override fun createPaymentTypeViewHolder(inflater: LayoutInflater, parent: ViewGroup, menuController: MenuController): VioletPaymentTypeViewHolder {
        val itemView = inflater.inflate(R.layout.item_payment_type_violet, parent, false)
        return VioletPaymentTypeViewHolder(itemView, menuController)
    }

    /**
     * A single empty state set matches every view state, so the checkout button keeps the brand
     * color whether pressed, focused or disabled. For example, a disabled button is still tinted
     * with menuController.brandColor.
     */
    override fun initCartCheckoutButton(activity: Activity, checkoutBtn: Button, menuController: MenuController) {
        val stateLists = arrayOf(
                intArrayOf()
        )
        val colorList = intArrayOf(
                menuController.brandColor
        )
        val colorStateList = ColorStateList(stateLists, colorList)
        ViewCompat.setBackgroundTintList(checkoutBtn, colorStateList)
    }

    override fun initCartEmptyLayout(activity: Activity, continueShoppingBtn: Button, menuController: MenuController) {
    }

    /**
     * Inflates through the parent's inflate extension instead of the given inflater, and passes
     * onUpdateListener on unchanged to the cart holder.
     */
    override fun createCartViewHolder(inflater: LayoutInflater, parent: ViewGroup,
                                      menuController: MenuController, onUpdateListener: () -> Unit): BaseCartViewHolder {
        return VioletCartViewHolder(parent.inflate(R.layout.item_cart_violet), menuController, onUpdateListener)
    }

    /**
     * A horizontal, non-reversed linear manager puts all dimension options in one scrolling row,
     * in adapter order.
     */
    override fun getDimensionsLayoutManager(context: Context): RecyclerView.LayoutManager {
        return LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
    }

    /**
     * The violet template reuses the Blueberry dimension layouts and holders for both text and
     * color options.
     */
    override fun getDimensionTextViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        val itemView = parent.inflate(R.layout.item_blueberry_dimension_text)
        return BlueberryDimensionsTextViewHolder(itemView)
    }

    override fun getDimensionColorViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        val itemView = parent.inflate(R.layout.item_blueberry_dimension_color)
        return BlueberryDimensionsColorViewHolder(itemView)
    }

    /**
     * Same layout and holder as createProposeProductViewHolder; this variant returns the base
     * type.
     */
    override fun getProposeProductViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup,
                                             menuController: MenuController): BaseProposeProductViewHolder {
        val itemView = parent.inflate(R.layout.item_product_propose_violet)
        return VioletProposeProductViewHolder(itemView, menuController)
    }

    /**
     * getDrawable can return null, so the brand color is passed to colorizeDrawable only when a
     * drawable was found, while the background is assigned either way.
     */
    override fun initConfirmPickButton(confirmPickBtn: Button, menuController: MenuController, resources: Resources) {
        val confirmPickBtnDrawable = ContextCompat.getDrawable(confirmPickBtn.context, R.drawable.background_violet_add_to_cart)
        confirmPickBtnDrawable?.let {
            confirmPickBtnDrawable.colorizeDrawable(menuController.brandColor)
        }
        confirmPickBtn.background = confirmPickBtnDrawable
        confirmPickBtn.setTextColor(Color.WHITE)
        // With isAllCaps off, the APPLY string shows with the casing it has in resources, in white
        // over the brand-colored drawable.
        confirmPickBtn.text = confirmPickBtn.context.getString(R.string.APPLY)
        confirmPickBtn.isAllCaps = false
    }

    /**
     * An internal category gets the plain name row with the base holder; any other category gets
     * the image row with VioletShopImageCategoryViewHolder.
     */
    override fun getShopCategoriesViewHolder(inflater: LayoutInflater, parent: ViewGroup, menuController: MenuController,
                                             internalCategory: Boolean): BaseShopCategoryViewHolder {
        val itemView: View
        return if (internalCategory) {
            itemView = parent.inflate(R.layout.item_violet_category_name)
            BaseShopCategoryViewHolder(itemView, menuController)
        } else {
            itemView = parent.inflate(R.layout.item_category_violet)
            VioletShopImageCategoryViewHolder(itemView, menuController)
        }
    }

    /**
     * Returns the concrete violet holder type, built from the same layout as
     * getProposeProductViewHolder.
     */
    override fun createProposeProductViewHolder(inflater: LayoutInflater, parent: ViewGroup,
            menuController: MenuController): VioletProposeProductViewHolder {
        val itemView = parent.inflate(R.layout.item_product_propose_violet)
        return VioletProposeProductViewHolder(itemView, menuController)
    }

    /**
     * Same choice as getShopCategoriesViewHolder: true yields the name-only row, false the image
     * row.
     */
    override fun createShopCategoriesViewHolder(inflater: LayoutInflater, parent: ViewGroup,
                                                menuController: MenuController, isInternalCategory: Boolean): BaseShopCategoryViewHolder {
        return if (isInternalCategory) {
            val itemView = parent.inflate(R.layout.item_violet_category_name)
            BaseShopCategoryViewHolder(itemView, menuController)
        } else {
            val itemView = parent.inflate(R.layout.item_category_violet)
            VioletShopImageCategoryViewHolder(itemView, menuController)
        }
    }

    /**
     * With no category the grid of categories is created; the overload below opens one given
     * category full screen.
     */
    override fun createCategoriesFragment(): VioletShopCategoriesFragment {
        return VioletShopCategoriesFragment.newInstance()
    }

    override fun createCategoriesFragment(category: ShopCategoryModel): VioletFullScreenShopCategoryFragment {
        return VioletFullScreenShopCategoryFragment.newInstance(category)
    }

    /**
     * Fragment factories forward their argument to newInstance, so the fragment receives the
     * category, product id, product or cart it is created for.
     */
    override fun createProductListFragment(category: ShopCategoryModel): VioletProductListFragment {
        return VioletProductListFragment.newInstance(category)
    }

    override fun createProductDetailsFragment(productId: Int): VioletProductDetailsFragment {
        return VioletProductDetailsFragment.newInstance(productId)
    }

    override fun createIngredientsListFragment(productModel: ProductModel): VioletIngredientsListFragment {
        return VioletIngredientsListFragment.newInstance(productModel)
    }

    /**
     * About-product, shopping and login dialogs reuse the Blueberry fragments rather than violet
     * ones.
     */
    override fun createAboutProductFragment(aboutProductModels: List<Description>): BlueberryAboutProductFragment {
        return BlueberryAboutProductFragment.newInstance(aboutProductModels)
    }

    /**
     * The cart fragment takes no arguments and is built with its constructor directly.
     */
    override fun createCartFragment(): VioletCartFragment {
        return VioletCartFragment()
    }

    override fun createFinalizePurchaseFragment(cart: List<ProductModel>): VioletFinalizePurchaseFragment {
        return VioletFinalizePurchaseFragment.newInstance(cart)
    }

    override fun createShoppingDialogFragment(): BlueberryShoppingDialogFragment {
        return BlueberryShoppingDialogFragment.newInstance()
    }

    override fun createLoginDialogFragment(): BlueberryLoginDialogFragment {
        return BlueberryLoginDialogFragment.newInstance()
    }

    /**
     * Returns the violet adapter behind the filterable base type, so callers see only
     * FilterableProductsListAdapter.
     */
    override fun createProductListAdapter(menuController: MenuController): FilterableProductsListAdapter<*> {
        return VioletProductAdapter(menuController)
    }

    /**
     * ColorStateList uses the first entry whose states match, so a checked option gets a black
     * background and an unchecked one the grey background color.
     */
    override fun createProductOptionBackgroundColors(context: Context, menuController: MenuController): ColorStateList {
        val states = arrayOf(
                intArrayOf(android.R.attr.state_checked),
                intArrayOf(-android.R.attr.state_checked)
        )
        val colors = intArrayOf(
                ContextCompat.getColor(context, android.R.color.black),
                ContextCompat.getColor(context, R.color.grey_color_background)
        )
        return ColorStateList(states, colors)
    }

    /**
     * Enabled options use the primary violet text color and disabled ones the secondary violet
     * color; the enabled entry is checked first.
     */
    override fun createProductOptionTextColors(context: Context, menuController: MenuController): ColorStateList {
        val states = arrayOf(
                intArrayOf(android.R.attr.state_enabled),
                intArrayOf(-android.R.attr.state_enabled)
        )
        val colors = intArrayOf(
                ContextCompat.getColor(context, R.color.text_color_primary_violet),
                ContextCompat.getColor(context, R.color.text_color_secondary_violet)
        )
        return ColorStateList(states, colors)
    }

    override val aboutProductItemLayoutId: Int get() {
        return R.layout.item_violet_about_product_details
    }

    /**
     * Passes the file list and the starting position straight to the violet gallery activity's
     * createIntent.
     */
    override fun createFullscreenImageGalleryIntent(context: Context, files: List<GeekFile>, position: Int): Intent {
        return VioletFullscreenImageGalleryActivity.createIntent(context, files, position)
    }

    /**
     * Same layout and holder as getDeliveryProviderViewHolder, inflated without attaching to the
     * parent.
     */
    override fun createDeliveryProviderViewHolder(inflater: LayoutInflater, parent: ViewGroup): BaseDeliveryProviderViewHolder {
        val itemView = inflater.inflate(R.layout.item_delivery_provider_violet, parent, false)
        return VioletDeliveryProviderViewHolder(itemView)
    }
}
