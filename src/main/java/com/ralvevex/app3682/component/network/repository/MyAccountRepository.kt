/*
 * Wraps the account endpoints of MyAccountApi in callback-style methods. Each method makes its API
 * call right away and hands the result, together with the caller's CoroutineContext, the onSuccess
 * and onFailed callbacks and the shared TokenErrorHandler, to runAsync. Calls that deliver nothing
 * to onSuccess go to runWithoutResultAsync instead. Success reaches onSuccess typed as the
 * endpoint's model, and failure reaches onFailed as a code with an optional message. The class
 * keeps no state beyond the API and handler injected through its constructor.
 */
package com.ralvevex.app3682.component.network.repository

import com.ralvevex.app3682.component.network.TokenErrorHandler
import com.ralvevex.app3682.component.network.api.MyAccountApi
import com.ralvevex.app3682.model.PaginationResponse
import com.ralvevex.app3682.model.account.AccountSettings
import com.ralvevex.app3682.model.account.AppProfile
import com.ralvevex.app3682.model.account.ClientContactInfo
import com.ralvevex.app3682.model.account.acountmodel.Account
import com.ralvevex.app3682.model.account.userprofilemodel.UserProfile
import com.ralvevex.app3682.model.feed.FeedModel
import com.ralvevex.app3682.model.history.WishModel
import com.ralvevex.app3682.model.history.appointment.appointmentmodel.AppointmentModel
import com.ralvevex.app3682.model.network.AccessTokenResponseModel
import com.ralvevex.app3682.model.network.ChangePasswordRequest
import com.ralvevex.app3682.model.network.ForgetPasswordRequest
import com.ralvevex.app3682.model.network.LoginTypeModel
import com.ralvevex.app3682.model.shop.productdetails.product.ProductModel
import com.ralvevex.app3682.model.shop.purchase.purchasemodel.PurchaseModel
import com.ralvevex.app3682.util.extension.runAsync
import com.ralvevex.app3682.util.extension.runWithoutResultAsync
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

/**
 * Every method passes the same TokenErrorHandler, so token errors from any endpoint here are
 * routed to one place.
 */
