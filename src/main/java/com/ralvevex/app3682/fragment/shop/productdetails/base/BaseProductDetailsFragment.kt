/*
 * Shows one shop product and lets the user wish-list it, share it, ask about it in chat, or put it
 * in the cart. The fragment reads the product id from its arguments and asks the presenter for the
 * product, unless the product was already loaded before the view was recreated. The result arrives
 * in onProductInfoReceived, which syncs the product with the cart, fills the views and, when the
 * product has dimensions, asks for them; onGetDimensionsSuccess then sets up the picker and the
 * price. Adding to the cart ends either in the sub-products screen or in the two EventBus
 * handlers, which only get events between onStart and onStop.
 */
package com.ralvevex.app3682.fragment.shop.productdetails.base

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.annotation.MenuRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.fullscreenimagegallery.BaseFullscreenImageGalleryActivity
import com.ralvevex.app3682.activity.menu.MenuActivity
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.base.fragment.BaseFragment
import com.ralvevex.app3682.fragment.shop.productdetails.ProductChatMessageBuilder
import com.ralvevex.app3682.fragment.shop.shoppingdialog.BaseShoppingDialogFragment
import com.ralvevex.app3682.model.eventbus.shop.GoToShopCategoriesEvent
import com.ralvevex.app3682.model.eventbus.shop.WishButtonClickedEvent
import com.ralvevex.app3682.model.shop.DimensionsModel
import com.ralvevex.app3682.model.shop.Discountable
import com.ralvevex.app3682.model.shop.GoToCartEvent
import com.ralvevex.app3682.model.shop.productdetails.baseproductmodel.lowestPriceDimension
import com.ralvevex.app3682.model.shop.productdetails.dimension.Dimension
import com.ralvevex.app3682.model.shop.productdetails.dimension.isOutOfStock
import com.ralvevex.app3682.model.shop.productdetails.product.ProductModel
import com.ralvevex.app3682.model.shop.productdetails.product.firstAvailableDimension
import com.ralvevex.app3682.model.shop.productdetails.product.isOutOfStock
import com.ralvevex.app3682.model.shop.productdetails.product.setupComponentFreeStatus
import com.ralvevex.app3682.model.shop.productdetails.product.simpleDescription
import com.ralvevex.app3682.model.tool.ProductCartManager
import com.ralvevex.app3682.model.tool.ShareMessageBuilder
import com.ralvevex.app3682.recycler.adapter.shop.ProposeProductAdapter
import com.ralvevex.app3682.recycler.decoration.StartEndSpacesItemDecoration
import com.ralvevex.app3682.recycler.util.initPriceProductDetails
import com.ralvevex.app3682.util.ShareHelper
import com.ralvevex.app3682.util.formatPrice
import com.ralvevex.app3682.util.extension.isEmptyOrNullCollection
import com.ralvevex.app3682.util.extension.android.makeTextViewWithHyperlink
import com.ralvevex.app3682.util.extension.android.visible
import com.ralvevex.app3682.util.extension.android.view
import com.ralvevex.app3682.util.preventMultipleClick
import com.ralvevex.app3682.util.toast.showErrorToast
import com.ralvevex.app3682.util.toast.showToast
import com.ralvevex.app3682.util.toast.ToastType
import com.ralvevex.app3682.view.ItemPickerView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

/**
 * Subclasses supply the layout, the menu, the wish icons, whether the picker is shown, how the
 * gallery position is applied and how the title is set.
 */
abstract class BaseProductDetailsFragment : BaseFragment(), BaseProductDetailsContract.View {

    companion object {
        /**
         * Key under which getArgumentsBundle stores the product id and onViewCreated reads it
         * back.
         */
        private const val PRODUCT_ID_EXTRA = "PRODUCT_ID_EXTRA"
        /**
         * Matched in onActivityResult to pick out results from the fullscreen gallery.
         */
        private const val FULLSCREEN_IMAGE_GALLERY_REQUEST_CODE = 1
    }

