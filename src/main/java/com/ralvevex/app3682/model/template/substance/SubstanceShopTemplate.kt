/*
 * SubstanceShopTemplate gives the shop screens their Substance look by overriding each factory and
 * style hook of AbstractShopTemplate. Each view-holder method inflates one fixed layout into the
 * given parent without attaching it and wraps the view in the matching holder. The fragment
 * methods pass their arguments to the concrete fragment classes. Brand color and gradient are not
 * stored; they are read from the MenuController passed into each call. The properties at the end
 * hand back fixed font, layout and dimension values that the base template and the screens read
 * when they build their views.
 */
package com.ralvevex.app3682.model.template.substance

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
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.fullscreenimagegallery.EssentialFullscreenImageGalleryActivity
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.fragment.account.logindialog.BaseLoginDialogFragment
import com.ralvevex.app3682.fragment.account.logindialog.SubstanceLoginDialogFragment
import com.ralvevex.app3682.fragment.shop.category.BaseShopCategoriesFragment
import com.ralvevex.app3682.fragment.shop.category.SubstanceShopCategoriesFragment
import com.ralvevex.app3682.fragment.shop.finalize.BaseFinalizePurchaseFragment
import com.ralvevex.app3682.fragment.shop.finalize.SubstanceFinalizePurchaseFragment
import com.ralvevex.app3682.fragment.shop.mycart.BaseCartFragment
import com.ralvevex.app3682.fragment.shop.mycart.SubstanceCartFragment
import com.ralvevex.app3682.fragment.shop.productdetails.SubstanceProductDetailsFragment
import com.ralvevex.app3682.fragment.shop.productdetails.aboutproduct.BaseAboutProductFragment
import com.ralvevex.app3682.fragment.shop.productdetails.aboutproduct.SubstanceAboutProductFragment
import com.ralvevex.app3682.fragment.shop.productdetails.base.BaseProductDetailsFragment
import com.ralvevex.app3682.fragment.shop.productlist.BaseProductListFragment
import com.ralvevex.app3682.fragment.shop.productlist.SubstanceProductListFragment
import com.ralvevex.app3682.fragment.shop.shoppingdialog.BaseShoppingDialogFragment
import com.ralvevex.app3682.fragment.shop.shoppingdialog.SubstanceShoppingDialogFragment
import com.ralvevex.app3682.fragment.shop.subproduct.BaseIngredientsListFragment
import com.ralvevex.app3682.fragment.shop.subproduct.SubstanceIngredientsListFragment
import com.ralvevex.app3682.model.file.geekFile.GeekFile
import com.ralvevex.app3682.model.shop.ShopCategoryModel
import com.ralvevex.app3682.model.shop.productdetails.Description
import com.ralvevex.app3682.model.shop.productdetails.product.ProductModel
import com.ralvevex.app3682.model.template.abstracttemplate.AbstractShopTemplate
import com.ralvevex.app3682.recycler.adapter.shop.FilterableProductsListAdapter
import com.ralvevex.app3682.recycler.adapter.shop.SubstanceProductAdapter
import com.ralvevex.app3682.recycler.holder.payment.BasePaymentTypeViewHolder
import com.ralvevex.app3682.recycler.holder.payment.SubstancePaymentTypeViewHolder
import com.ralvevex.app3682.recycler.holder.shop.cart.BaseCartViewHolder
import com.ralvevex.app3682.recycler.holder.shop.cart.SubstanceCartViewHolder
import com.ralvevex.app3682.recycler.holder.shop.category.BaseShopCategoryViewHolder
import com.ralvevex.app3682.recycler.holder.shop.category.SubstanceShopImageCategoryViewHolder
import com.ralvevex.app3682.recycler.holder.shop.dimensionpicker.BaseDimensionViewHolder
import com.ralvevex.app3682.recycler.holder.shop.dimensionpicker.SubstanceDimensionColorViewHolder
import com.ralvevex.app3682.recycler.holder.shop.dimensionpicker.SubstanceDimensionTextViewHolder
import com.ralvevex.app3682.recycler.holder.shop.finalize.BaseDeliveryProviderViewHolder
import com.ralvevex.app3682.recycler.holder.shop.productpropose.BaseProposeProductViewHolder
import com.ralvevex.app3682.recycler.holder.shop.productpropose.SubstanceProposeProductViewHolder
import com.ralvevex.app3682.util.stylefactory.substanceButtonBg

/**
 * Keeps no fields, so each result depends only on the arguments of the call and on fixed resource
 * ids.
 */
class SubstanceShopTemplate : AbstractShopTemplate() {
    
    /**
     * Lays dimension options out three per row, so seven options fill rows of 3, 3 and 1.
     */
    override fun getDimensionsLayoutManager(context: Context): RecyclerView.LayoutManager = GridLayoutManager(context, 3)

