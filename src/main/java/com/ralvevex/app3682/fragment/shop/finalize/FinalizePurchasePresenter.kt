/*
 * Drives the purchase-finalizing screen. It takes the shop and feedback repositories and the
 * currency id from the menu controller once, passes coupon, feedback and purchase requests to the
 * repositories, and reports each result through the view's success or error callback. Coupon
 * prices are worked out locally, and the total saving is sent to the view. Payment passes the
 * redirect URL to web navigation for the listed provider types.
 */
package com.ralvevex.app3682.fragment.shop.finalize

import android.app.Activity

import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.component.network.repository.FeedbackRepository
import com.ralvevex.app3682.component.network.repository.ShopRepository
import com.ralvevex.app3682.model.feedback.feedbackmodel.FeedbackTarget
import com.ralvevex.app3682.model.shop.coupon.CouponModel
import com.ralvevex.app3682.model.shop.coupon.Discount
import com.ralvevex.app3682.model.shop.coupon.DiscountedProductModel
import com.ralvevex.app3682.model.shop.productdetails.product.ProductModel
import com.ralvevex.app3682.model.shop.purchase.PaymentProviderType
import com.ralvevex.app3682.model.shop.purchase.PurchaseResponse
import com.ralvevex.app3682.model.shop.purchase.purchaserequestmodel.PurchaseRequestModel

import timber.log.Timber

class FinalizePurchasePresenter(private val view: FinalizePurchaseContract.View,
                                menuController: MenuController) : FinalizePurchaseContract.Presenter() {
    private val shopRepository: ShopRepository
    private val feedbackRepository: FeedbackRepository
    /**
     * Read once at construction, so every price here uses the currency that was selected when the
     * presenter was built.
     */
    private val currencyId: Int

    init {
        shopRepository = menuController.shopRepository
        feedbackRepository = menuController.feedbackRepository
        currencyId = menuController.currency.id
    }

    override fun runPayment(activity: Activity, menuController: MenuController, response: PurchaseResponse) {
        // Only the five listed provider types open the web payment screen, and for them
        // redirectUrl must be non-null or the assertion throws; any other type does nothing.
        when (response.paymentProviderType) {
            PaymentProviderType.NONE,
            PaymentProviderType.LIQ_PAY,
            PaymentProviderType.PAY_PAL,
            PaymentProviderType.CREDIT_GUARD,
            PaymentProviderType.VISA -> {
                menuController.navigationController
                        .goWebPayment(response.redirectUrl!!, true)
            }
            else -> {
            }
        }
    }

    override fun getDiscountedProducts(productModels: List<ProductModel>?, couponModel: CouponModel) {
        val discountedProducts = ArrayList<DiscountedProductModel>()
        var discountedAmount = 0.0
        // Applicant ids with no matching product are skipped, and a repeated id counts its product
        // twice. A null product list gives an empty list and a saving of 0.0.
        for (productId in couponModel.applicantIds) {
            val product = productModels?.firstOrNull { it.id == productId.toInt() }
            if (product != null) {
                val discountedProduct = getDiscountedProduct(product, couponModel)
                discountedProducts.add(discountedProduct)
                discountedAmount += discountedProduct.oldPrice - discountedProduct.newPrice
            }
        }
        view.onGetDiscountedProductsSuccess(discountedProducts, discountedAmount)
    }

    private fun getDiscountedProduct(product: ProductModel, coupon: CouponModel): DiscountedProductModel {
        val productPrice = product.totalPrice(currencyId)
        val newPrice: Double
        // A percent discount takes priority over fixed discounts. For example, a price of 80 with
        // a 25 percent coupon gives 80 - 80 * 25 / 100 = 60.
        newPrice = if (coupon.percentDiscountAmount != null) {
            productPrice - productPrice * coupon.percentDiscountAmount.toInt() / 100
        } else {
            getDiscountedPrice(coupon.discounts, productPrice, currencyId)
        }
        return DiscountedProductModel(product.name, newPrice, productPrice)
    }

    /**
     * Uses the first discount for the currency. A price of 50 with a value of 20 gives 30, while a
     * value of 50 or 60 gives 0.0. With no discount for the currency, the price is returned
     * unchanged.
     */
    private fun getDiscountedPrice(discounts: List<Discount>, oldPrice: Double, currencyId: Int): Double {
        val discount = discounts.firstOrNull { currencyId == it.currencyId }
        if (discount != null) {
            val discountedAmount = oldPrice - discount.value
            if (discountedAmount > 0) {
                return discountedAmount
            }
        } else {
            return oldPrice
        }
        return 0.0
    }

    override fun requestFeedbackQuestions(feedbackType: FeedbackTarget) {
        // Both results come back to the view through callbacks scoped to the presenter's
        // coroutineContext.
        feedbackRepository.getQuestions(feedbackType, coroutineContext,
                { view.onRequestFeedbackQuestionsSuccess(it) },
                { code, message -> view.onRequestFeedbackQuestionsError(code, message) })
    }

    override fun requestCouponDiscount(couponText: String, products: List<ProductModel>) {
        shopRepository.getCouponDiscount(couponText, getProductIds(products), coroutineContext,
                { view.onRequestCouponDiscountSuccess(it) },
                { code, message -> view.onRequestCouponDiscountError(code, message) })
    }

    private fun getProductIds(products: List<ProductModel>): List<Int> {
        // Ids keep the product order, and duplicates are kept.
        return products.map(ProductModel::id)
    }

    override fun requestMakePurchase(requestModel: PurchaseRequestModel) {
        Timber.d("requestMakePurchase")
        shopRepository.makePurchase(requestModel, coroutineContext,
                { view.onRequestMakePurchaseSuccess(it) },
                { code, message -> view.onRequestMakePurchaseError(code, message) })
    }
}
