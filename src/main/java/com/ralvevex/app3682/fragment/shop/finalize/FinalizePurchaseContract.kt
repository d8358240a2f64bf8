/*
 * Defines the contract between the purchase finalizing screen and its presenter. The view calls
 * the presenter's request methods and gets each result back through a paired success or error
 * callback. Error callbacks take a nullable string resource id and a nullable message, so either
 * one may be the only one present. After a successful purchase response, runPayment goes on with
 * that response, using the activity and the menu controller.
 */
package com.ralvevex.app3682.fragment.shop.finalize

import android.app.Activity
import androidx.annotation.StringRes
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.base.fragment.BasePresenter
import com.ralvevex.app3682.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app3682.model.feedback.feedbackmodel.FeedbackModel
import com.ralvevex.app3682.model.feedback.feedbackmodel.FeedbackTarget
import com.ralvevex.app3682.model.shop.coupon.CouponModel
import com.ralvevex.app3682.model.shop.coupon.DiscountedProductModel
import com.ralvevex.app3682.model.shop.productdetails.product.ProductModel
import com.ralvevex.app3682.model.shop.purchase.PurchaseResponse
import com.ralvevex.app3682.model.shop.purchase.purchaserequestmodel.PurchaseRequestModel
import com.ralvevex.app3682.view.coupon.BaseCouponView

interface FinalizePurchaseContract {

    /**
     * Also listens for coupon view button clicks, so the coupon view can send its actions to this
     * screen.
     */
    interface View : OnDrawerOptionEnabled, BaseCouponView.OnButtonsClickListener {
        fun onRequestFeedbackQuestionsSuccess(feedbackResponse: List<FeedbackModel>)
        fun onRequestFeedbackQuestionsError(@StringRes errorId: Int?, errorMsg: String?)
        /**
         * Receives the per-product discounts together with their combined total.
         */
        fun onGetDiscountedProductsSuccess(productModels: List<DiscountedProductModel>, totalDiscount: Double)
        fun onRequestCouponDiscountSuccess(couponModel: CouponModel)
        fun onRequestCouponDiscountError(@StringRes errorId: Int?, errorMsg: String?)
        fun onRequestMakePurchaseError(@StringRes errorId: Int?, errorMsg: String?)
        fun onRequestMakePurchaseSuccess(response: PurchaseResponse)
    }

    abstract class Presenter : BasePresenter() {
        internal abstract fun requestFeedbackQuestions(feedbackType: FeedbackTarget)
        /**
         * Takes a nullable product list together with an already obtained coupon.
         */
        internal abstract fun getDiscountedProducts(productModels: List<ProductModel>?, couponModel: CouponModel)
        internal abstract fun requestCouponDiscount(couponText: String, products: List<ProductModel>)
        internal abstract fun requestMakePurchase(requestModel: PurchaseRequestModel)
        internal abstract fun runPayment(activity: Activity, menuController: MenuController, response: PurchaseResponse)
    }
}
