/*
 * Forwards chat requests to ChatApi: sending, editing and deleting messages, listing
 * conversations, paging through messages, searching, and signalling typing and seen state. Each
 * method passes the Deferred from ChatApi to runAsync when a result is returned, or to
 * runWithoutResultAsync when it is not. Each call also carries the caller's coroutine context and
 * callbacks and the shared TokenErrorHandler. No state is kept between calls.
 */
package com.ralvevex.app3682.component.network.repository

import com.ralvevex.app3682.component.network.TokenErrorHandler
import com.ralvevex.app3682.component.network.api.ChatApi
import com.ralvevex.app3682.model.PaginationResponse
import com.ralvevex.app3682.model.chat.ChatSeenModel
import com.ralvevex.app3682.model.chat.ConversationId
import com.ralvevex.app3682.model.chat.chatcreatemessage.ChatCreateMessage
import com.ralvevex.app3682.model.chat.chatmessage.ChatMessage
import com.ralvevex.app3682.model.chat.search.chatconversation.ChatConversationModel
import com.ralvevex.app3682.model.chat.search.newuserconversation.NewUserConversationModel
import com.ralvevex.app3682.util.extension.runAsync
import com.ralvevex.app3682.util.extension.runWithoutResultAsync
import kotlin.coroutines.CoroutineContext

class ChatRepository(private val chatApi: ChatApi, private val tokenErrorHandler: TokenErrorHandler) {

    /**
     * Takes a ChatCreateMessage but delivers a ChatMessage on success, the same type that
     * editMessage takes and deleteMessage returns.
     */
    fun sendMessage(message: ChatCreateMessage,
                    coroutineContext: CoroutineContext,
                    onSuccess: (ChatMessage) -> Unit,
                    onFailed: (Int, String) -> Unit) {
        chatApi.sendMessage(message)
            .runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * The whole ChatMessage goes to the api unchanged, and the ChatMessage the api returns comes
     * back through onSuccess.
     */
    fun editMessage(message: ChatMessage,
                    coroutineContext: CoroutineContext,
                    onSuccess: (ChatMessage) -> Unit,
                    onFailed: (Int, String) -> Unit) {
        chatApi.editMessage(message)
            .runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * Needs no identifier and yields one ChatConversationModel, the same type that
     * getConversations delivers as a list.
     */
    fun getConversationWithAdmin(coroutineContext: CoroutineContext,
                                 onSuccess: (ChatConversationModel) -> Unit,
                                 onFailed: (Int, String) -> Unit) {
        chatApi.conversationWithAdmin()
            .runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun getConversations(coroutineContext: CoroutineContext,
                         onSuccess: (List<ChatConversationModel>) -> Unit,
                         onFailed: (Int, String) -> Unit) {
        chatApi.conversations()
            .runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * messageId may be null and goes to the api as is, so what a null versus a given id selects is
     * decided by ChatApi; the page arrives wrapped in PaginationResponse.
     */
    fun getConversationMessages(conversationId: String,
                                messageId: Int?,
                                coroutineContext: CoroutineContext,
                                onSuccess: (PaginationResponse<ChatMessage>) -> Unit,
                                onFailed: (Int, String) -> Unit) {
        chatApi.getConversationMessages(conversationId, messageId)
            .runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * sendIsTyping and sendSeen go through runWithoutResultAsync, so their onSuccess takes no
     * argument and receives nothing from the response.
     */
    fun sendIsTyping(request: ConversationId,
                     coroutineContext: CoroutineContext,
                     onSuccess: () -> Unit,
                     onFailed: (Int, String) -> Unit) {
        chatApi.sendIsTyping(request)
            .runWithoutResultAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun sendSeen(request: ChatSeenModel,
                 coroutineContext: CoroutineContext,
                 onSuccess: () -> Unit,
                 onFailed: (Int, String) -> Unit) {
        chatApi.sendSeen(request)
            .runWithoutResultAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * key and conversationId are both nullable while count is not; all three are passed to
     * getSearchedModels unchanged, and results come back as a PaginationResponse of conversations.
     */
    fun getChatSearchResult(key: String?,
                            conversationId: String?,
                            count: Int,
                            coroutineContext: CoroutineContext,
                            onSuccess: (PaginationResponse<ChatConversationModel>) -> Unit,
                            onFailed: (Int, String) -> Unit) {
        chatApi.getSearchedModels(key, conversationId, count)
            .runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * Mirrors getChatSearchResult, but calls getSearchedNewUser with a nullable clientId in place
     * of conversationId and pages NewUserConversationModel items.
     */
    fun getChatSearchNewUser(key: String?,
                             clientId: Int?,
                             count: Int,
                             coroutineContext: CoroutineContext,
                             onSuccess: (PaginationResponse<NewUserConversationModel>) -> Unit,
                             onFailed: (Int, String) -> Unit) {
        chatApi.getSearchedNewUser(key, clientId, count)
            .runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * Deletion goes through runAsync, not runWithoutResultAsync, so onSuccess receives the
     * ChatMessage that the api returns for messageId.
     */
    fun deleteMessage(messageId: Int,
                      coroutineContext: CoroutineContext,
                      onSuccess: (ChatMessage) -> Unit,
                      onFailed: (Int, String) -> Unit) {
        chatApi.deleteMessage(messageId)
            .runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }
}
