/*
 * Substance-styled purchase detail screen that supplies BaseMyPurchaseInfoFragment with its
 * layout, short id and date strings, divider and toolbar handling. It fills two separate views,
 * one with the item count and one with the total price, instead of a combined sentence. Shipping
 * and discount are returned as bare formatted amounts with no label text. Instances come from
 * newInstance, which puts the purchase id in the arguments bundle.
 */
package com.ralvevex.app3682.fragment.history.mypurchaseinfo

import android.widget.TextView

import com.ralvevex.app3682.R
import com.ralvevex.app3682.model.settings.Currency
import com.ralvevex.app3682.model.shop.purchase.purchasemodel.PurchaseModel
import com.ralvevex.app3682.util.formatPrice
import com.ralvevex.app3682.util.initSubstanceToolbar
import com.ralvevex.app3682.util.extension.android.view
import com.ralvevex.app3682.view.substance.SubstanceToolbarLayout

class SubstanceMyPurchaseInfoFragment : BaseMyPurchaseInfoFragment() {

    override fun getLayoutId() = R.layout.fragment_my_purchase_info_substance

    private val substanceToolbar by view<SubstanceToolbarLayout>(R.id.substance_toolbar)

    private val productsCount by view<TextView>(R.id.products_count)
    private val purchasePrice by view<TextView>(R.id.purchase_price)

    override fun getOrderIdStringRes() = R.string.ID_WITH_NUMBER

    override fun getOrderDateStringRes() = R.string.DATE_WITH_TEXT

    override fun getDrawableDividerId() = R.drawable.recycler_profile_line_divider_substance

    override fun initToolbar() {
        // The custom SubstanceToolbarLayout is set up alongside the base toolbar and
        // menuController.
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
    }

    override fun setToolbarTitle(title: String?) {
        // A null title is ignored, so the toolbar keeps whatever title it already shows.
        if (title != null) {
            substanceToolbar.setTitle(title)
        }
    }

    override fun initContent(model: PurchaseModel) {
        super.initContent(model)
        val quantityOfItems = model.products.size
        // With 1 product the singular QUANTITY_ITEM form is chosen, and the count also fills its
        // placeholder.
        productsCount.text = resources.getQuantityString(R.plurals.QUANTITY_ITEM,
                quantityOfItems, quantityOfItems)

        // The price is formatted with the purchase's own currency, not a settings default.
        purchasePrice.text = formatPrice(model.currency, model.price)
    }

    override fun getShipmentPrice(model: PurchaseModel, currency: Currency) =
            formatPrice(currency, model.shipmentPrice)

    override fun getDiscountAmount(model: PurchaseModel, currency: Currency) =
            formatPrice(currency, model.discount)

    companion object {

        fun newInstance(purchaseId: Int): SubstanceMyPurchaseInfoFragment {
            val myPurchaseInfoFragment = SubstanceMyPurchaseInfoFragment()
            // The id rides in the arguments so the fragment still has it after the system
            // recreates it.
            myPurchaseInfoFragment.arguments = getArgumentsBundle(purchaseId)
            return myPurchaseInfoFragment
        }
    }
}
