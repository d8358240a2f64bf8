/*
 * Receives Firebase messages and token updates. Incoming data payloads go to the injected
 * notification handler. Each new token is saved in shared preferences and then registered with the
 * server together with the device id. Dependencies are injected in onCreate, before these
 * callbacks use them. The registration job is kept so that onDestroy can cancel it if it is not
 * already cancelled.
 */
package com.ralvevex.app3682.push.fcm

import com.ralvevex.app3682.MainApplication
import com.ralvevex.app3682.component.network.repository.AppConfigRepository
import com.ralvevex.app3682.component.notification.NotificationHandler
import com.ralvevex.app3682.model.push.RegisterGcmDeviceModel
import com.ralvevex.app3682.util.getDeviceId
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.Job
import timber.log.Timber
import java.util.concurrent.CountDownLatch
import javax.inject.Inject
import android.content.SharedPreferences

class FirebaseNotificationService : FirebaseMessagingService() {

    @Inject
    lateinit var notificationHandler: NotificationHandler

    @Inject
    lateinit var sharedPreferences: SharedPreferences

    @Inject
    lateinit var appConfigRepository: AppConfigRepository

    private var job: Job? = null

    companion object {

        /**
         * Shared preferences key under which onNewToken stores the latest token.
         */
        const val PREFERENCE_FIRE_BASE_TOKEN_KEY = "fire_base_token"

        private const val TAG = "FirebaseNotificationService"
    }

    /**
     * Counted down by either registration callback, on success or on failure.
     */
    private val latch = CountDownLatch(1)

    private fun sendRegistrationToServer(token: String) {
        val deviceId = getDeviceId(this)
        val model = RegisterGcmDeviceModel(token, deviceId)
        Timber.d("sendRegistrationToServer, token $model")
        job = appConfigRepository.registerFcmDevice(model, Job(),
                { latch.countDown() },
                { _, _ -> latch.countDown() }
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        Timber.d("onDestroy")
        if (job?.isCancelled == false) {
            job?.cancel()
        }
    }

    override fun onCreate() {
        super.onCreate()
        (application as MainApplication).injector?.inject(this)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Timber.d("onMessageReceived: From " + remoteMessage.from + " Bundle = " + remoteMessage.data)
        notificationHandler.post(remoteMessage.data)
    }

    override fun onNewToken(token: String) {
        Timber.d("onTokenRefresh")
        // apply() writes asynchronously, so the token is queued for storage before the
        // registration request starts.
        sharedPreferences.edit().putString(PREFERENCE_FIRE_BASE_TOKEN_KEY, token).apply()
        sendRegistrationToServer(token)
    }
}
