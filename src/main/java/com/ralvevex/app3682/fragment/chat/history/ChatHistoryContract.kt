/*
 * Contract between the chat history screen and its presenter. The presenter requests the
 * conversation list and registers or unregisters chats, and the view hears back through either a
 * received callback or an error callback.
 */
package com.ralvevex.app3682.fragment.chat.history

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app3682.base.fragment.BasePresenter
import com.ralvevex.app3682.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app3682.model.chat.search.chatconversation.ChatConversationModel

interface ChatHistoryContract {

    interface View: SwipeRefreshLayout.OnRefreshListener, OnDrawerOptionEnabled {

        fun onConversationsReceived(conversations: List<ChatConversationModel>)

        /**
         * Both the error id and the message are nullable, so either may be missing.
         */
        fun onConversationsError(errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter : BasePresenter() {

        abstract fun requestChatHistory()

        abstract fun registerChat(chatId: String?)

        abstract fun unregisterChat(chatId: String?)
    }
}