    /**
     * ColorStateList uses the first state set that matches the view, so a checked option gets the
     * brand color and any other option gets the grey background.
     */
    override fun createProductOptionBackgroundColors(context: Context, menuController: MenuController): ColorStateList {
        // A negative attribute value means "state absent", so the second entry covers every
        // unchecked option.
        val states = arrayOf(
                intArrayOf(android.R.attr.state_checked),
                intArrayOf(-android.R.attr.state_checked)
        )
        
        // Colors pair with the state sets by index and must stay in the same order.
        val colors = intArrayOf(
                menuController.brandColor,
                ContextCompat.getColor(context, R.color.grey_color_background)
        )
        return ColorStateList(states, colors)
    }
    
    /**
     * Enabled options use the primary Substance text color; disabled ones fall back to the
     * secondary color through the negated enabled state.
     */
    override fun createProductOptionTextColors(context: Context, menuController: MenuController): ColorStateList {
        val states = arrayOf(
                intArrayOf(android.R.attr.state_enabled),
                intArrayOf(-android.R.attr.state_enabled)
        )

        val colors = intArrayOf(
                ContextCompat.getColor(context, R.color.text_color_primary_substance),
                ContextCompat.getColor(context, R.color.text_color_secondary_substance)
        )
        return ColorStateList(states, colors)
    }

    /**
     * Inflates with attachToRoot false because the RecyclerView attaches the row itself, while the
     * parent still supplies layout params; onUpdateListener is handed to the holder unchanged.
     */
    override fun createCartViewHolder(inflater: LayoutInflater, parent: ViewGroup, menuController: MenuController, onUpdateListener: () -> Unit): BaseCartViewHolder {
        val v = inflater.inflate(R.layout.item_cart_substance, parent, false)
        return SubstanceCartViewHolder(v, menuController, onUpdateListener)
    }

    /**
     * The adapter gets the MenuController so its rows can use the brand styling.
     */
    override fun createProductListAdapter(menuController: MenuController): FilterableProductsListAdapter<*> = SubstanceProductAdapter(menuController)
    
    /**
     * isInternalCategory does not change the result: internal and other categories both get the
     * image category holder and the same layout.
     */
    override fun createShopCategoriesViewHolder(inflater: LayoutInflater, parent: ViewGroup, menuController: MenuController, isInternalCategory: Boolean): BaseShopCategoryViewHolder {
        val v = inflater.inflate(shopCategoryLayoutItemId(), parent, false)
        return SubstanceShopImageCategoryViewHolder(v, menuController)
    }

    override fun createProposeProductViewHolder(inflater: LayoutInflater, parent: ViewGroup, menuController: MenuController): BaseProposeProductViewHolder {
        val v = inflater.inflate(R.layout.item_product_propose, parent, false)
        return SubstanceProposeProductViewHolder(v, menuController)
    }

    /**
     * No Substance subclass is used here; only the layout differs from other templates, and the
     * base holder binds it.
     */
    override fun createDeliveryProviderViewHolder(inflater: LayoutInflater, parent: ViewGroup): BaseDeliveryProviderViewHolder {
        val v = inflater.inflate(R.layout.item_delivery_provider_substance, parent, false)
        return BaseDeliveryProviderViewHolder(v)
    }

    /**
     * Two overloads: this one takes no category, the next forwards a ShopCategoryModel to the
     * fragment's factory.
     */
    override fun createCategoriesFragment(): BaseShopCategoriesFragment = SubstanceShopCategoriesFragment.newInstance()

    override fun createCategoriesFragment(category: ShopCategoryModel): BaseShopCategoriesFragment = SubstanceShopCategoriesFragment.newInstance(category)

    override fun createProductListFragment(category: ShopCategoryModel): BaseProductListFragment = SubstanceProductListFragment.newInstance(category)

    /**
     * Only the product id is passed; the fragment receives nothing else about the product.
     */
    override fun createProductDetailsFragment(productId: Int): BaseProductDetailsFragment = SubstanceProductDetailsFragment.newInstance(productId)

    override fun createIngredientsListFragment(productModel: ProductModel): BaseIngredientsListFragment = SubstanceIngredientsListFragment.newInstance(productModel)

    override fun createAboutProductFragment(aboutProductModels: List<Description>): BaseAboutProductFragment = SubstanceAboutProductFragment.newInstance(aboutProductModels)

    /**
     * Built with the plain constructor because the cart fragment needs no arguments.
     */
    override fun createCartFragment(): BaseCartFragment = SubstanceCartFragment()

    /**
     * The cart list is handed to the finalize screen, which receives the products to buy.
     */
    override fun createFinalizePurchaseFragment(cart: List<ProductModel>): BaseFinalizePurchaseFragment = SubstanceFinalizePurchaseFragment.newInstance(cart)

    override fun createShoppingDialogFragment(): BaseShoppingDialogFragment = SubstanceShoppingDialogFragment.newInstance()

    override fun createLoginDialogFragment(): BaseLoginDialogFragment = SubstanceLoginDialogFragment.newInstance()

