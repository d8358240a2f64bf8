/*
 * Connects the chat room screen to the network, notification and local retry-message layers. Each
 * request hands a repository call the inherited coroutineContext plus callbacks that route the
 * outcome back to ChatRoomContract.View. The chat, file and notification services come from the
 * MenuController at construction. The retry-message table is created lazily by whichever retry
 * method runs first and is then registered with addCloseable. Attachment uploads are dispatched by
 * server type to four private methods that share the same result handling.
 */
package com.ralvevex.app3682.fragment.chat.room

import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.component.network.repository.ChatRepository
import com.ralvevex.app3682.component.network.repository.FileRepository
import com.ralvevex.app3682.component.notification.NotificationHandler
import com.ralvevex.app3682.db.repository.chat.ChatRetryMessageTableRepository
import com.ralvevex.app3682.model.chat.ChatSeenModel
import com.ralvevex.app3682.model.chat.ConversationId
import com.ralvevex.app3682.model.chat.ListItem
import com.ralvevex.app3682.model.chat.chatconversationdata.ChatConversationData
import com.ralvevex.app3682.model.chat.chatconversationdata.hasConversationId
import com.ralvevex.app3682.model.chat.chatcreatemessage.ChatCreateMessage
import com.ralvevex.app3682.model.chat.chatmessage.ChatMessage
import com.ralvevex.app3682.model.file.ServerAttachmentType
import com.ralvevex.app3682.model.file.attachmentmodel.AttachmentModel
import com.ralvevex.app3682.util.getLastMessage
import com.ralvevex.app3682.util.isExistMoreThenOneMessage

