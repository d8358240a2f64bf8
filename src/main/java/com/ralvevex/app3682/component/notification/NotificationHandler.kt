/*
 * Push payloads, given either as a string map or as a Bundle, are turned into system
 * notifications. The "type" field is parsed as an integer. Non-chat types become a generic
 * notification whose tap opens MenuActivity with extras. The chat type is decoded from JSON into a
 * ChatMessage and passed through postChatMessage. That path bumps the unread counter, then filters
 * out own messages, excluded chats and accounts with notifications off, and finally drops message
 * ids already shown. Two mutable sets carry state across calls: excluded chat ids, toggled by
 * registerChat and unregisterChat, and shown message ids, which only grow.
 */
package com.ralvevex.app3682.component.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.core.app.NotificationCompat
import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuActivity
import com.ralvevex.app3682.component.AccountManager
import com.ralvevex.app3682.component.AppConfigStorage
import com.ralvevex.app3682.component.MenuConfigStorage
import com.ralvevex.app3682.component.stat.UnreadMessagesConfig
import com.ralvevex.app3682.model.chat.chatmember.getFullName
import com.ralvevex.app3682.model.chat.chatmessage.ChatMessage
import com.ralvevex.app3682.util.imageUrl
import com.google.gson.Gson
import com.squareup.picasso.Picasso
import java.io.IOException
import timber.log.Timber