    /**
     * Assigned only in onProductInfoReceived, so anything that reads it before the product arrives
     * throws UninitializedPropertyAccessException.
     */
    protected lateinit var productModel: ProductModel
    /**
     * Rebuilt in every onViewCreated, so each new view gets its own presenter bound to this
     * fragment.
     */
    override lateinit var presenter: BaseProductDetailsContract.Presenter
    /**
     * Taken from the host activity in onCreate; the cast throws if the host is not a MenuActivity.
     */
    protected lateinit var menuController: MenuController
    /**
     * Kept so that onPause can cancel a running share and permission results can reach it; null
     * until the first share click.
     */
    private var shareHelper: ShareHelper? = null
    @LayoutRes
    protected abstract fun getLayoutId(): Int
    @MenuRes
    protected abstract fun getMenuLayoutId(): Int
    private lateinit var productCartManager: ProductCartManager
    protected abstract val wishIcon: Drawable?
    protected abstract val wishPressedIcon: Drawable?
    private var isDataLoaded = false
    /**
     * Computed in onProductReceived, which runs before initAddToCartUi and the price setup, so
     * those calls read the current value.
     */
    private var isPriceHidden = false

    protected val itemPickerView: ItemPickerView by view(R.id.item_picker)
    protected val addToCartBtn: Button by view(R.id.add_to_car_button)
    protected val discountBadgeTv by view<TextView>(R.id.discountBadgeTv)

    private val progressView: View by view(R.id.product_details_progress)
    private val contentView: View by view(R.id.content)
    private val propositionRv: RecyclerView by view(R.id.propositions_recycler)
    private val outOfStockTv: TextView by view(R.id.out_of_stock_tv)
    private val productTitleTv: TextView by view(R.id.product_title)
    private val oldPriceTv: TextView by view(R.id.old_price)
    private val productPriceTv: TextView by view(R.id.product_price)
    private val wishFab: ImageView by view(R.id.product_details_wish_btn)
    private val shareFab: View by view(R.id.product_details_share_btn)
    private val propositionTitleTv by view<TextView>(R.id.our_proposition_title)
    private val chatBtn by view<View>(R.id.chat_btn)
    /**
     * Read only once, so a currency that appears later does not change the price visibility of
     * this fragment.
     */
    private val isCurrencyAvailable by lazy { menuController.currency != null }
    /**
     * Cached on first read, which happens in initOutOfStock after productModel has been assigned.
     */
    protected val isOutOfStock by lazy { productModel.isOutOfStock() }
    /**
     * Also cached once; it needs menuController, which is set in onCreate.
     */
    private val isShopAsCatalog by lazy { menuController.appConfigStorage.appSettings.isShopAsCatalog }

    override fun isDrawerEnabled(): Boolean = false

    /**
     * Subclasses use this when they build their instances, so the id ends up where onViewCreated
     * looks for it.
     */
    protected fun getArgumentsBundle(productId: Int) = Bundle().apply { putInt(PRODUCT_ID_EXTRA, productId) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without this call, onCreateOptionsMenu and onPrepareOptionsMenu are never invoked for
        // this fragment.
        setHasOptionsMenu(true)

        // Must come first, because the lazy fields and every later callback read menuController.
        menuController = activity as MenuActivity
        productCartManager = menuController.productCartManager
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        Timber.d("onCreateView")

        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)

        Timber.d("onViewCreated")

        presenter = BaseProductDetailsPresenter(this, menuController)
        itemPickerView.setupPickerMode(menuController.shopTemplate)

        // A missing bundle or a missing key both give id 0.
        val productId = arguments?.getInt(PRODUCT_ID_EXTRA) ?: 0

        initViewClickListeners()

