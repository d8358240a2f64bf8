/*
 * Binds the shop screens to this theme by overriding AbstractShopTemplate hooks that hand out
 * fragments, RecyclerView view holders and adapters, colour state lists, button styling, layout
 * ids and fonts. Every view holder factory follows one pattern: it inflates a theme layout against
 * the parent without attaching it, because the RecyclerView attaches rows itself, then passes the
 * view, and in most cases the MenuController, to the holder. The brand colour is read from the
 * MenuController on each call. The class keeps no state of its own, so its methods can be called
 * in any order.
 */
package com.ralvevex.app3682.model.template.blueberry

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.fullscreenimagegallery.EssentialFullscreenImageGalleryActivity
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.fragment.account.logindialog.BaseLoginDialogFragment
import com.ralvevex.app3682.fragment.account.logindialog.BlueberryLoginDialogFragment
import com.ralvevex.app3682.fragment.shop.category.BaseShopCategoriesFragment
import com.ralvevex.app3682.fragment.shop.category.BlueberryShopCategoriesFragment
import com.ralvevex.app3682.fragment.shop.finalize.BaseFinalizePurchaseFragment
import com.ralvevex.app3682.fragment.shop.finalize.BlueberryFinalizePurchaseFragment
import com.ralvevex.app3682.fragment.shop.mycart.BaseCartFragment
import com.ralvevex.app3682.fragment.shop.mycart.BlueberryCartFragment
import com.ralvevex.app3682.fragment.shop.productdetails.BlueberryProductDetailsFragment
import com.ralvevex.app3682.fragment.shop.productdetails.aboutproduct.BaseAboutProductFragment
import com.ralvevex.app3682.fragment.shop.productdetails.aboutproduct.BlueberryAboutProductFragment
import com.ralvevex.app3682.fragment.shop.productdetails.base.BaseProductDetailsFragment
import com.ralvevex.app3682.fragment.shop.productlist.BaseProductListFragment
import com.ralvevex.app3682.fragment.shop.productlist.BlueberryProductListFragment
import com.ralvevex.app3682.fragment.shop.shoppingdialog.BaseShoppingDialogFragment
import com.ralvevex.app3682.fragment.shop.shoppingdialog.BlueberryShoppingDialogFragment
import com.ralvevex.app3682.fragment.shop.subproduct.BaseIngredientsListFragment
import com.ralvevex.app3682.fragment.shop.subproduct.BlueberryIngredientsListFragment
import com.ralvevex.app3682.model.file.geekFile.GeekFile
import com.ralvevex.app3682.model.shop.ShopCategoryModel
import com.ralvevex.app3682.model.shop.productdetails.Description
import com.ralvevex.app3682.model.shop.productdetails.product.ProductModel
import com.ralvevex.app3682.model.template.abstracttemplate.AbstractShopTemplate
import com.ralvevex.app3682.recycler.adapter.shop.BlueberryProductAdapter
import com.ralvevex.app3682.recycler.adapter.shop.FilterableProductsListAdapter
import com.ralvevex.app3682.recycler.holder.payment.BasePaymentTypeViewHolder
import com.ralvevex.app3682.recycler.holder.payment.BlueberryPaymentTypeViewHolder
import com.ralvevex.app3682.recycler.holder.shop.cart.BaseCartViewHolder
import com.ralvevex.app3682.recycler.holder.shop.cart.BlueberryCartViewHolder
import com.ralvevex.app3682.recycler.holder.shop.category.BaseShopCategoryViewHolder
import com.ralvevex.app3682.recycler.holder.shop.category.BlueberryShopImageCategoryViewHolder
import com.ralvevex.app3682.recycler.holder.shop.dimensionpicker.BlueberryDimensionsColorViewHolder
import com.ralvevex.app3682.recycler.holder.shop.dimensionpicker.BlueberryDimensionsTextViewHolder
import com.ralvevex.app3682.recycler.holder.shop.finalize.BaseDeliveryProviderViewHolder
import com.ralvevex.app3682.recycler.holder.shop.productpropose.BaseProposeProductViewHolder
import com.ralvevex.app3682.recycler.holder.shop.productpropose.BlueberryProposeProductViewHolder
import com.ralvevex.app3682.util.colorizeButtons
import com.ralvevex.app3682.util.stylefactory.filledRoundedButtonBg

class BlueberryShopTemplate : AbstractShopTemplate() {

