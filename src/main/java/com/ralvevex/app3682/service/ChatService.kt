package com.ralvevex.app3682.service

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import com.ralvevex.app3682.MainApplication
import com.ralvevex.app3682.component.AccountManager
import com.ralvevex.app3682.component.notification.NotificationHandler
import javax.inject.Inject

/**
 * Live chat connection while the app runs (started and stopped through tryConnect/disconnect).
 */
class ChatService : Service() {

    @Inject
    lateinit var mAccountManager: AccountManager

    @Inject
    lateinit var mNotificationHandler: NotificationHandler

    override fun onCreate() {
        super.onCreate()
        (application as MainApplication).injector?.inject(this)
    }

    override fun onBind(intent: Intent?): IBinder? = null

    companion object {

        @JvmStatic
        fun tryConnect(context: Context?) {
            context?.startService(Intent(context, ChatService::class.java))
        }

        @JvmStatic
        fun disconnect(context: Context?) {
            context?.stopService(Intent(context, ChatService::class.java))
        }
    }
}
