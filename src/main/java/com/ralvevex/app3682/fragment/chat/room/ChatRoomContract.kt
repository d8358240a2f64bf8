/*
 * Contract between a chat room screen and its presenter. The presenter covers loading the admin
 * conversation and paginated messages, keeping unsent messages, and sending, editing and deleting
 * messages. It also covers uploading attachments, typing and seen notices, and chat registration.
 * The view has a result callback, or a success and error pair, for most of these. It also listens
 * for bottom picker item clicks, swipe refresh and message actions from the chat room adapter.
 */
package com.ralvevex.app3682.fragment.chat.room

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app3682.base.fragment.BasePresenter
import com.ralvevex.app3682.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app3682.model.PaginationResponse
import com.ralvevex.app3682.model.chat.ListItem
import com.ralvevex.app3682.model.chat.chatconversationdata.ChatConversationData
import com.ralvevex.app3682.model.chat.chatcreatemessage.ChatCreateMessage
import com.ralvevex.app3682.model.chat.chatmessage.ChatMessage
import com.ralvevex.app3682.model.chat.search.chatconversation.ChatConversationModel
import com.ralvevex.app3682.model.file.UploadedFileModel
import com.ralvevex.app3682.model.file.attachmentmodel.AttachmentModel
import com.ralvevex.app3682.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app3682.view.ChatBottomPicker

interface ChatRoomContract {

    interface View: ChatBottomPicker.OnPickerItemsClickListener, SwipeRefreshLayout.OnRefreshListener,
            ChatRoomAdapter.MessagesActionCallback, OnDrawerOptionEnabled {

        /**
         * Error callbacks here take a nullable id and a nullable text, either of which may be
         * absent.
         */
        fun onConversationWithAdminReceivedError(errorId: Int?, errorMsg: String?)

        fun onConversationWithAdminReceived(conversation: ChatConversationModel?)

        fun onMessagesReceivedError(errorId: Int?, errorMsg: String?)

        fun onMessagesReceived(paginationResponse: PaginationResponse<ChatMessage>, isPagination: Boolean)

        fun addNotSentMessages(chatMessages: MutableList<ChatMessage>)

        fun onMessageSentSuccess(message: ChatMessage)

        /**
         * Unlike the other error callbacks, a send failure carries no error id or message.
         */
        fun onMessageSentError()

        fun onUploadSuccess(uploadedFile: UploadedFileModel, attachmentModel: AttachmentModel)

        fun onUploadError(errorId: Int?, errorMsg: String?)

        /**
         * Takes an adapter position, matching the kind of value removeMessage is given.
         */
        fun onDeleteMessageSuccess(adapterPosition: Int)

        fun onDeleteMessageFail(errorId: Int?, errorMsg: String?)

        fun onMessageEditSuccess(message: ChatMessage)
    }

    abstract class Presenter : BasePresenter() {

        /**
         * All presenter members are internal, so only code in the same module can call them.
         */
        internal abstract fun cancelUpload()

        internal abstract fun registerChat(chatId: String?)

        internal abstract fun unregisterChat(chatId: String?)

        internal abstract fun requestConversationWithAdmin()

        /**
         * The conversation id and the message id may both be null, and the pagination flag is
         * passed alongside them.
         */
        internal abstract fun getConversationMessages(conversationId: String?, messageId: Int?, isPagination: Boolean)

        internal abstract fun tryGetNotSentMessages(chatId: String?)

        internal abstract fun saveRetryMessage(messageToRetry: ChatMessage)

        internal abstract fun removeNotSentMessageIfNeed(message: ChatMessage)

        internal abstract fun requestSendMessage(message: ChatCreateMessage)

        internal abstract fun upload(attachment: AttachmentModel)

        internal abstract fun removeMessage(message: ChatMessage, adapterPosition: Int)

        internal abstract fun requestEditMessage(message: ChatMessage?)

        internal abstract fun sendIsTyping(conversationId: String?)

        internal abstract fun sendSeenRequest(listItems: List<ListItem>, conversationData: ChatConversationData)
    }
}
