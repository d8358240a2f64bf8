/*
 * Gives access to the app configuration, menu, app details, device location and push registration
 * endpoints. Two methods return the API's Deferred directly for the caller to await, without
 * involving the TokenErrorHandler. The other methods pass the Deferred, a coroutine context, the
 * callbacks and the handler to runAsync or runWithoutResultAsync.
 */
package com.ralvevex.app3682.component.network.repository

import com.ralvevex.app3682.component.network.TokenErrorHandler
import com.ralvevex.app3682.component.network.api.AppConfigApi
import com.ralvevex.app3682.model.DeviceLocationModel
import com.ralvevex.app3682.model.about.appdetailsmodel.AppDetailsModel
import com.ralvevex.app3682.model.push.RegisterGcmDeviceModel
import com.ralvevex.app3682.model.push.UnregisterDeviceModel
import com.ralvevex.app3682.model.settings.appconfig.AppConfig
import com.ralvevex.app3682.model.settings.menu.MenuConfig
import com.ralvevex.app3682.util.extension.runAsync
import com.ralvevex.app3682.util.extension.runWithoutResultAsync
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job

class AppConfigRepository(private val appConfigApi: AppConfigApi,
                          private val tokenErrorHandler: TokenErrorHandler) {

    /**
     * The Deferred is returned as is, so the caller is responsible for awaiting it, handling
     * errors and cancelling it.
     */
    fun getAppConfig(appId: Int): Deferred<AppConfig> = appConfigApi.getAppConfig(appId)

    fun getMenuConfig(): Deferred<MenuConfig> = appConfigApi.menuConfig()

    /**
     * Returns the Job from runWithoutResultAsync, so callers can hold or cancel it;
     * registerFcmDevice does the same.
     */
    fun sendLocation(deviceLocationModel: DeviceLocationModel,
                     coroutineContext: CoroutineContext,
                     onSuccess: () -> Unit,
                     onFailed: (status: Int?, message: String?) -> Unit): Job {
        return runWithoutResultAsync(appConfigApi.sendLocation(deviceLocationModel), coroutineContext, onSuccess,
            onFailed, tokenErrorHandler)
    }

    fun registerFcmDevice(model: RegisterGcmDeviceModel,
                          coroutineContext: CoroutineContext,
                          onSuccess: () -> Unit,
                          onFailed: (status: Int?, message: String?) -> Unit): Job {
        return runWithoutResultAsync(appConfigApi.registerGcmDevice(model), coroutineContext, onSuccess,
            onFailed, tokenErrorHandler)
    }

    /**
     * Unlike sendLocation and registerFcmDevice, this method drops the helper's return value, so
     * the caller gets no Job to cancel.
     */
    fun unRegisterDevice(model: UnregisterDeviceModel,
                         coroutineContext: CoroutineContext,
                         onSuccess: () -> Unit,
                         onFailed: (status: Int?, message: String?) -> Unit) {
        runWithoutResultAsync(appConfigApi.unRegisterDevice(model), coroutineContext,
            onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * onSuccess is typed to accept a null AppDetailsModel, so the callback has to handle null.
     */
    fun getAppDetails(appId: Int,
                      coroutineContext: CoroutineContext,
                      onSuccess: (AppDetailsModel?) -> Unit,
                      onFailed: (status: Int?, message: String?) -> Unit) {
        runAsync(appConfigApi.getAppDetails(appId), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }
}