class ChatRoomPresenter(
    private val view: ChatRoomContract.View,
    menuController: MenuController
) : ChatRoomContract.Presenter() {

    private val chatRepository: ChatRepository
    private val fileRepository: FileRepository
    private val notificationHandler: NotificationHandler

    /**
     * Stays null until first needed; saveRetryMessage, tryGetNotSentMessages and
     * removeNotSentMessageIfNeed each create it and register it with addCloseable if it is still
     * null, so they may be called in any order.
     */
    private var retryMessageRepository: ChatRetryMessageTableRepository? = null

    init {
        chatRepository = menuController.chatRepository
        fileRepository = menuController.fileRepository
        notificationHandler = menuController.notificationHandler
    }

    /**
     * Holds no upload-specific logic; cancelling is done entirely by running onDestroy.
     */
    public override fun cancelUpload() {
        onDestroy()
    }

    /**
     * A null conversationId throws NullPointerException before any request is made, and
     * isPagination is handed back unchanged to onMessagesReceived with the result.
     */
    public override fun getConversationMessages(conversationId: String?, messageId: Int?, isPagination: Boolean) {
        if (conversationId == null) {
            throw NullPointerException()
        }
        chatRepository.getConversationMessages(conversationId, messageId, coroutineContext,
                { view.onMessagesReceived(it, isPagination) },
                view::onMessagesReceivedError
        )
    }

    /**
     * A null chatId is silently ignored here and in unregisterChat, unlike the message methods,
     * which throw on null.
     */
    public override fun registerChat(chatId: String?) {
        if (chatId != null) {
            notificationHandler.registerChat(chatId)
        }
    }

    public override fun unregisterChat(chatId: String?) {
        if (chatId != null) {
            notificationHandler.unregisterChat(chatId)
        }
    }

    public override fun requestConversationWithAdmin() {
        chatRepository.getConversationWithAdmin(coroutineContext,
                { view.onConversationWithAdminReceived(it) },
                view::onConversationWithAdminReceivedError
        )
    }

    /**
     * Both error arguments are discarded, so the view only learns that sending failed.
     */
    public override fun requestSendMessage(message: ChatCreateMessage) {
        chatRepository.sendMessage(message, coroutineContext,
                { view.onMessageSentSuccess(it) },
                { _, _ -> view.onMessageSentError() }
        )
    }

    /**
     * A null message throws before the request, and failures reuse onMessageSentError, so the view
     * gets the same error callback for a failed edit as for a failed send.
     */
    public override fun requestEditMessage(message: ChatMessage?) {
        if (message == null) {
            throw NullPointerException()
        }
        chatRepository.editMessage(message, coroutineContext,
                { view.onMessageEditSuccess(it) },
                { _, _ -> view.onMessageSentError() })
    }

    public override fun saveRetryMessage(messageToRetry: ChatMessage) {
        if (retryMessageRepository == null) {
            retryMessageRepository = ChatRetryMessageTableRepository()
            addCloseable(retryMessageRepository!!)
        }
        // Entries are keyed by the message's own conversationId.
        retryMessageRepository!!.add(messageToRetry.conversationId, messageToRetry)
    }

    public override fun sendIsTyping(conversationId: String?) {
        // Both callbacks are empty, so a failed typing signal is dropped without notice; a null id
        // is still wrapped in ConversationId and sent.
        chatRepository.sendIsTyping(ConversationId(conversationId), coroutineContext, {}, { _, _ -> })
    }

    /**
     * Called only from sendSeenRequest, and, like sendIsTyping, it ignores both success and
     * failure.
     */
    private fun sendSeen(conversationId: String, messageId: Int) {
        chatRepository.sendSeen(ChatSeenModel(conversationId, messageId),
                coroutineContext, {}, { _, _ -> })
    }

    /**
     * Only the four listed types have an upload path; any other type throws
     * IllegalArgumentException before a request starts.
     */
    public override fun upload(attachment: AttachmentModel) {
        when (attachment.type) {
            ServerAttachmentType.IMAGE -> uploadImage(attachment)
            ServerAttachmentType.VIDEO -> uploadVideo(attachment)
            ServerAttachmentType.AUDIO -> uploadAudioFile(attachment)
            ServerAttachmentType.FILE -> uploadFile(attachment)
            else -> throw IllegalArgumentException()
        }
    }

    public override fun tryGetNotSentMessages(chatId: String?) {
        if (retryMessageRepository == null) {
            retryMessageRepository = ChatRetryMessageTableRepository()
            addCloseable(retryMessageRepository!!)
        }
        // The stored values are copied into a new ArrayList before being passed to the view.
        val messages = ArrayList(retryMessageRepository!!.toValuesList(chatId))
        view.addNotSentMessages(messages)
    }

    public override fun removeNotSentMessageIfNeed(message: ChatMessage) {
        if (retryMessageRepository == null) {
            retryMessageRepository = ChatRetryMessageTableRepository()
            addCloseable(retryMessageRepository!!)
        }
        retryMessageRepository!!.remove(message)
    }

    override fun sendSeenRequest(listItems: List<ListItem>, conversationData: ChatConversationData) {
        // A seen receipt goes out only when hasConversationId is true and
        // isExistMoreThenOneMessage holds for the list, so, for example, a list with a single
        // message sends nothing. The id sent is that of the item getLastMessage returns, and a
        // null result also sends nothing.
        if (conversationData.hasConversationId && isExistMoreThenOneMessage(listItems)) {
            val lastMessage = getLastMessage(listItems)
            if (lastMessage != null) {
                // conversationId is nullable, so a null value still throws NullPointerException
                // here despite the hasConversationId check.
                sendSeen(conversationData.conversationId ?: throw NullPointerException(), lastMessage.id)
            }
        }
    }

    /**
     * adapterPosition is captured when the request starts and passed back on success, so the view
     * receives the row position from when deletion was requested.
     */
    override fun removeMessage(message: ChatMessage, adapterPosition: Int) {
        chatRepository.deleteMessage(
                message.id,
                coroutineContext,
                { view.onDeleteMessageSuccess(adapterPosition) },
                view::onDeleteMessageFail
        )
    }

    private fun uploadImage(attachment: AttachmentModel) {
        fileRepository.uploadImage(
                attachment.fileUri,
                coroutineContext,
                {
                    // Only the first returned item is reported, and an empty result reaches
                    // neither onUploadSuccess nor onUploadError, so the view gets no callback at
                    // all. The same attachment is passed along so the view can pair the result
                    // with it.
                    if (it.isNotEmpty()) {
                        view.onUploadSuccess(it.first(), attachment)
                    }
                },
                view::onUploadError
        )
    }

    private fun uploadVideo(attachment: AttachmentModel) {
        fileRepository.uploadVideo(
                attachment.fileUri,
                coroutineContext,
                {
                    // Same handling as the image upload: only the first item is reported, and an
                    // empty result produces no callback.
                    if (it.isNotEmpty()) {
                        view.onUploadSuccess(it.first(), attachment)
                    }
                },
                view::onUploadError
        )
    }

    private fun uploadAudioFile(attachment: AttachmentModel) {
        fileRepository.uploadAudio(
                attachment.fileUri,
                coroutineContext,
                {
                    // Same handling as the image upload: only the first item is reported, and an
                    // empty result produces no callback.
                    if (it.isNotEmpty()) {
                        view.onUploadSuccess(it.first(), attachment)
                    }
                },
                view::onUploadError
        )
    }

    private fun uploadFile(attachment: AttachmentModel) {
        fileRepository.uploadFile(
                attachment.fileUri,
                coroutineContext,
                {
                    // Same handling as the image upload: only the first item is reported, and an
                    // empty result produces no callback.
                    if (it.isNotEmpty()) {
                        view.onUploadSuccess(it.first(), attachment)
                    }
                },
                view::onUploadError
        )
    }
}
