/*
 * Blueberry-styled purchase detail screen that supplies BaseMyPurchaseInfoFragment with its
 * layout, order id and date strings, divider and toolbar handling. It also adds one summary line
 * showing the item count and the total price. Shipping and discount come back as labelled
 * sentences rather than bare amounts. Instances are built through newInstance, which puts the
 * purchase id in the arguments bundle.
 */
package com.ralvevex.app3682.fragment.history.mypurchaseinfo

import android.view.View
import android.widget.TextView

import com.ralvevex.app3682.R
import com.ralvevex.app3682.model.settings.Currency
import com.ralvevex.app3682.model.shop.purchase.purchasemodel.PurchaseModel
import com.ralvevex.app3682.util.formatPrice
import com.ralvevex.app3682.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app3682.util.extension.android.view

class BlueberryMyPurchaseInfoFragment : BaseMyPurchaseInfoFragment() {

    private val statusBar by view<View>(R.id.status_toolbar_background)

    private val purchaseTotalInfo by view<TextView>(R.id.purchase_total_info)

    override fun getLayoutId() = R.layout.fragment_my_purchase_info_blueberry

    override fun getOrderIdStringRes() = R.string.ORDER_ID_WITH_NUMBER

    override fun getOrderDateStringRes() = R.string.ORDER_DATE_WITH_TEXT

    override fun getDrawableDividerId() = R.drawable.recycler_profile_line_divider_blueberry

    override fun initToolbar() {
        // Styles the toolbar together with the status_toolbar_background view, passing
        // menuController along.
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    override fun setToolbarTitle(title: String?) {
        // A null title is assigned as is, while the Substance variant skips null.
        toolbar.title = title
    }

    override fun initContent(model: PurchaseModel) {
        // The base content setup runs before the summary line is filled.
        super.initContent(model)
        val totalProductsCount = model.products.size
        // The count is passed twice, once to pick the plural form and once as its format argument,
        // so 3 products gives the QUANTITY_ITEM text for 3 with 3 filled in.
        purchaseTotalInfo.text =
                getString(R.string.TOTAL_PURCHASE_INFO,
                        resources.getQuantityString(R.plurals.QUANTITY_ITEM,
                                totalProductsCount, totalProductsCount),
                        formatPrice(model.currency, model.price))
    }

    override fun getShipmentPrice(model: PurchaseModel, currency: Currency) =
            getString(R.string.SHIPPING_WITH_TEXT, formatPrice(currency, model.shipmentPrice))

    override fun getDiscountAmount(model: PurchaseModel, currency: Currency) =
            getString(R.string.DISCOUNT_WITH_TEXT, formatPrice(currency, model.discount))

    companion object {

        fun newInstance(purchaseId: Int): BlueberryMyPurchaseInfoFragment {
            val myPurchaseInfoFragment = BlueberryMyPurchaseInfoFragment()
            // Keeping the id in arguments rather than a field lets it survive the system
            // recreating the fragment.
            myPurchaseInfoFragment.arguments = getArgumentsBundle(purchaseId)
            return myPurchaseInfoFragment
        }
    }
}
