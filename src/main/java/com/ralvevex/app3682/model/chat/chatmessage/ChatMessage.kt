package com.ralvevex.app3682.model.chat.chatmessage

import android.os.Parcelable
import com.ralvevex.app3682.model.Location
import com.ralvevex.app3682.model.chat.LIST_ITEM_TYPE_MESSAGE
import com.ralvevex.app3682.model.chat.ListItem
import com.ralvevex.app3682.model.chat.Member
import com.ralvevex.app3682.model.chat.MemberType
import com.ralvevex.app3682.model.chat.MessageStatus
import com.ralvevex.app3682.model.chat.MessageType
import com.ralvevex.app3682.model.chat.chatmember.ChatMember
import com.ralvevex.app3682.model.file.attachmentmodel.AttachmentModel
import com.ralvevex.app3682.model.serverattachment.ServerAttachment
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.IgnoredOnParcel
import kotlinx.android.parcel.Parcelize

/**
 * A chat message. createdOn is in milliseconds; randomId is the sender's id of the message, which
 * the server echoes. attachmentModel is only set on the local copy of a
 * message whose file is still uploading; it is neither sent nor parcelled.
 */
@Parcelize
data class ChatMessage(
        @SerializedName("id") val id: Int,
        @SerializedName("conversationId") val conversationId: String?,
        @SerializedName("createdOn") val createdOn: Long,
        @SerializedName("isImportant") val isImportant: Boolean,
        @SerializedName("status") var status: MessageStatus,
        @SerializedName("owner") val owner: ChatMember,
        @SerializedName("messageType") val messageType: MessageType,
        @SerializedName("randomId") val randomId: String,
        @SerializedName("body") var body: String?,
        @SerializedName("location") val location: Location?,
        @SerializedName("members") val members: List<Member>?,
        @SerializedName("attachments") var attachments: MutableList<ServerAttachment>?,
        @SerializedName("isOwn") val isOwn: Boolean
) : ListItem, Parcelable {

    /**
     * A local message of the current user that is not on the server yet.
     */
    constructor(createdOn: Long,
                isImportant: Boolean,
                status: MessageStatus,
                owner: ChatMember,
                messageType: MessageType,
                conversationId: String?,
                randomId: String,
                body: String?,
                location: Location?,
                members: List<Member>?,
                attachment: AttachmentModel?) : this(0, conversationId, createdOn, isImportant, status, owner,
            messageType, randomId, body, location, members, null, true) {
        attachmentModel = attachment
    }

    @IgnoredOnParcel
    @Transient
    var attachmentModel: AttachmentModel? = null

    override val type: Int
        get() = LIST_ITEM_TYPE_MESSAGE
}
