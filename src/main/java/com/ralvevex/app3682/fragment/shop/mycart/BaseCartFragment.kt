/*
 * Shows the shopping cart from the menu controller's cart manager as a list with a total-price
 * line. Subclasses supply the layout, the title and the empty state. onCreate binds the host
 * activity as the menu controller. onViewCreated then builds the presenter, reads the cart, wires
 * the checkout and continue-shopping buttons, and fills the list and the total. While the fragment
 * is started, wish-button and component-removed events arrive over EventBus; both change cart
 * items and refresh the list, and wish changes are also sent to the presenter.
 */
package com.ralvevex.app3682.fragment.shop.mycart

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.annotation.DimenRes
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuActivity
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.base.fragment.BaseFragment
import com.ralvevex.app3682.base.fragment.BasePresenter
import com.ralvevex.app3682.model.eventbus.shop.CartComponentRemovedEvent
import com.ralvevex.app3682.model.eventbus.shop.WishButtonClickedEvent
import com.ralvevex.app3682.model.shop.productdetails.product.ProductModel
import com.ralvevex.app3682.recycler.adapter.shop.cart.CartProductAdapter
import com.ralvevex.app3682.recycler.decoration.SpaceAfterItemsDecoration
import com.ralvevex.app3682.util.formatPrice
import com.ralvevex.app3682.util.extension.android.view
import com.ralvevex.app3682.util.toast.showErrorToast
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber
import java.util.ArrayList

abstract class BaseCartFragment : BaseFragment(), CartContract.View {

    private val recycler: RecyclerView by view(R.id.my_cart_recycler)
    private val totalPriceView: TextView by view(R.id.total_price)
    protected val checkout: Button by view(R.id.checkout)
    private val continueShoppingBtn: Button by view(R.id.continue_shopping_btn)

    /**
     * Assigned in onViewCreated; reading it before then throws
     * UninitializedPropertyAccessException, so the list, total and event methods depend on that
     * call having run.
     */
    private lateinit var cart: ArrayList<ProductModel>
    protected lateinit var menuController: MenuController
    override lateinit var presenter: CartContract.Presenter
    private lateinit var recyclerAdapter: CartProductAdapter

    @LayoutRes
    protected abstract fun getLayoutId(): Int

    protected abstract fun setTitle(title: String)

    protected abstract fun showEmptyView()

    /**
     * Subclasses may override this to change the gap under each list item; it is read only once,
     * in initRecycler.
     */
    protected open val bottomPaddingRes: Int
        @DimenRes get() = R.dimen.cart_recycler_item_bottom_space

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // Throws ClassCastException when the host is not a MenuActivity; this must run before
        // onViewCreated, which uses menuController throughout.
        menuController = activity as MenuActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView")
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)

        Timber.d("onViewCreated")

        presenter = CartPresenter(this, menuController)

        // Must be assigned before initRecycler and setTotalPrice below, because both read it.
        cart = menuController.productCartManager.cart()
        Timber.d("onViewCreated, cart %s", cart)

        // With no animator, the full notifyDataSetChanged refreshes used in this class redraw rows
        // without change animations.
        recycler.itemAnimator = null

        val shopTemplate = menuController.shopTemplate
        shopTemplate.initCartCheckoutButton(activity!!, checkout, menuController)
        shopTemplate.initCartEmptyLayout(activity!!, continueShoppingBtn, menuController)

        // A view holds a single click listener, so these calls replace any listener the template
        // calls above may have set.
        checkout.setOnClickListener { menuController.navigationController.goFinalize() }
        continueShoppingBtn.setOnClickListener { menuController.navigationController.goShopCategory() }

        initRecycler()

        setTotalPrice()
    }

    private fun initRecycler() {
        // The adapter gets the same cart reference and calls update() back, so changes made
        // through it also refresh the total and the empty state.
        recyclerAdapter = CartProductAdapter(cart, menuController) { update() }

        recycler.adapter = recyclerAdapter
        recycler.layoutManager = LinearLayoutManager(recycler.context)

        // getDimension returns pixels as a float and toInt() truncates it, so 12.75 becomes 12.
        val itemBottomSpace = recycler.resources.getDimension(bottomPaddingRes).toInt()
        recycler.addItemDecoration(SpaceAfterItemsDecoration(itemBottomSpace))
    }

    override fun onStart() {
        super.onStart()
        // Paired with unregister in onStop, so the subscriber methods below run only while the
        // fragment is started.
        EventBus.getDefault().register(this)
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        showEmptyIfNeed()
        setTitle(getString(R.string.MY_CART))
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    private fun showEmptyIfNeed() {
        // Only switches to the empty view; nothing in this class switches back when items return.
        if (cart.isEmpty()) {
            Timber.d("showEmptyIfNeed, cart is empty")
            showEmptyView()
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        Timber.d("onPrepareOptionsMenu")
        menu!!.setGroupVisible(R.id.group_menu_activity, false)
    }

    override fun isDrawerEnabled(): Boolean {
        return false
    }

    fun update() {
        showEmptyIfNeed()
        setTotalPrice()
        recyclerAdapter.notifyDataSetChanged()
    }

    private fun setTotalPrice() {
        val count = cart.size
        // The count is passed both as text and as the plural selector: 1 gives "1" with the
        // singular form, and 3 gives "3" with the plural form.
        totalPriceView.text = String.format(
            getString(R.string.TOTAL_PRODUCT_PRICE),
            count.toString(), resources.getQuantityString(R.plurals.ITEM, count),
            formatPrice(menuController.currency, calcTotalPrice())
        )
    }

    private fun calcTotalPrice(): Double {
        // Sums each product's price in the current currency id; an empty cart gives 0.0.
        var totalPrice = 0.0
        cart.forEach { product ->
            totalPrice += product.totalPrice(menuController.currency.id)
        }
        return totalPrice
    }

    override fun showErrorToast(errorId: Int?, errorMsg: String?) {
        Timber.d("showErrorToast")
        showErrorToast(context!!, errorId, errorMsg)
    }

    override fun toggleWishListButton(productId: Int) {
        // Flips every cart entry with this id, so two calls with the same id bring back the
        // earlier state.
        cart.filter { it.id == productId }.forEach {
            it.isWished = !it.isWished
        }

        recyclerAdapter.notifyDataSetChanged()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWishClickedEventReceived(event: WishButtonClickedEvent) {
        Timber.d("onWishClickedEventReceived")
        val product = event.product
        // Read before the flip below, since the event's product may be one of the cart entries and
        // would then already show the new state.
        val isProductWished = product.isWished
        // Flip the wish state locally before the server request is made
        cart.filter { it.id == product.id }.forEach {
            it.isWished = !isProductWished
        }

        recyclerAdapter.notifyDataSetChanged()

        // The captured old state picks the request: if it was true, the entries become false and a
        // remove request is sent; if it was false, they become true and an add request is sent.
        if (isProductWished) {
            presenter.requestRemoveFromWishList(product.id)
        } else {
            presenter.requestAddToWishList(product.id)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCartSubProductRemovedEventReceived(event: CartComponentRemovedEvent) {
        val manager = menuController.productCartManager
        // Both fields are force-unwrapped, so an event missing either one throws
        // NullPointerException before the refresh.
        manager.removeComponent(event.product!!, event.component!!)
        update()
    }

    companion object {

        val TAG: String = BaseCartFragment::class.java.simpleName
    }
}
