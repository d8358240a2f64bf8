/*
 * Declares the account endpoints as a Retrofit interface: sign-in, registration, password changes,
 * profile and contact data, device settings, and paged lists of appointments, feed items,
 * purchases and wishes. Each method only describes a request, and Retrofit builds the call from
 * the annotations. Each one returns a Deferred that the caller awaits for either the decoded model
 * or a raw ResponseBody. The interface keeps no state, so calls can be made in any order.
 */
package com.ralvevex.app3682.component.network.api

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
import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface MyAccountApi {

    @GET("Config/Login")
    fun getLoginTypes(): Deferred<List<LoginTypeModel>>

    /**
     * The request is form-encoded, so the five fields go in the body as key=value pairs under
     * exactly these names, with role and appId sent as decimal text.
     */
    @FormUrlEncoded
    @POST("Token")
    fun login(@Field("username") username: String, @Field("password") password: String,
        @Field("grant_type") grantType: String, @Field("role") role: Int, @Field("appId") appId: Int): Deferred<AccessTokenResponseModel>

    /**
     * The device identifier is substituted into the URL path, while email, password and app id
     * travel as form fields.
     */
    @FormUrlEncoded
    @POST("account/register/{uniqueDeviceIdentifier}")
    fun register(@Field("email") email: String, @Field("Password") password: String,
        @Field("AppId") appId: Int, @Path("uniqueDeviceIdentifier") uniqueDeviceIdentifier: String): Deferred<AccessTokenResponseModel>

    @GET("Account/ExternalLoginV2")
    fun externalLogin(@Query("accessToken") accessToken: String,
        @Query("provider") provider: String): Deferred<AccessTokenResponseModel>

    @PUT("Client/ChangePassword")
    fun changePassword(@Body request: ChangePasswordRequest): Deferred<ResponseBody>

    @POST("account/App/ForgotPassword")
    fun forgetPassword(@Body request: ForgetPasswordRequest): Deferred<ResponseBody>

    @GET("Client/Profile/{id}")
    fun getUserProfile(@Path("id") userId: Int): Deferred<UserProfile>

    /**
     * account and appProfile send the same GET and differ only in the type the response is decoded
     * into; saveAccount PUTs to the same path and expects the updated Account back.
     */
    @GET("Client/AppProfile")
    fun account(): Deferred<Account>

    @GET("Client/AppProfile")
    fun appProfile(): Deferred<AppProfile>

    @PUT("Client/ContactInfo")
    fun changeContactInfo(@Body request: ClientContactInfo): Deferred<ResponseBody>

    @PUT("Client/AppProfile")
    fun saveAccount(@Body account: Account): Deferred<Account>

    /**
     * For this list and the other paged lists below, Retrofit leaves a null id out of the query
     * string, so the request is sent without that parameter.
     */
    @GET("v2/bookings/Profile")
    fun getMyAppointmentPaginationInfo(@Query("bookingInfoId") bookingInfoId: Int?): Deferred<PaginationResponse<AppointmentModel>>

    @GET("v2/bookings/{bookingInfoId}")
    fun getMyAppointmentInfo(@Path("bookingInfoId") bookingInfoId: Int): Deferred<AppointmentModel>

    /**
     * Both ids are optional, and each one is left out on its own when it is null.
     */
    @GET("v2/Feed/Profile")
    fun getMyFeedPaginationInfo(@Query("feedId") feedId: Int?, @Query("anotherProfileClientId") anotherProfileClientId: Int?): Deferred<PaginationResponse<FeedModel>>

    @GET("Purchase/MyPurchases")
    fun getMyPurchaseProductsPaginationInfo(@Query("purchaseId") purchaseId: Int?): Deferred<PaginationResponse<PurchaseModel>>

    @GET("Purchase/{purchaseId}")
    fun getMyPurchaseProduct(@Path("purchaseId") purchaseId: Int): Deferred<PurchaseModel>

    /**
     * getSettings and setSettings share the device-keyed path, so one identifier string both reads
     * and writes a device's settings.
     */
    @GET("Settings/Device/{uniqueDeviceIdentifier}")
    fun getSettings(@Path("uniqueDeviceIdentifier") uniqueDeviceIdentifier: String): Deferred<AccountSettings>

    @PUT("Settings/Device/{uniqueDeviceIdentifier}")
    fun setSettings(@Body body: AccountSettings, @Path("uniqueDeviceIdentifier") uniqueDeviceIdentifier: String): Deferred<ResponseBody>

    /**
     * Returns the whole list in one response, unlike the paged wish endpoint below.
     */
    @GET("Wish")
    fun wishProducts(): Deferred<List<ProductModel>>

    @GET("Wish/Paginated")
    fun getMyWishListPaginationInfo(@Query("wishId") wishId: Int?): Deferred<PaginationResponse<WishModel>>
}
