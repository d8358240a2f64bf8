/*
 * Presenter that loads the conversation list from the chat repository and passes chat registration
 * on to the notification handler. Both are taken from the menu controller at construction. Load
 * results go straight to the view's received or error callback.
 */
package com.ralvevex.app3682.fragment.chat.history

import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.component.network.repository.ChatRepository
import com.ralvevex.app3682.component.notification.NotificationHandler

class ChatHistoryPresenter(
    private val view: ChatHistoryContract.View,
    menuController: MenuController
) : ChatHistoryContract.Presenter() {

    private val chatRepository: ChatRepository = menuController.chatRepository
    private val notificationHandler: NotificationHandler = menuController.notificationHandler

    override fun requestChatHistory() {
        // Runs in the presenter's coroutine context, and the view's methods act as the callbacks.
        chatRepository.getConversations(coroutineContext, view::onConversationsReceived, view::onConversationsError)
    }

    override fun registerChat(chatId: String?) {
        // A null id is ignored and nothing is called.
        chatId?.let { notificationHandler.registerChat(it) }
    }

    override fun unregisterChat(chatId: String?) {
        chatId?.let { notificationHandler.unregisterChat(it) }
    }
}
