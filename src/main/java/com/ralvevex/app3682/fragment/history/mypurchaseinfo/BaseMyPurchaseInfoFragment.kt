/*
 * Base class for a purchase detail screen: subclasses supply the layout, toolbar, divider, id and
 * date formats, and shipping and discount texts, while this class loads and renders the purchase.
 * On view creation it reads the purchase id from the arguments and prepares the toolbar and
 * product list. It then asks a presenter, built on the activity's account repository, for that
 * purchase. The answer arrives either in onPurchaseReceived or in showErrorToast, and both switch
 * the flipper to its content page.
 */
package com.ralvevex.app3682.fragment.history.mypurchaseinfo

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.annotation.CallSuper
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.base.fragment.BaseFragment
import com.ralvevex.app3682.model.settings.Currency
import com.ralvevex.app3682.model.shop.purchase.purchasemodel.PurchaseModel
import com.ralvevex.app3682.recycler.adapter.profile.MyPurchaseInfoProductAdapter
import com.ralvevex.app3682.recycler.decoration.LineDividerItemDecorator
import com.ralvevex.app3682.util.formatPrice
import com.ralvevex.app3682.util.getDefaultDate
import com.ralvevex.app3682.util.extension.android.setVisible
import com.ralvevex.app3682.util.extension.android.view
import com.ralvevex.app3682.util.toast.showErrorToast
import timber.log.Timber

abstract class BaseMyPurchaseInfoFragment : BaseFragment(), BaseMyPurchaseInfoContract.View  {

    companion object {
        val TAG = BaseMyPurchaseInfoFragment::class.java.simpleName
        /**
         * Index of the ViewFlipper child that holds the purchase details, so every layout must put
         * that page second.
         */
        private const val CONTENT_CHILD = 1

        protected const val PURCHASE_ID_EXTRA = "PURCHASE_ID_EXTRA"
        /**
         * Subclass instances need this bundle: onViewCreated asserts that arguments is non-null,
         * so a fragment created without any arguments crashes there.
         */
        fun getArgumentsBundle(purchaseId: Int): Bundle {
            return Bundle().apply { putInt(BaseMyPurchaseInfoFragment.PURCHASE_ID_EXTRA, purchaseId) }
        }
    }

    override fun isDrawerEnabled() = false

    protected lateinit var menuController: MenuController
    override lateinit var presenter: BaseMyPurchaseInfoContract.Presenter
    private lateinit var recyclerAdapter: MyPurchaseInfoProductAdapter
    protected val toolbar: Toolbar by view(R.id.toolbar)
    private val purchaseId: TextView by view(R.id.purchase_id)
    private val purchaseDate: TextView by view(R.id.purchase_date)
    private val recycler: RecyclerView by view(R.id.purchase_recycler)
    private val totalPrice: TextView by view(R.id.purchase_total_price)
    private val shippingPrice: TextView by view(R.id.shipping_price)
    private val discountAmount: TextView by view(R.id.discount_amount)
    private val viewFlipper: ViewFlipper by view(R.id.view_flipper)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        menuController = context as MenuController
    }

    @LayoutRes
    protected abstract fun getLayoutId(): Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // getInt returns 0 when the key is missing, so a bundle without an id requests purchase 0.
        val purchaseId = arguments!!.getInt(PURCHASE_ID_EXTRA)
        initToolbar()
        initRecycler()
        // The presenter is built after initRecycler so that recyclerAdapter is set before any
        // result reaches initContent.
        presenter = BaseMyPurchaseInfoPresenter(this, menuController.myAccountRepository)
        presenter.requestPurchaseProduct(purchaseId)
    }

    protected abstract fun initToolbar()

    @DrawableRes
    protected abstract fun getDrawableDividerId(): Int

    private fun initRecycler() = recycler.apply {
        layoutManager = LinearLayoutManager(recycler.context)
        val drawable = ContextCompat.getDrawable(recycler.context!!, getDrawableDividerId())
        addItemDecoration(LineDividerItemDecorator(drawable))
        recyclerAdapter = MyPurchaseInfoProductAdapter(menuController)
        adapter = recyclerAdapter
    }

    @CallSuper
    protected open fun initContent(model: PurchaseModel) {
        recycler.setVisible(true)
        // The subclass's id string is a format pattern, and model.id fills its placeholder, so id
        // 42 appears as 42 in the text.
        purchaseId.text = getString(getOrderIdStringRes(), model.id)
        purchaseDate.text = getString(getOrderDateStringRes(), model.orderedDate.getDefaultDate())
        recyclerAdapter.setModelList(model.products)
        val currency = model.currency
        shippingPrice.text = getShipmentPrice(model, currency)
        discountAmount.text = getDiscountAmount(model, currency)
        totalPrice.text = formatPrice(currency, model.price)
    }

    @StringRes
    protected abstract fun getOrderIdStringRes(): Int

    @StringRes
    protected abstract fun getOrderDateStringRes(): Int

    override fun onPurchaseReceived(model: PurchaseModel) {
        // The flipper is switched before the fields are filled, so every successful result shows
        // the content page.
        viewFlipper.displayedChild = CONTENT_CHILD
        initContent(model)
    }

    protected abstract fun getShipmentPrice(model: PurchaseModel, currency: Currency): String

    protected abstract fun getDiscountAmount(model: PurchaseModel, currency: Currency): String

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        // The title is set again on every resume, and the subclass's setToolbarTitle decides how
        // it is shown.
        setToolbarTitle(getString(R.string.YOUR_PURCHASE_TITLE))
    }

    protected abstract fun setToolbarTitle(title: String?)

    override fun showErrorToast(@StringRes errorId: Int?, errorMsg: String?) {
        // An error also shows the content page, which keeps any values filled earlier; the
        // non-null assertion on context requires the fragment to be attached.
        viewFlipper.displayedChild = CONTENT_CHILD
        context!!.showErrorToast(errorId, errorMsg)
    }
}