class NotificationHandler(
    private val context: Context,
    private val accountManager: AccountManager,
    private val menuConfigStorage: MenuConfigStorage,
    private val appConfigStorage: AppConfigStorage,
    private val gson: Gson,
    private val unreadMessagesConfig: UnreadMessagesConfig) {

    companion object {
        /**
         * Blink pattern for the notification light in brand colour: 100 ms on, then 3000 ms off.
         */
        private const val LIGHTS_ON_MS = 100
        private const val LIGHTS_OFF_MS = 3000

        /**
         * Both generic and chat notifications use this single channel id, so one importance
         * setting covers them all.
         */
        private const val CHANNEL = "channel"

        private const val CHAT = "Chat"

        /**
         * These keys are read from the incoming payload; "type" selects the path, and "alert"
         * becomes the visible text.
         */
        private const val TYPE_EXTRA = "type"
        private const val DATA_EXTRA = "alert"
        private const val ID_EXTRA = "id"
        private const val CHAT_MESSAGE_EXTRA = "chatMessage"

        /**
         * All chat notifications share this id, so a newer chat message replaces the previous one
         * in the shade.
         */
        private const val CHAT_NOTIFICATION_ID = 100
    }

    private val notificationManager: NotificationManager
    private val defaultSoundUri: Uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

    init {
        // The system NotificationManager is fetched once and reused for channel creation and every
        // notify call.
        notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    // Brand-coloured background with the scaled app logo centered on it
    private val geekAppsLogo by lazy {
        // The canvas matches the platform's large-icon size, so the result needs no further
        // scaling.
        val res = context.resources
        val height = res.getDimensionPixelSize(android.R.dimen.notification_large_icon_height)
        val width = res.getDimensionPixelSize(android.R.dimen.notification_large_icon_width)

        val image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(image)

        val centerX = width / 2
        val centerY = height / 2
        // The radius is the smaller half-side so the circle fits; for example, 64x48 gives centerX
        // 32 and centerY 24, so the radius is 24.
        val circleRadius = if (centerX > centerY) centerY else centerX

        val paint = Paint()
        paint.color = provideBrandColor()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            canvas.drawCircle(centerX.toFloat(), centerY.toFloat(), circleRadius.toFloat(), paint)
        } else {
            canvas.drawRect(0F, 0F, width.toFloat(), height.toFloat(), paint)
        }

        var resId = R.drawable.ic_notification

        val bmpOriginal = BitmapFactory.decodeResource(res, resId)
        // The logo is scaled to 65% of each side; for example, 64 * 0.65 = 41.6, which toInt
        // truncates to 41.
        val scale = 0.65f
        val realWidth = (width * scale).toInt()
        val realHeight = (height * scale).toInt()
        val bmpResized = Bitmap.createScaledBitmap(bmpOriginal, realWidth, realHeight, false)

        // The offsets centre the logo; for example, (64 - 41) / 2 = 11 pixels on each axis.
        canvas.drawBitmap(bmpResized, ((canvas.width - bmpResized.width) / 2).toFloat(), ((canvas.height - bmpResized.height) / 2).toFloat(), null)

        // Because the delegate is lazy, the bitmap and the brand colour in it are computed on
        // first use and kept for the life of this object.
        return@lazy image
    }

    /**
     * Chat ids whose messages must not raise a notification; they are added by unregisterChat and
     * removed by registerChat.
     */
    private val excludedChatIds = hashSetOf<String>()
    /**
     * Ids of chat messages already shown; nothing in this class removes entries.
     */
    private val receivedMessageIds = hashSetOf<Int>()

    /**
     * The getter decodes the resource again on every access; nothing is cached.
     */
    private val kramerLargeIcon: Bitmap
        get() {
            val options = BitmapFactory.Options()
            options.outHeight = context.resources.getDimensionPixelSize(android.R.dimen.notification_large_icon_height)
            options.outWidth = context.resources.getDimensionPixelSize(android.R.dimen.notification_large_icon_width)
            return BitmapFactory.decodeResource(context.resources, R.drawable.ic_kramer_notification_large, options)
        }

    /**
     * A null or empty map returns early, before the type is parsed.
     */
    fun post(data: Map<String, String>?) {
        if (data == null || data.isEmpty()) {
            return
        }

        // A missing or non-numeric "type" makes parseInt throw NumberFormatException, which
        // escapes this method.
        val notificationId = Integer.parseInt(data[TYPE_EXTRA])
        if (notificationId != NotificationIds.NEW_CHAT_MESSAGE) {
            val dataValue = data[DATA_EXTRA]
            val entityId = data[ID_EXTRA]

            Timber.d("post notificationId=$notificationId, data=$dataValue, id=$entityId")
            show(notificationId, dataValue, entityId)

        } else {
            val messageJson = data[CHAT_MESSAGE_EXTRA]
            // If the JSON fails to parse, the result is null and the message is dropped without a
            // notification.
            val chatMessage = parseJsonField(messageJson, ChatMessage::class.java)
            if (chatMessage != null) {
                postChatMessage(chatMessage)
            }
        }
    }

    /**
     * This method routes a Bundle the same way as the map version, but only null is rejected here;
     * an empty Bundle reaches parseInt with a null string.
     */
    fun post(data: Bundle?) {
        Timber.d("post " + data)
        if (data == null) {
            return
        }

        val notificationId = Integer.parseInt(data.getString(TYPE_EXTRA))
        if (notificationId != NotificationIds.NEW_CHAT_MESSAGE) {
            val dataValue = data.getString(DATA_EXTRA)
            val entityId = data.getString(ID_EXTRA)

            Timber.d("post notificationId=$notificationId, data=$dataValue, id=$entityId")
            show(notificationId, dataValue, entityId)

        } else {
            val messageJson = data.getString(CHAT_MESSAGE_EXTRA)
            val chatMessage = parseJsonField(messageJson, ChatMessage::class.java)
            if (chatMessage != null) {
                postChatMessage(chatMessage)
            }
        }
    }

    private fun show(notificationId: Int, notificationData: String?, id: String?) {
        // The channel is created on every call; re-creating an existing channel id does not
        // duplicate it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(CHANNEL, CHAT, NotificationManager.IMPORTANCE_HIGH)
            notificationManager.createNotificationChannel(channel)
        }

        // createBasicNotification adds the logo as the large icon only for the tracker message
        // type.
        val builder = createBasicNotification(notificationId)
                .setContentTitle(context.getString(R.string.app_name))
                .setSmallIcon(R.drawable.ic_notification_bell)
                .setStyle(NotificationCompat.BigTextStyle().bigText(notificationData))
                .setContentText(notificationData)
                .setLights(provideBrandColor(), LIGHTS_ON_MS, LIGHTS_OFF_MS)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setChannelId(CHANNEL)
                .setContentIntent(pushNotificationContentPendingIntent(notificationId, notificationData, id))

        // The Kramer build replaces the small icon and sets its own large icon, overriding any
        // logo added above.
        if (appConfigStorage.isKramerApp) {
            builder.setSmallIcon(R.drawable.ic_kramer_notification_small)
                    .setLargeIcon(kramerLargeIcon)
        }

        // The payload type doubles as the notification id, so a second push of the same type
        // replaces the first.
        this.notificationManager.notify(notificationId, builder.build())
    }

    /**
     * Gson returns null for null input, and any parse exception is logged and also turned into
     * null.
     */
    private fun <T> parseJsonField(json: String?, classOfType: Class<T>): T? {
        try {
            return gson.fromJson(json, classOfType)
        } catch (exc: Exception) {
            Timber.w(exc)
            return null
        }
    }

    /**
     * The unread counter rises for every message with a conversation id, even own messages or
     * excluded chats that show nothing.
     */
    fun postChatMessage(message: ChatMessage) {
        message.conversationId?.let { unreadMessagesConfig.increaseCounter(it) }
        if (!message.isOwn && !excludedChatIds.contains(message.conversationId)) {
            // With no saved account or no settings, notifications default to off.
            val showNotifications = accountManager.restoreAccount()?.accountSettings?.showNotifications ?: false
            if (showNotifications) {
                show(message)
            }
        }
    }

    /**
     * This builder is used only by the generic path; the chat path builds its own.
     */
    private fun createBasicNotification(notificationId: Int): NotificationCompat.Builder {
        val builder = NotificationCompat.Builder(context)
        if (notificationId == NotificationIds.GEEK_TRACKER_MESSAGE) {
            builder.setLargeIcon(geekAppsLogo)
        }
        return builder
    }

    /**
     * Every message reaching this point has passed the filters in postChatMessage.
     */
    private fun show(message: ChatMessage) {
        Timber.d("show(message = [" + message + "])")

        // A message id seen before is ignored, so duplicate deliveries of the same message show
        // only once.
        if (receivedMessageIds.contains(message.id)) {
            Timber.d("message has already been shown")
            return
        }

        // The id is recorded before display, so a message is shown once.
        receivedMessageIds.add(message.id)

        val owner = message.owner

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(CHANNEL, CHAT, NotificationManager.IMPORTANCE_HIGH)
            notificationManager.createNotificationChannel(channel)
        }

        val builder = NotificationCompat.Builder(context)
                .setContentTitle(owner.getFullName())
                .setSmallIcon(R.drawable.ic_message)
                .setLights(provideBrandColor(), LIGHTS_ON_MS, LIGHTS_OFF_MS)
                .setStyle(NotificationCompat.BigTextStyle().bigText(message.body))
                .setContentText(message.body)
                .setAutoCancel(true)
                .setChannelId(CHANNEL)
                .setContentIntent(chatNotificationContentPendingIntent(message))
                .setSound(defaultSoundUri)

        try {
            // Picasso's get() loads synchronously and refuses the main thread, so chat messages
            // must be posted off it. On IOException the notification is shown without the avatar.
            builder.setLargeIcon(Picasso.with(context).load(imageUrl(owner.imageName)).get())
        } catch (exc: IOException) {
            // When the avatar fails to load, the error is printed and the notification still goes
            // out without it.
            exc.printStackTrace()
        }
        notificationManager.notify(CHAT_NOTIFICATION_ID, builder.build())
    }

    /**
     * Notifications for this chat become allowed again.
     */
    fun registerChat(chatId: String) {
        excludedChatIds.remove(chatId)
    }

    /**
     * Messages from this chat stop raising notifications until registerChat is called with the
     * same id.
     */
    fun unregisterChat(chatId: String) {
        excludedChatIds.add(chatId)
    }

    private fun pushNotificationContentPendingIntent(notificationId: Int, notificationData: String?, id: String?): PendingIntent {
        val resultIntent = Intent(context, MenuActivity::class.java)
        resultIntent.putExtras(MenuActivity.createNotificationExtras(notificationId, notificationData, id))
        // Extras are not part of PendingIntent identity, so the request code is the notification
        // id: each notification keeps its own extras instead of reusing an earlier one's.
        resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

        // FLAG_ONE_SHOT lets the tap fire only once, and FLAG_UPDATE_CURRENT replaces the extras
        // of any matching earlier intent.
        return PendingIntent.getActivity(context, notificationId, resultIntent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT)
    }

    /**
     * The tap intent carries the whole ChatMessage under a fixed action, so the receiver can tell
     * a chat opening from other launches.
     */
    private fun chatNotificationContentPendingIntent(chatMessage: ChatMessage): PendingIntent {
        val intentForOpen = Intent(context, MenuActivity::class.java)
        intentForOpen.action = NotificationIntentConstants.ACTION_CHAT_NOTIFICATION_OPENED
        intentForOpen.putExtra(NotificationIntentConstants.CHAT_MESSAGE_EXTRA, chatMessage)

        // Request code 0 with FLAG_CANCEL_CURRENT cancels the previous chat intent, so only the
        // latest chat notification's tap carries a valid message.
        return PendingIntent.getActivity(context, 0, intentForOpen, PendingIntent.FLAG_CANCEL_CURRENT)
    }

    /**
     * The colour comes from the current menu config on each call, except the cached logo, which
     * keeps the colour read at first use.
     */
    private fun provideBrandColor(): Int {
        Timber.d("provideBrandColor")
        return menuConfigStorage.menuConfig.parsedColor()
    }
}
