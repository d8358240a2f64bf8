/*
 * Shows a product's ingredient (sub-product) list in a RecyclerView, with a counter of free
 * components still available and an add-to-cart button that opens a shopping dialog. The product
 * arrives in the arguments bundle built by getArgumentsBundle, and subclasses supply the layout,
 * the options menu and the way the toolbar title is shown. Between onStart and onStop the fragment
 * listens on the default EventBus. Navigation and finish events first fill the picked sub-products
 * and add the product to the cart, then navigate. Free-counter events refresh the counter and the
 * adapter's free state.
 */
package com.ralvevex.app3682.fragment.shop.subproduct

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.annotation.MenuRes
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuActivity
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app3682.fragment.shop.shoppingdialog.BaseShoppingDialogFragment
import com.ralvevex.app3682.model.eventbus.shop.FinishAddProductEvent
import com.ralvevex.app3682.model.eventbus.shop.GoToShopCategoriesEvent
import com.ralvevex.app3682.model.eventbus.shop.UpdateFreeCounterEvent
import com.ralvevex.app3682.model.shop.GoToCartEvent
import com.ralvevex.app3682.model.shop.productdetails.product.ProductModel
import com.ralvevex.app3682.model.shop.productdetails.product.availableFreeComponents
import com.ralvevex.app3682.model.shop.productdetails.product.fillPickedSubProducts
import com.ralvevex.app3682.recycler.OnUpdateListener
import com.ralvevex.app3682.recycler.adapter.shop.SubProductAdapter
import com.ralvevex.app3682.recycler.decoration.SpaceAfterItemsDecoration
import com.ralvevex.app3682.util.preventMultipleClick
import com.ralvevex.app3682.util.extension.android.view
import com.ralvevex.app3682.util.extension.android.setVisible

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import timber.log.Timber

