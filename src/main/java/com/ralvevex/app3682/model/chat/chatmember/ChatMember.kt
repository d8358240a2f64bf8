package com.ralvevex.app3682.model.chat.chatmember

import android.os.Parcelable
import com.ralvevex.app3682.model.chat.MemberType
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * A participant of a conversation as shown in chat: an admin or a client.
 */
@Parcelize
data class ChatMember(
        @SerializedName("id") val id: Int,
        @SerializedName("memberType") val memberType: MemberType,
        @SerializedName("firstName") val firstName: String? = null,
        @SerializedName("lastName") val lastName: String? = null,
        @SerializedName("imageName") val imageName: String? = null
) : Parcelable