class MyAccountRepository(
    private val myAccountApi: MyAccountApi,
    private val tokenErrorHandler: TokenErrorHandler
) {

    companion object {

        /**
         * Fixed grant type sent on every password login; callers cannot choose another.
         */
        private const val GRANT_TYPE = "password"
        /**
         * Role value passed unchanged to the login endpoint on every call.
         */
        private const val CLIENT_ROLE = 1
    }

    /**
     * onSuccess receives the AccessTokenResponseModel from the registration call, so a successful
     * sign-up also yields a token response without a separate login.
     */
    fun register(
        appId: Int,
        email: String,
        password: String,
        uniqueDeviceIdentifier: String,
        coroutineContext: CoroutineContext,
        onSuccess: (AccessTokenResponseModel) -> Unit,
        onFailed: (code: Int, message: String?) -> Unit
    ) {
        // The API takes email and password before appId and the device identifier, which differs
        // from this method's parameter order, so any change here must keep the order
        // MyAccountApi.register expects.
        runAsync(
            myAccountApi.register(
                email,
                password, appId, uniqueDeviceIdentifier
            ),
            coroutineContext, onSuccess, onFailed,
            tokenErrorHandler
        )
    }

    /**
     * Forwards the external provider's token and provider name unchanged and returns the same
     * token response type as the password login.
     */
    fun externalLogin(
        accessToken: String,
        loginProvider: String,
        coroutineContext: CoroutineContext,
        onSuccess: (AccessTokenResponseModel) -> Unit,
        onFailed: (code: Int, message: String?) -> Unit
    ) {
        runAsync(
            myAccountApi.externalLogin(accessToken, loginProvider),
            coroutineContext, onSuccess, onFailed,
            tokenErrorHandler
        )
    }

    fun login(
        appId: Int,
        userName: String,
        password: String,
        coroutineContext: CoroutineContext,
        onSuccess: (AccessTokenResponseModel) -> Unit,
        onFailed: (code: Int, message: String?) -> Unit
    ) {
        // Arguments are evaluated first, so myAccountApi.login is called before runAsync receives
        // its result, with the two companion constants filling the grant-type and role slots.
        runAsync(
            myAccountApi.login(
                userName,
                password,
                GRANT_TYPE,
                CLIENT_ROLE,
                appId
            ),
            coroutineContext,
            onSuccess,
            onFailed,
            tokenErrorHandler
        )
    }

    /**
     * The email and appId are wrapped in a ForgetPasswordRequest body, and onSuccess takes no
     * argument because runWithoutResultAsync delivers no result.
     */
    fun forgotPassword(
        appId: Int,
        email: String,
        coroutineContext: CoroutineContext,
        onSuccess: () -> Unit,
        onFailed: (code: Int, message: String?) -> Unit
    ) {
        runWithoutResultAsync(
            myAccountApi.forgetPassword(ForgetPasswordRequest(email, appId)),
            coroutineContext, onSuccess, onFailed,
            tokenErrorHandler
        )
    }

    /**
     * This is the only method that returns what runAsync gives back, so only this request hands
     * the caller a Job; the other methods discard it.
     */
    fun getLoginTypes(
        coroutineContext: CoroutineContext,
        onSuccess: (list: List<LoginTypeModel>) -> Unit,
        onFailed: (code: Int, message: String?) -> Unit
    ): Job {
        return runAsync(
            myAccountApi.getLoginTypes(),
            coroutineContext,
            onSuccess, onFailed, tokenErrorHandler
        )
    }

    /**
     * Settings are fetched per device, so the deviceId given here should match the one later
     * passed to setSettings.
     */
    fun getSettings(
        deviceId: String,
        coroutineContext: CoroutineContext,
        onSuccess: (settings: AccountSettings) -> Unit,
        onFailed: (code: Int, message: String?) -> Unit
    ) {
        runAsync(
            myAccountApi.getSettings(deviceId),
            coroutineContext,
            onSuccess,
            onFailed,
            tokenErrorHandler
        )
    }

    /**
     * Sends the whole AccountSettings body together with the deviceId, and reports only success or
     * failure.
     */
    fun setSettings(
        body: AccountSettings,
        deviceId: String,
        coroutineContext: CoroutineContext, onSuccess: () -> Unit,
        onFailed: (code: Int, message: String?) -> Unit
    ) {
        runWithoutResultAsync(
            myAccountApi.setSettings(body, deviceId),
            coroutineContext, onSuccess, onFailed, tokenErrorHandler
        )
    }

    /**
     * Loads the current Account; no user id is passed, so which account comes back is decided by
     * the API call itself.
     */
    fun getAccount(
        coroutineContext: CoroutineContext,
        onSuccess: (account: Account) -> Unit,
        onFailed: (code: Int, message: String?) -> Unit
    ) {
        runAsync(
            myAccountApi.account(),
            coroutineContext,
            onSuccess, onFailed,
            tokenErrorHandler
        )
    }

    /**
     * onSuccess is fed from the result of myAccountApi.saveAccount, not from the account argument.
     */
    fun saveAccount(
        account: Account,
        coroutineContext: CoroutineContext,
        onSuccess: (account: Account) -> Unit,
        onFailed: (code: Int, message: String?) -> Unit
    ) {
        runAsync(
            myAccountApi.saveAccount(account),
            coroutineContext, onSuccess, onFailed, tokenErrorHandler
        )
    }

    fun changePassword(
        currentPassword: String,
        newPassword: String,
        coroutineContext: CoroutineContext,
        onSuccess: () -> Unit,
        onFailed: (code: Int, message: String?) -> Unit
    ) {
        // Both passwords are packed into one request body before the call is made.
        val request = ChangePasswordRequest(currentPassword, newPassword)
        runWithoutResultAsync(
            myAccountApi.changePassword(request),
            coroutineContext, onSuccess, onFailed, tokenErrorHandler
        )
    }

    /**
     * The ClientContactInfo is sent as the request body unchanged, and no updated model is
     * returned to onSuccess.
     */
    fun changeContactInfo(
        request: ClientContactInfo,
        coroutineContext: CoroutineContext,
        onSuccess: () -> Unit,
        onFailed: (code: Int, message: String?) -> Unit
    ) {
        runWithoutResultAsync(
            myAccountApi.changeContactInfo(request),
            coroutineContext, onSuccess, onFailed, tokenErrorHandler
        )
    }

    /**
     * Delivers the wished products as a plain list of ProductModel with no pagination, unlike
     * getMyWishListPaginationInfo further down.
     */
    fun getWishProducts(
        coroutineContext: CoroutineContext,
        onSuccess: (list: List<ProductModel>) -> Unit,
        onFailed: (code: Int, message: String?) -> Unit
    ) {
        runAsync(
            myAccountApi.wishProducts(),
            coroutineContext, onSuccess,
            onFailed, tokenErrorHandler
        )
    }

    fun getAppProfile(
        coroutineContext: CoroutineContext,
        onSuccess: (appProfile: AppProfile) -> Unit,
        onFailed: (code: Int, message: String?) -> Unit
    ) {
        runAsync(
            myAccountApi.appProfile(),
            coroutineContext,
            onSuccess, onFailed,
            tokenErrorHandler
        )
    }

    /**
     * Unlike getAccount, this takes an explicit userId, so it can load a profile other than the
     * current user's.
     */
    fun getUserProfile(
        userId: Int,
        coroutineContext: CoroutineContext,
        onSuccess: (profile: UserProfile) -> Unit,
        onFailed: (code: Int, message: String?) -> Unit
    ) {
        runAsync(
            myAccountApi.getUserProfile(userId),
            coroutineContext, onSuccess, onFailed, tokenErrorHandler
        )
    }

    /**
     * Both ids are nullable and are forwarded as-is; what a null feedId or anotherProfileClientId
     * selects is decided by MyAccountApi.
     */
    fun getMyFeedPaginationInfo(
        feedId: Int?,
        anotherProfileClientId: Int?,
        coroutineContext: CoroutineContext,
        onSuccess: (response: PaginationResponse<FeedModel>) -> Unit,
        onFailed: (code: Int, message: String?) -> Unit
    ) {
        runAsync(
            myAccountApi.getMyFeedPaginationInfo(feedId, anotherProfileClientId),
            coroutineContext, onSuccess, onFailed, tokenErrorHandler
        )
    }

    /**
     * A null purchaseId is forwarded unchanged, and the result is a PaginationResponse of
     * PurchaseModel.
     */
    fun getMyPurchaseProductsPaginationInfo(
        purchaseId: Int?,
        coroutineContext: CoroutineContext,
        onSuccess: (response: PaginationResponse<PurchaseModel>) -> Unit,
        onFailed: (code: Int, message: String?) -> Unit
    ) {
        runAsync(
            myAccountApi.getMyPurchaseProductsPaginationInfo(purchaseId),
            coroutineContext, onSuccess, onFailed, tokenErrorHandler
        )
    }

    /**
     * Takes a non-null purchaseId and returns a single PurchaseModel, the detail counterpart of
     * the paginated call above.
     */
    fun getMyPurchaseProduct(
        purchaseId: Int, coroutineContext: CoroutineContext,
        onSuccess: (response: PurchaseModel) -> Unit,
        onFailed: (code: Int, message: String?) -> Unit
    ) {
        runAsync(
            myAccountApi.getMyPurchaseProduct(purchaseId),
            coroutineContext, onSuccess, onFailed, tokenErrorHandler
        )
    }

    /**
     * A nullable bookingInfoId is forwarded unchanged, and the result is a page of
     * AppointmentModel.
     */
    fun getMyAppointmentPaginationInfo(
        bookingInfoId: Int?,
        coroutineContext: CoroutineContext,
        onSuccess: (PaginationResponse<AppointmentModel>) -> Unit,
        onFailed: (code: Int, message: String?) -> Unit
    ) {
        runAsync(
            myAccountApi.getMyAppointmentPaginationInfo(bookingInfoId),
            coroutineContext, onSuccess, onFailed, tokenErrorHandler
        )
    }

    /**
     * Non-null counterpart of the paginated appointment call, returning one AppointmentModel for
     * the given bookingInfoId.
     */
    fun getMyAppointmentInfo(
        bookingInfoId: Int,
        coroutineContext: CoroutineContext,
        onSuccess: (AppointmentModel) -> Unit,
        onFailed: (code: Int, message: String?) -> Unit
    ) {
        runAsync(
            myAccountApi.getMyAppointmentInfo(bookingInfoId),
            coroutineContext, onSuccess, onFailed, tokenErrorHandler
        )
    }

    /**
     * A nullable wishId is forwarded unchanged, and the result is a page of WishModel rather than
     * the ProductModel list from getWishProducts.
     */
    fun getMyWishListPaginationInfo(
        wishId: Int?, coroutineContext: CoroutineContext,
        onSuccess: (PaginationResponse<WishModel>) -> Unit,
        onFailed: (code: Int, message: String?) -> Unit
    ) {
        runAsync(
            myAccountApi.getMyWishListPaginationInfo(wishId),
            coroutineContext,
            onSuccess, onFailed,
            tokenErrorHandler
        )
    }
}