    /**
     * Uses the same layout and holder as createProposeProductViewHolder further down. Both entry
     * points have to be changed together, or propose items will look different depending on which
     * one a caller uses.
     */
    override fun getProposeProductViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup, menuController: MenuController): BaseProposeProductViewHolder {
        val view = layoutInflater.inflate(R.layout.item_product_propose, parent, false)
        return BlueberryProposeProductViewHolder(view, menuController)
    }

    override fun initConfirmPickButton(confirmPickBtn: Button, menuController: MenuController, resources: Resources) {
        colorizeButtons(menuController.brandColor, confirmPickBtn)
    }

    /**
     * Builds the same image category holder from the same layout as
     * createShopCategoriesViewHolder, whatever the value of internalCategory.
     */
    override fun getShopCategoriesViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        menuController: MenuController,
        internalCategory: Boolean
    ): BaseShopCategoryViewHolder {
        val view = inflater.inflate(R.layout.item_shop_category_blueberry, parent, false)
        return BlueberryShopImageCategoryViewHolder(view, menuController)
    }

    /**
     * Text and colour dimension holders take only the view and no MenuController. Their rows are
     * arranged by the manager from getDimensionsLayoutManager.
     */
    override fun getDimensionTextViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.item_blueberry_dimension_text, parent, false)
        return BlueberryDimensionsTextViewHolder(view)
    }

    override fun getDimensionColorViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.item_blueberry_dimension_color, parent, false)
        return BlueberryDimensionsColorViewHolder(view)
    }

    /**
     * Pairs this theme's layout with the shared BaseDeliveryProviderViewHolder. It is identical to
     * createDeliveryProviderViewHolder.
     */
    override fun getDeliveryProviderViewHolder(inflater: LayoutInflater, parent: ViewGroup): BaseDeliveryProviderViewHolder {
        val view = inflater.inflate(R.layout.item_delivery_provider_blueberry, parent, false)
        return BaseDeliveryProviderViewHolder(view)
    }

    /**
     * This overload calls newInstance with no arguments. The overload taking a ShopCategoryModel
     * passes that category on.
     */
    override fun createCategoriesFragment(): BaseShopCategoriesFragment {
        return BlueberryShopCategoriesFragment.newInstance()
    }

    /**
     * Checked options get the brand colour and unchecked options get the grey background. The two
     * specs are complementary, so every state set matches exactly one of them.
     */
    override fun createProductOptionBackgroundColors(
        context: Context,
        menuController: MenuController
    ): ColorStateList {
        val states = arrayOf(
            intArrayOf(android.R.attr.state_checked),
            intArrayOf(-android.R.attr.state_checked)
        )
        val colors = intArrayOf(
            menuController.brandColor,
            ContextCompat.getColor(context, R.color.grey_color_background)
        )
        return ColorStateList(states, colors)
    }

    /**
     * ColorStateList takes the first spec that matches, and a negative attribute means that state
     * must be absent, so the order of these rows matters. A checked, enabled option matches row
     * one and gets the brand colour. An unchecked, enabled option gets the secondary text colour.
     * A disabled option, checked or not, fails the first two rows because they require
     * state_enabled, and falls through to the inactive colour.
     */
    override fun createProductOptionTextColors(
        context: Context,
        menuController: MenuController
    ): ColorStateList {
        val states = arrayOf(
            intArrayOf(android.R.attr.state_checked, android.R.attr.state_enabled),
            intArrayOf(-android.R.attr.state_checked, android.R.attr.state_enabled),
            intArrayOf(-android.R.attr.state_enabled)
        )
        val colors = intArrayOf(
            menuController.brandColor,
            ContextCompat.getColor(context, R.color.text_secondary_essential),
            ContextCompat.getColor(context, R.color.text_secondary_essential_inactive)
        )

        return ColorStateList(states, colors)
    }

    override fun createCategoriesFragment(category: ShopCategoryModel): BaseShopCategoriesFragment {
        return BlueberryShopCategoriesFragment.newInstance(category)
    }

    override fun createProductListFragment(category: ShopCategoryModel): BaseProductListFragment {
        return BlueberryProductListFragment.newInstance(category)
    }

    override fun createProductDetailsFragment(productId: Int): BaseProductDetailsFragment {
        return BlueberryProductDetailsFragment.newInstance(productId)
    }

    override fun createIngredientsListFragment(productModel: ProductModel): BaseIngredientsListFragment {
        return BlueberryIngredientsListFragment.newInstance(productModel)
    }

    override fun createAboutProductFragment(aboutProductModels: List<Description>): BaseAboutProductFragment {
        return BlueberryAboutProductFragment.newInstance(aboutProductModels)
    }

    /**
     * Built with the plain constructor, and no arguments are passed.
     */
    override fun createCartFragment(): BaseCartFragment {
        return BlueberryCartFragment()
    }

    /**
     * The cart list goes to the finalize screen unchanged.
     */
    override fun createFinalizePurchaseFragment(cart: List<ProductModel>): BaseFinalizePurchaseFragment {
        return BlueberryFinalizePurchaseFragment.newInstance(cart)
    }

    override fun createShoppingDialogFragment(): BaseShoppingDialogFragment {
        return BlueberryShoppingDialogFragment.newInstance()
    }

    override fun createLoginDialogFragment(): BaseLoginDialogFragment {
        return BlueberryLoginDialogFragment.newInstance()
    }

    /**
     * onUpdateListener is handed unchanged to every cart holder. When it fires is decided by
     * BlueberryCartViewHolder.
     */
    override fun createCartViewHolder(inflater: LayoutInflater, parent: ViewGroup, menuController: MenuController, onUpdateListener: () -> Unit): BaseCartViewHolder {
        val view = inflater.inflate(R.layout.item_cart_blueberry, parent, false)
        return BlueberryCartViewHolder(view, menuController, onUpdateListener)
    }

    /**
     * Returns a new adapter on each call, bound to the given MenuController. The star projection
     * hides the adapter's item type from callers.
     */
    override fun createProductListAdapter(menuController: MenuController): FilterableProductsListAdapter<*> {
        return BlueberryProductAdapter(menuController)
    }

    /**
     * Gives the button a rounded background filled with the current brand colour. The text is
     * always white, whatever the brand colour.
     */
    override fun initCartCheckoutButton(activity: Activity, checkoutBtn: Button, menuController: MenuController) {
        checkoutBtn.background = filledRoundedButtonBg(activity.resources, menuController.brandColor)
        checkoutBtn.setTextColor(Color.WHITE)
    }

    /**
     * Reuses the checkout styling, so the continue-shopping button in the empty cart matches the
     * checkout button exactly. Changing initCartCheckoutButton changes both.
     */
    override fun initCartEmptyLayout(activity: Activity, continueShoppingBtn: Button, menuController: MenuController) {
        initCartCheckoutButton(activity, continueShoppingBtn, menuController)
    }

    /**
     * Horizontal and not reversed, so the dimension options from the text and colour holders
     * scroll in a single left-to-right row.
     */
    override fun getDimensionsLayoutManager(context: Context): RecyclerView.LayoutManager {
        return LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    }

    override fun createPaymentTypeViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        menuController: MenuController
    ): BasePaymentTypeViewHolder {
        val view = inflater.inflate(R.layout.item_payment_type_blueberry, parent, false)
        return BlueberryPaymentTypeViewHolder(view, menuController)
    }

    override fun createShopCategoriesViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        menuController: MenuController,
        isInternalCategory: Boolean
    ): BaseShopCategoryViewHolder {
        val view = inflater.inflate(R.layout.item_shop_category_blueberry, parent, false)
        return BlueberryShopImageCategoryViewHolder(view, menuController)
    }

    override fun createProposeProductViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        menuController: MenuController
    ): BaseProposeProductViewHolder {
        val view = inflater.inflate(R.layout.item_product_propose, parent, false)
        return BlueberryProposeProductViewHolder(view, menuController)
    }

    /**
     * Opens the shared EssentialFullscreenImageGalleryActivity, and files and position pass
     * through unchanged.
     */
    override fun createFullscreenImageGalleryIntent(
        context: Context,
        files: List<GeekFile>,
        position: Int
    ): Intent {
        return EssentialFullscreenImageGalleryActivity.createIntent(context, files, position)
    }

    override fun createDeliveryProviderViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): BaseDeliveryProviderViewHolder {
        val view = inflater.inflate(R.layout.item_delivery_provider_blueberry, parent, false)
        return BaseDeliveryProviderViewHolder(view)
    }

    /**
     * These layout id getters return a fixed resource on every read and never depend on the
     * MenuController or the brand colour.
     */
    override val aboutProductItemLayoutId: Int get() {
        return R.layout.item_blueberry_about_product_details
    }

    override val discountedProductItemLayoutId: Int get() {
        return R.layout.item_discounted_product_blueberry
    }

    override val ingredientCartItemLayoutId: Int get() {
        return R.layout.item_cart_ingredients_blueberry
    }

    override val productIngredientsItemLayoutId: Int get() {
        return R.layout.item_ingredient_blueberry
    }

    /**
     * Option text and option titles both use the same medium-weight font resource.
     */
    override val textOptionFont: Int get() {
        return R.font.montserrat_medium
    }

    override val optionTitleFont: Int get() {
        return R.font.montserrat_medium
    }

    /**
     * Zero, so option titles get no extra top margin in this theme.
     */
    override val optionTitleMarginTopDp: Int get() {
        return 0
    }
}
