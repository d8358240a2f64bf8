/*
 * Chat endpoints for searching existing conversations, searching users to start new ones, opening
 * the support conversation and paging through a conversation's messages. They also send, edit and
 * delete messages and send typing and seen signals. Paged calls return a PaginationResponse, and
 * their nullable search and id arguments are dropped from the URL when null.
 */
package com.ralvevex.app3682.component.network.api

import com.ralvevex.app3682.model.PaginationResponse
import com.ralvevex.app3682.model.chat.ChatSeenModel
import com.ralvevex.app3682.model.chat.ConversationId
import com.ralvevex.app3682.model.chat.chatcreatemessage.ChatCreateMessage
import com.ralvevex.app3682.model.chat.chatmessage.ChatMessage
import com.ralvevex.app3682.model.chat.search.chatconversation.ChatConversationModel
import com.ralvevex.app3682.model.chat.search.newuserconversation.NewUserConversationModel
import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface ChatApi {

    /**
     * Both search calls require a count, while a null search text or id is simply not sent, so the
     * server receives neither parameter.
     */
    @GET("v2/Chat/App")
    fun getSearchedModels(
        @Query("search") search: String?,
        @Query("conversationId") conversationId: String?,
        @Query("count") count: Int
    ): Deferred<PaginationResponse<ChatConversationModel>>

    @GET("v2/Chat/App/Search")
    fun getSearchedNewUser(
        @Query("search") search: String?,
        @Query("clientId") clientId: Int?,
        @Query("count") count: Int
    ): Deferred<PaginationResponse<NewUserConversationModel>>

    @GET("Chat/App/Support")
    fun conversationWithAdmin(): Deferred<ChatConversationModel>

    @GET("Chat/App")
    fun conversations(): Deferred<List<ChatConversationModel>>

    @GET("v2/Chat/App/{conversationId}")
    fun getConversationMessages(
        @Path("conversationId") conversationId: String,
        @Query("messageId") messageId: Int?
    ): Deferred<PaginationResponse<ChatMessage>>

    @PUT("Chat/IsTyping")
    fun sendIsTyping(@Body request: ConversationId): Deferred<ResponseBody>

    @PUT("Chat/Seen")
    fun sendSeen(@Body request: ChatSeenModel): Deferred<ResponseBody>

    @POST("Chat/App")
    fun sendMessage(@Body message: ChatCreateMessage): Deferred<ChatMessage>

    @PUT("Chat/App")
    fun editMessage(@Body message: ChatMessage): Deferred<ChatMessage>

    /**
     * The message to delete is named in the query string rather than the path, and the call
     * returns the deleted ChatMessage.
     */
    @DELETE("Chat/App")
    fun deleteMessage(@Query("messageId") messageId: Int): Deferred<ChatMessage>
}