abstract class BaseIngredientsListFragment : Fragment(), View.OnClickListener, 
        OnUpdateListener, OnDrawerOptionEnabled {

    /**
     * Assigned in onCreate by casting the host activity to MenuActivity, so any other host fails
     * there with a ClassCastException; every later callback relies on it.
     */
    protected lateinit var menuController: MenuController

    private val freeCounterTv: TextView by view(R.id.free_counter_text)
    private val recycler: RecyclerView by view(R.id.sub_product_recycler)
    protected val addToCartBtn: Button by view(R.id.add_to_cart_btn)

    /**
     * Set in onViewCreated from the arguments; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var product: ProductModel

    private lateinit var recyclerAdapter: SubProductAdapter


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setHasOptionsMenu(true)

        menuController = activity as MenuActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, 
            savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView")
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Timber.d("onViewCreated")

        // Arguments that are missing or lack PRODUCT_EXTRA end in a TypeCastException, so
        // instances must be created with a bundle from getArgumentsBundle.
        product = arguments?.getParcelable<ProductModel>(PRODUCT_EXTRA)
                ?: throw TypeCastException("null cannot be cast to non-null type com.ralvevex.app3682.model.shop.productdetails.product.ProductModel")

        // Must run before updateSubCategoryFreeCounter, which calls into recyclerAdapter.
        initRecycler()

        menuController.appConfigStorage.appSettings.let {
            // The button is only hidden here; the click listener below is still attached.
            if (it.isPricesHidden || it.isShopAsCatalog) {
                addToCartBtn.setVisible(false)
            }
        }

        addToCartBtn.setOnClickListener(this)

        updateSubCategoryFreeCounter()
    }

    override fun onStart() {
        super.onStart()
        // Events posted while the fragment is stopped are not handled by it, so no cart additions
        // or navigation happen from the background.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    private fun initRecycler() {
        recyclerAdapter = SubProductAdapter(product, menuController)
        recycler.adapter = recyclerAdapter
        recycler.layoutManager = LinearLayoutManager(recycler.context)

        createIngredientItemDecoration()?.let {
            recycler.addItemDecoration(it)
        }
    }

    /**
     * Subclasses can override this and return null, which skips adding any decoration.
     */
    protected open fun createIngredientItemDecoration(): RecyclerView.ItemDecoration? {
        return SpaceAfterItemsDecoration(resources.getDimension(R.dimen.cart_recycler_item_bottom_space).toInt())
    }

    private fun updateSubCategoryFreeCounter() {
        Timber.d("updateSubCategoryFreeCounter")
        val availableFreeComponents = product.availableFreeComponents()
        freeCounterTv.let {
            it.text = getFreeCounterText(availableFreeComponents)
            it.setVisible(availableFreeComponents > 0)
        }
        // True only when the count is between 1 and numberOfFreeComponents. With 3 allowed and 2
        // available it is true. With 0 available it is false and the counter is hidden. A count
        // above 3 is also false.
        val mayAddFreeComponents = availableFreeComponents > 0
                && availableFreeComponents <= product.numberOfFreeComponents
        recyclerAdapter.updateSubProductFreeState(mayAddFreeComponents)
    }

    protected open fun getFreeCounterText(count: Int): CharSequence {
        return getString(R.string.SUB_PRODUCT_FREE_COUNTER, count)
    }

    @LayoutRes
    protected abstract fun getLayoutId(): Int

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        setToolbarTitle(getString(R.string.INGREDIENTS))
    }

    protected abstract fun setToolbarTitle(title: String)

    /**
     * Posting defers the full adapter refresh to a later pass on the UI thread instead of running
     * it inside the caller.
     */
    override fun update() {
        Timber.d("onActionButtonClicked")
        recycler.post { recyclerAdapter.notifyDataSetChanged() }
    }

    override fun onClick(v: View) {
        Timber.d("onClick")
        v.preventMultipleClick()
        // The dialog comes from the shop template and is shown with BaseShoppingDialogFragment.TAG
        // in the child fragment manager.
        val dialog = menuController.shopTemplate.createShoppingDialogFragment()
        dialog.show(childFragmentManager, BaseShoppingDialogFragment.TAG)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGoShopCategoriesEvent(event: GoToShopCategoriesEvent) {
        // The product is added before leaving, so the selection reaches the cart first. Then
        // navigation returns home and opens the shop categories.
        performAddProduct()
        menuController.navigationController.apply {
            goHomePage()
            goShopCategory()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGoToCartEvent(event: GoToCartEvent) {
        performAddProduct()
        menuController.navigationController.apply {
            goHomePage()
            goMyCart()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateFreeCounterEvent(event: UpdateFreeCounterEvent) {
        updateSubCategoryFreeCounter()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun finishAddProductEvent(event: FinishAddProductEvent) {
        performAddProduct()
    }

    /**
     * Picked sub-products are filled into the product before it is handed to the cart manager.
     * Each of the three event handlers calls this, so every such event adds the product once.
     */
    private fun performAddProduct() {
        product.fillPickedSubProducts()
        menuController.productCartManager.addProduct(product)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // On each menu preparation, the cart counter is drawn onto this menu.
        menuController.productCartManager.updateCounter(menu
                ?: throw NullPointerException(), menuController)
        super.onPrepareOptionsMenu(menu)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        (inflater ?: throw NullPointerException()).inflate(getMenuLayoutId(), menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Used by subclasses' newInstance; the key stays private, so the bundle written here is the
     * one onViewCreated reads.
     */
    protected fun getArgumentsBundle(productModel: ProductModel): Bundle {
        return Bundle().apply {
            putParcelable(PRODUCT_EXTRA, productModel)
        }
    }

    @MenuRes
    protected abstract fun getMenuLayoutId(): Int

    /**
     * The navigation drawer is turned off while this screen is shown.
     */
    override fun isDrawerEnabled(): Boolean {
        return false
    }

    companion object {

        private const val PRODUCT_EXTRA = "PRODUCT_EXTRA"
    }
}
