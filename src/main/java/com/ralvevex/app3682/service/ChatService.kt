/*
 * An Android service that owns one SignalR hub connection and turns hub calls into app events.
 * Each start request runs connect. connect stops the service when no access token is stored, keeps
 * a connection that is already connected, and otherwise replaces any old connection with a new one
 * whose handlers post EventBus events. Injection in onCreate must happen before connect reads the
 * account manager. Stopping the service stops the connection.
 */
package com.ralvevex.app3682.service

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import com.microsoft.signalr.HubConnection
import com.microsoft.signalr.HubConnectionBuilder
import com.microsoft.signalr.HubConnectionState
import com.ralvevex.app3682.Configuration
import com.ralvevex.app3682.MainApplication
import com.ralvevex.app3682.component.AccountManager
import com.ralvevex.app3682.component.notification.NotificationHandler
import com.ralvevex.app3682.model.chat.ChatIsTypingModel
import com.ralvevex.app3682.model.chat.ChatSeenModel
import com.ralvevex.app3682.model.chat.chatmessage.ChatMessage
import com.ralvevex.app3682.model.eventbus.chat.ChatIsTypingEvent
import com.ralvevex.app3682.model.eventbus.chat.ChatMessageReceivedEvent
import com.ralvevex.app3682.model.eventbus.chat.ChatMessageSeenEvent
import io.reactivex.Single
import org.greenrobot.eventbus.EventBus
import timber.log.Timber
import javax.inject.Inject

/**
 * Live chat connection while the app runs (started and stopped through tryConnect/disconnect).
 * Receive-only: the hub's events become EventBus posts, new messages also go to the notifications.
 */
class ChatService : Service() {

    @Inject
    lateinit var mAccountManager: AccountManager

    @Inject
    lateinit var mNotificationHandler: NotificationHandler

    /**
     * Null before the first connect and after onDestroy. connect replaces it whenever it is not in
     * the connected state.
     */
    private var hubConnection: HubConnection? = null

    override fun onCreate() {
        super.onCreate()
        (application as MainApplication).injector?.inject(this)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        connect()
        // START_STICKY asks the system to recreate the service after it is killed. That calls
        // onStartCommand, and so connect, again.
        return START_STICKY
    }

    private fun connect() {
        if (!mAccountManager.isTokenExist()) {
            // Without a stored token no connection is made, and the service stops itself.
            stopSelf()
            return
        }
        // Repeated tryConnect calls on a connected service change nothing.
        if (hubConnection?.connectionState == HubConnectionState.CONNECTED) return
        // A connection that is not connected is stopped before a new one is built, so the field
        // holds a single connection.
        hubConnection?.stop()
        // Single.defer reads the token each time the client subscribes, so a token stored after
        // construction is still used. A missing token becomes an empty string.
        val connection = HubConnectionBuilder.create(Configuration.SERVER_CHAT_URL)
                .withAccessTokenProvider(Single.defer { Single.just(mAccountManager.restoreAccessToken() ?: "") })
                .build()
        connection.on(NEW_MESSAGE, { message: ChatMessage ->
            // The unread counter goes up first, so the menu badge that the event refreshes reads it.
            mNotificationHandler.postChatMessage(message)
            EventBus.getDefault().post(ChatMessageReceivedEvent(message))
        }, ChatMessage::class.java)
        // Each handler deserialises the payload into the given class and reposts it, wrapped in
        // its event type.
        connection.on(IS_TYPING, { model: ChatIsTypingModel ->
            EventBus.getDefault().post(ChatIsTypingEvent(model))
        }, ChatIsTypingModel::class.java)
        connection.on(SEEN, { model: ChatSeenModel ->
            EventBus.getDefault().post(ChatMessageSeenEvent(model))
        }, ChatSeenModel::class.java)
        // start is asynchronous, and its outcome is only logged. A failed start leaves a
        // connection that is not connected in the field, and the next connect replaces it.
        connection.start().subscribe({ Timber.d("chat connected") }, { Timber.w(it, "chat connection failed") })
        // Stored as soon as the start is requested, before it completes.
        hubConnection = connection
    }

    override fun onDestroy() {
        // Ends the hub session when disconnect stops the service or when the system destroys it.
        hubConnection?.stop()
        hubConnection = null
        super.onDestroy()
    }

    override fun onBind(intent: Intent?): IBinder? = null

    companion object {
        private const val NEW_MESSAGE = "NewMessage"
        private const val IS_TYPING = "IsTyping"
        private const val SEEN = "Seen"

        @JvmStatic
        fun tryConnect(context: Context?) {
            // A null context does nothing. Otherwise startService delivers onStartCommand,
            // creating the service first if needed.
            context?.startService(Intent(context, ChatService::class.java))
        }

        @JvmStatic
        fun disconnect(context: Context?) {
            // stopService leads to onDestroy, which stops the connection.
            context?.stopService(Intent(context, ChatService::class.java))
        }
    }
}