        // After a view recreation the stored model is replayed through the same callback, which
        // rebuilds all views without a network request.
        if (!isDataLoaded)
            presenter.requestProductInfo(productId)
        else
            onProductInfoReceived(productModel)
    }

    private fun initViewClickListeners() {
        chatBtn.setOnClickListener { onChatClicked() }
        shareFab.setOnClickListener { onShareClicked() }
        wishFab.setOnClickListener { onWishListClicked() }
        // The picker opens its own dialog through the fragment manager.
        itemPickerView.setOnClickListener { itemPickerView.showPicker(fragmentManager) }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // The cart badge is recomputed each time the menu is prepared.
        menuController.productCartManager.updateCounter(menu!!, menuController)
        super.onPrepareOptionsMenu(menu)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater!!.inflate(getMenuLayoutId(), menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onStart() {
        super.onStart()

        // Registration is paired with onStop, so the @Subscribe handlers run only while the
        // fragment is started.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()

        EventBus.getDefault().unregister(this)
    }

    override fun onPause() {
        super.onPause()

        Timber.d("onPause")

        // Any share in progress is cancelled when the fragment leaves the foreground.
        shareHelper?.attemptCancelTask()
    }

    /**
     * Subclasses that override this must call super; the base shows the content, fills the common
     * views and sets isPriceHidden.
     */
    @CallSuper
    protected open fun onProductReceived() {
        progressView.visible = false
        contentView.visible = true
        wishFab.visible = true
        setWishButton(productModel.isWished)

        // The description view is optional; if the layout lacks it, the let block is skipped.
        val myDescription = view?.findViewById<TextView>(R.id.productDescription)

        myDescription?.let {
            val urlDescription = productModel.simpleDescription() ?: it.context.getString(R.string.NO_DESCRIPTION)
            it.text = urlDescription
            it.makeTextViewWithHyperlink()
        }

        productTitleTv.text = productModel.name

        // Prices are hidden when the settings say so or when no currency exists; for example, with
        // isPricesHidden false and a null currency, the price stays hidden and the add-to-cart
        // button is not shown.
        isPriceHidden = menuController.appConfigStorage.appSettings.isPricesHidden || !isCurrencyAvailable

        initPropositions()
        showDiscountBadgeIfNeed(productModel)

        // The answer comes back in onGetDimensionsSuccess.
        if (productModel.hasAnyDimension)
            presenter.getDimensions(productModel)
    }

    /**
     * For products with dimensions, the badge follows the lowest-priced dimension in the current
     * currency; otherwise it follows the product. The discount is cut to an Int, so 15.7 shows as
     * 15.
     */
    private fun showDiscountBadgeIfNeed(model: ProductModel) {
        if (model.hasAnyDimension) {

            val lowestPriceDimension = model.lowestPriceDimension(menuController.currency.id)

            when {
                lowestPriceDimension != null ->
                    if (lowestPriceDimension.isDiscounted)
                        showDiscountView(lowestPriceDimension.discount.toInt())

                else -> discountBadgeTv.visible = false
            }
        } else {
            if (model.isDiscounted) showDiscountView(model.discount.toInt()) else discountBadgeTv.visible = false
        }
    }

    private fun showDiscountView(discount: Int) {
        discountBadgeTv.visible = true
        discountBadgeTv.text = discountBadgeTv.context.getString(R.string.DISCOUNT_BADGE_PLACEHOLDER, discount)
    }

    /**
     * Suggestions prefer productsForSet over additionalProducts; when both are empty, the list and
     * its title are hidden.
     */
    private fun initPropositions() {
        val allProducts = productModel.additionalProducts
        val componentFreeProducts = productModel.productsForSet

        if (componentFreeProducts.isEmpty() && allProducts.isEmpty()) {
            propositionRv.visible = false
            propositionTitleTv.visible = false
        } else {
            val componentFreeAdapter = ProposeProductAdapter(menuController)

            propositionRv.setHasFixedSize(true)
            propositionRv.layoutManager = LinearLayoutManager(propositionRv.context, LinearLayoutManager.HORIZONTAL, false)
            propositionRv.adapter = componentFreeAdapter
            propositionRv.addItemDecoration(StartEndSpacesItemDecoration(propositionRv.resources.getDimension(R.dimen.proposition_recycler_item_margin).toInt()))

            // For example, with 2 set products and 5 additional ones, only the 2 set products are
            // shown.
            componentFreeAdapter.addAll(if (!componentFreeProducts.isEmptyOrNullCollection()) componentFreeProducts else allProducts)
        }
    }

    /**
     * Returns false and clears pickedDimension if the selected dimension is out of stock.
     * Otherwise it raises that dimension's quantityInCart by one and stores it as picked, so each
     * successful call counts one more unit.
     */
    private fun prepareProductForCart(): Boolean {
        if (isDimensionOutOfStock()) {
            showToast(context!!, R.string.OUT_OF_STOCK, ToastType.ERROR, 0)
            productModel.pickedDimension = null
            return false
        }

        if (productModel.hasAnyDimension) {
            val selectedDimension = itemPickerView.selectedDimension
            selectedDimension.quantityInCart = selectedDimension.quantityInCart + 1
            productModel.pickedDimension = selectedDimension
        }

        return true
    }

    private fun isDimensionOutOfStock() = productModel.hasAnyDimension && itemPickerView.selectedDimension.isOutOfStock

    /**
     * Forwards permission results so a share that asked for a runtime permission can go on.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        Timber.d("onRequestPermissionsResult, requestCode[$requestCode]")

        shareHelper?.onRequestPermissionsResult(requestCode, grantResults)
    }

    private fun onChatClicked() {
        // The chat message carries the same price text that priceFormatted gives for the current
        // selection.
        val message = ProductChatMessageBuilder.build(context!!, productModel, priceFormatted())
        val navigationController = menuController.navigationController

        // Users without an account are sent to login or sign-up instead of the chat.
        if (menuController.accountManager.isAccountExist)
            navigationController.goAdminChatRoom(message)
        else
            navigationController.goLoginSignUp()
    }

    private fun onShareClicked() {
        Timber.d("onShareClicked")

        shareFab.preventMultipleClick()

        val appSettings = menuController.appConfigStorage.appSettings

        val shareConditions = ShareMessageBuilder.createShareProductMessage(context!!, appSettings.shareConfig, productModel, priceFormatted())

        val appBrand = menuController.appConfigStorage.appBrand
        // A new helper is created on each click and replaces the old reference, which is the one
        // onPause cancels.
        shareHelper = ShareHelper(this, shareConditions, null, null, appBrand)
        shareHelper?.share()
    }

    private fun onWishListClicked() {
        Timber.d("onWishListClicked")

        wishFab.preventMultipleClick()

        // The state is read before the toggle, so the request matches the old state: a wished
        // product flips to unwished in the UI and a remove request is sent.
        val isWished = productModel.isWished
        toggleWishListButton()

        val id = productModel.id

        if (isWished)
            presenter.requestRemoveFromWishList(id)
        else
            presenter.requestAddToWishList(id)
    }

    override fun showErrorToast(errorId: Int?, errorMsg: String?) {
        Timber.d("showErrorToast")
        showErrorToast(context!!, errorId, errorMsg)
    }

    /**
     * Flips the flag, updates the icon and posts a sticky event, so subscribers that register
     * later still get the latest state.
     */
    override fun toggleWishListButton() {
        Timber.d("toggleWishListButton")
        productModel.isWished = !productModel.isWished
        setWishButton(productModel.isWished)
        EventBus.getDefault().postSticky(WishButtonClickedEvent(productModel))
    }

    /**
     * Final, so the order stays fixed: sync with the cart, store the model, fill the views (which
     * also sets isPriceHidden), then set up the out-of-stock label and the add-to-cart button.
     */
    final override fun onProductInfoReceived(product: ProductModel) {
        isDataLoaded = true

        productCartManager.synchronizeProductWithCart(product)

        productModel = product
        productModel.setupComponentFreeStatus()

        shareFab.visible = true

        onProductReceived()
        initAddToCartUi()
        setTitle(product.name)
        // In this case no dimension price will follow, so the product-level price is shown here
        // and the picker is hidden.
        if (!productModel.hasAnyDimension || product.isOutOfStock()) {
            itemPickerView.visible = false
            initPriceProductDetails(isPriceHidden, productModel, menuController, productPriceTv, oldPriceTv)
        }
    }

    /**
     * Skipped for out-of-stock products, whose price was already set. Otherwise the first
     * available dimension becomes the picked one and sets the price; if none is available, the
     * picked dimension is null.
     */
    override fun onGetDimensionsSuccess(dimensionsModels: List<DimensionsModel>) {
        Timber.d("onGetDimensionsSuccess")
        if(!isOutOfStock) {
            val dimension = productModel.firstAvailableDimension()
            itemPickerView.initPicker(productModel, dimensionsModels, this)
            itemPickerView.updateAvailableValue(dimension?.options)
            productModel.pickedDimension = dimension
            initPriceProductDetails(isPriceHidden, productModel, menuController, dimension, productPriceTv, oldPriceTv)
        }
    }

    private fun setWishButton(isWished: Boolean) {
        wishFab.setImageDrawable(if (isWished) wishPressedIcon else wishIcon)
    }

    override fun onPhotoClicked(sharedImage: ImageView, position: Int) {
        Timber.d("onPhotoClicked, position $position")
        // Opens the gallery at the tapped image with a shared-element transition; the position the
        // user ends on comes back in onActivityResult.
        startActivityForResult(menuController.shopTemplate.createFullscreenImageGalleryIntent(context!!, productModel.files, position),
                FULLSCREEN_IMAGE_GALLERY_REQUEST_CODE,
                BaseFullscreenImageGalleryActivity.createActivityOptions(sharedImage))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == FULLSCREEN_IMAGE_GALLERY_REQUEST_CODE && resultCode == Activity.RESULT_OK)
            // Defaults to position 0 if the extra is missing; an OK result with a null intent
            // throws.
            setCurrentItem(data!!.getIntExtra("POSITION_EXTRA", 0))
    }

    override fun updatePrice(dimension: Dimension?) {
        initPriceProductDetails(isPriceHidden, productModel, menuController, dimension, productPriceTv, oldPriceTv)
    }

    /**
     * Adds the product only if prepareProductForCart succeeds, then goes to the home page and on
     * to the shop categories.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGoShopCategoriesEvent(event: GoToShopCategoriesEvent) {
        if (prepareProductForCart()) {
            productCartManager.addProduct(productModel)
            menuController.navigationController.run {
                goHomePage()
                goShopCategory() }
        }
    }

    /**
     * Same cart step as the categories handler, but ends in the cart.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGoToCartEvent(event: GoToCartEvent) {
        if (prepareProductForCart()) {
            productCartManager.addProduct(productModel)
            menuController.navigationController.run {
                goHomePage()
                goMyCart() }
        }
    }

    private fun showShoppingPopup() {
        menuController.shopTemplate.createShoppingDialogFragment().show(childFragmentManager, BaseShoppingDialogFragment.TAG)
    }

    /**
     * Products with dimensions need every option chosen. Products with components go to the
     * sub-products screen, which prepares the cart entry first; all others open the shopping
     * dialog, and nothing is added to the cart in this listener.
     */
    private val onAddToCartClickListener = object : View.OnClickListener {
        override fun onClick(v: View) {
            v.preventMultipleClick()

            if (productModel.hasAnyDimension && !itemPickerView.isAllOptionsSelected)
                // showErrorToast returns Unit, so this shows the toast and leaves onClick at once.
                return showErrorToast(context!!, R.string.CHOOSE_CHARACTERISTIC)

            if (productModel.hasComponents)
                goToIngredients()
            else
                showShoppingPopup()
        }
    }

    /**
     * Opens sub-products only when prepareProductForCart succeeds; subclasses may call it
     * directly.
     */
    protected fun goToIngredients() {
        Timber.d("mOnAddToCartListener onClick")

        if (prepareProductForCart())
            menuController.navigationController.goSubProducts(productModel)
    }

    private fun initAddToCartUi() {
        initOutOfStock()
        initAddToCartButton()
    }

    /**
     * Uses the product-level price when the product is out of stock, has no dimensions, or not all
     * options are chosen. Otherwise it uses the picked dimension, falling back to the picker's
     * current selection.
     */
    private fun priceFormatted() =
            if (productModel.isOutOfStock() || !dimensionsExists() || !itemPickerView.isAllOptionsSelected)
                menuController.currency.formatPrice(productModel)
            else
                menuController.currency.formatPrice((productModel.pickedDimension ?: itemPickerView.selectedDimension) as Discountable)

    private fun initOutOfStock() {
        outOfStockTv.visible = isOutOfStock
        itemPickerView.visible = isPickerVisible()
    }

    /**
     * The button is hidden when prices are hidden, the product is out of stock, or the shop works
     * as a catalog; only otherwise does it get the click listener.
     */
    private fun initAddToCartButton() {
        if (isPriceHidden || isOutOfStock || isShopAsCatalog) {
            addToCartBtn.visible = false
        } else {
            addToCartBtn.visible = true
            addToCartBtn.setOnClickListener(onAddToCartClickListener)
        }
    }

    private fun dimensionsExists() = productModel.hasAnyDimension

    protected abstract fun isPickerVisible(): Boolean

    protected abstract fun setCurrentItem(position: Int)
    protected abstract fun setTitle(title: String)
}
