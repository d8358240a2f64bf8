/*
 * Holds a user profile parsed by Gson, with each field bound to its JSON key; the image, names and
 * chat may be null, while the feeds list is typed non-null.
 */
package com.ralvevex.app3682.model.account.userprofilemodel

import com.ralvevex.app3682.model.chat.search.chatconversation.ChatConversationModel
import com.ralvevex.app3682.model.feed.FeedModel
import com.google.gson.annotations.SerializedName

data class UserProfile(
    @SerializedName("id") val id: Int,
    @SerializedName("imageName") val imageName: String?,
    @SerializedName("firstName") val firstName: String?,
    @SerializedName("lastName") val lastName: String?,
    @SerializedName("feeds") val feeds: List<FeedModel>,
    @SerializedName("chat") val conversation: ChatConversationModel?
)