    /**
     * Only the background is replaced with the brand-gradient drawable; the button's text color is
     * left as the layout sets it.
     */
    override fun initConfirmPickButton(confirmPickBtn: Button, menuController: MenuController, resources: Resources) {
        confirmPickBtn.background = substanceButtonBg(resources, menuController.brandGradient)
    }

    /**
     * Text and color dimension options use separate layouts and holders; the caller decides which
     * of the two to request.
     */
    override fun getDimensionTextViewHolder(inflater: LayoutInflater, parent: ViewGroup): BaseDimensionViewHolder {
        val view = inflater.inflate(R.layout.item_substance_dimension_text, parent, false)
        return SubstanceDimensionTextViewHolder(view)
    }

    override fun getDimensionColorViewHolder(inflater: LayoutInflater, parent: ViewGroup): BaseDimensionViewHolder {
        val view = inflater.inflate(R.layout.item_substance_dimension_color, parent, false)
        return SubstanceDimensionColorViewHolder(view)
    }

    /**
     * White text is set because the background becomes the brand gradient, so the layout's text
     * color is not relied on.
     */
    override fun initCartCheckoutButton(activity: Activity, checkoutBtn: Button, menuController: MenuController) {
        val resources = activity.resources
        checkoutBtn.background = substanceButtonBg(resources, menuController.brandGradient)
        checkoutBtn.setTextColor(Color.WHITE)
    }

    /**
     * Delegates to the checkout styling, so the "continue shopping" button on an empty cart looks
     * the same as the checkout button.
     */
    override fun initCartEmptyLayout(activity: Activity, continueShoppingBtn: Button, menuController: MenuController) {
        initCartCheckoutButton(activity, continueShoppingBtn, menuController)
    }

    /**
     * The payment row holder gets the MenuController so it can use the brand color.
     */
    override fun createPaymentTypeViewHolder(inflater: LayoutInflater, parent: ViewGroup, menuController: MenuController): BasePaymentTypeViewHolder {
        val v = inflater.inflate(R.layout.item_payment_type_substance, parent, false)
        return SubstancePaymentTypeViewHolder(v, menuController)
    }

    /**
     * Returns the same holder type and layout as createShopCategoriesViewHolder; the
     * internalCategory flag is also ignored here.
     */
    override fun getShopCategoriesViewHolder(inflater: LayoutInflater, parent: ViewGroup, menuController: MenuController, internalCategory: Boolean): BaseShopCategoryViewHolder {
        val v = inflater.inflate(shopCategoryLayoutItemId(), parent, false)
        return SubstanceShopImageCategoryViewHolder(v, menuController)
    }

    /**
     * Produces the same result as createProposeProductViewHolder.
     */
    override fun getProposeProductViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup, menuController: MenuController): BaseProposeProductViewHolder {
        val v = layoutInflater.inflate(R.layout.item_product_propose, parent, false)
        return SubstanceProposeProductViewHolder(v, menuController)
    }

    /**
     * The gallery opens in EssentialFullscreenImageGalleryActivity; the files and position are
     * forwarded to its createIntent unchanged.
     */
    override fun createFullscreenImageGalleryIntent(context: Context, files: List<GeekFile>, position: Int): Intent {
        return EssentialFullscreenImageGalleryActivity.createIntent(context, files, position)
    }

    /**
     * Same layout and base holder as createDeliveryProviderViewHolder.
     */
    override fun getDeliveryProviderViewHolder(inflater: LayoutInflater, parent: ViewGroup): BaseDeliveryProviderViewHolder {
        val v = inflater.inflate(R.layout.item_delivery_provider_substance, parent, false)
        return BaseDeliveryProviderViewHolder(v);
    }

    /**
     * Shared by both category holder methods, so changing it here changes both at once.
     */
    private fun shopCategoryLayoutItemId() = R.layout.item_shop_category_substance


    /**
     * Font resource id for option values; the getter returns the same id on each read.
     */
    override val textOptionFont: Int get() = R.font.avenir_roman

    /**
     * Layout id for rows in the about-product list.
     */
    override val aboutProductItemLayoutId: Int get() = R.layout.item_substance_about_product_details

    /**
     * Heavier font for option titles, paired with the lighter textOptionFont for option values.
     */
    override val optionTitleFont: Int get() = R.font.avenir_black

    /**
     * Layout id for discounted product items.
     */
    override val discountedProductItemLayoutId: Int get() = R.layout.item_substance_discounted_product

    /**
     * Layout id for ingredient rows shown inside cart items.
     */
    override val ingredientCartItemLayoutId: Int get() = R.layout.item_cart_ingredients_substance

    /**
     * Zero means option titles get no extra top margin in this template.
     */
    override val optionTitleMarginTopDp: Int get() = 0

    /**
     * Layout id for ingredient rows in the product ingredients list.
     */
    override val productIngredientsItemLayoutId: Int get() = R.layout.item_ingredient_substance
}
