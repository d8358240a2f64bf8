/*
 * Retrofit endpoints for app-wide setup and device state. App configuration and app details are
 * read with the app id in the URL path, and the menu config takes no arguments. The location,
 * device-token and logout calls each send a body model and return the raw response.
 */
package com.ralvevex.app3682.component.network.api

import com.ralvevex.app3682.model.DeviceLocationModel
import com.ralvevex.app3682.model.about.appdetailsmodel.AppDetailsModel
import com.ralvevex.app3682.model.push.RegisterGcmDeviceModel
import com.ralvevex.app3682.model.push.UnregisterDeviceModel
import com.ralvevex.app3682.model.settings.appconfig.AppConfig
import com.ralvevex.app3682.model.settings.menu.MenuConfig
import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface AppConfigApi {

    @GET("Application/AppConfigV2/{appId}")
    fun getAppConfig(@Path("appId") appId: Int): Deferred<AppConfig>

    @GET("Config/Menu")
    fun menuConfig(): Deferred<MenuConfig>

    @GET("AppDetails/AppV2/{appId}")
    fun getAppDetails(@Path("appId") appId: Int): Deferred<AppDetailsModel>

    @PUT("PushTracker/Location")
    fun sendLocation(@Body model: DeviceLocationModel): Deferred<ResponseBody>

    /**
     * Token registration uses PUT, while unRegisterDevice uses POST to a logout path. Both hand
     * back an unparsed ResponseBody.
     */
    @PUT("Client/DeviceToken")
    fun registerGcmDevice(@Body model: RegisterGcmDeviceModel): Deferred<ResponseBody>

    @POST("Client/Logout")
    fun unRegisterDevice(@Body model: UnregisterDeviceModel): Deferred<ResponseBody>
}
