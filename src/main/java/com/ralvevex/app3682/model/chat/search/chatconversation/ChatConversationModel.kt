/*
 * Describes an existing chat conversation as a search result. Gson fills it from JSON through the
 * SerializedName key mappings, and Parcelize lets it pass between Android components as a
 * Parcelable.
 */
package com.ralvevex.app3682.model.chat.search.chatconversation

import android.os.Parcelable
import com.ralvevex.app3682.model.chat.chatmember.ChatMember
import com.ralvevex.app3682.model.chat.chatmessage.ChatMessage
import com.ralvevex.app3682.model.chat.search.BaseChatSearchModel
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class ChatConversationModel(
        @SerializedName("conversationId") var id: String?,
        @SerializedName("amountOfNewMessages") var amountOfNewMessages: Int,
        @SerializedName("type") var type: Type?,
        @SerializedName("lastMessage") var lastMessage: ChatMessage?,
        @SerializedName("members") var members: List<ChatMember>) : BaseChatSearchModel(), Parcelable {

    /**
     * Returns 0, which separates it from NewUserConversationModel, whose view type is 1.
     */
    override fun getViewType(): Int = 0

    enum class Type {
        /**
         * Gson matches the JSON values "0" to "3" to these constants through their SerializedName
         * labels.
         */
        @SerializedName("0") UNKNOWN_TO_SUPER_ADMIN,
        @SerializedName("1") ADMIN_TO_SUPER_ADMIN,
        @SerializedName("2") CLIENT_TO_ADMIN,
        @SerializedName("3") CLIENT_TO_CLIENT
    }
}
