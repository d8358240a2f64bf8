/*
 * Holds a user's id, first and last names and image name as a chat search result parsed by Gson.
 */
package com.ralvevex.app3682.model.chat.search.newuserconversation

import com.ralvevex.app3682.model.chat.search.BaseChatSearchModel
import com.google.gson.annotations.SerializedName

data class NewUserConversationModel(
        @SerializedName("firstName") var firstName: String?,
        @SerializedName("id") var id: Int,
        @SerializedName("imageName") var imageName: String?,
        @SerializedName("lastName") var lastName: String?,
        @SerializedName("memberType") var memberType: Int = 0) : BaseChatSearchModel() {

    /**
     * Returns 1, which separates this entry from conversation results, whose view type is 0.
     */
    override fun getViewType(): Int = 1
}
