/*
 * Builds ChatConversationData for three cases: a new chat with a user, an existing conversation,
 * or a chat with the admin. pendingUserId doubles as a marker: NO_USER (-1) means no pending user,
 * ADMIN (0) means the admin, and any other value is a real user id.
 */
package com.ralvevex.app3682.model.chat.chatconversationdata

import com.ralvevex.app3682.model.account.usermodel.User
import com.ralvevex.app3682.model.account.usermodel.fullName
import com.ralvevex.app3682.model.chat.ChatInitialMessage
import com.ralvevex.app3682.model.chat.MemberType
import com.ralvevex.app3682.model.chat.chatmember.fullName
import com.ralvevex.app3682.model.chat.search.chatconversation.ChatConversationModel
import com.ralvevex.app3682.model.chat.search.newuserconversation.NewUserConversationModel
import com.ralvevex.app3682.model.chat.search.newuserconversation.fullName

fun initialChatRoomWithUser(user: NewUserConversationModel): ChatConversationData {
    return ChatConversationData(user.fullName, pendingUserId = user.id)
}

/**
 * Both overloads leave conversationId null, so the data starts with only a pending user to open a
 * chat with.
 */
fun initialChatRoomWithUser(user: User): ChatConversationData {
    return ChatConversationData(user.fullName(), pendingUserId = user.id)
}

val ChatConversationData.isPendingUserAdmin: Boolean
    get() = pendingUserId == ADMIN

val ChatConversationData.hasConversationId: Boolean
    get() = conversationId != null

/**
 * Only true for a real user id. For example, chatRoomWithAdmin stores 0, so this is false while
 * isPendingUserAdmin is true.
 */
val ChatConversationData.hasPendingUserId: Boolean
    get() = pendingUserId != NO_USER && pendingUserId != ADMIN

/**
 * Throws IllegalStateException when the conversation has no members.
 */
fun existedChatRoomWithUser(conversation: ChatConversationModel, adminTitle: String): ChatConversationData {
    if (conversation.members.isEmpty()) {
        throw IllegalStateException("Must be members in conversations!")
    }
    val firstMember = conversation.members.first()
    // Only the first member decides the title. An ADMIN gets adminTitle, but SUPER_ADMIN and
    // CLIENT members use their full name.
    val title = if (firstMember.memberType != MemberType.ADMIN) firstMember.fullName else adminTitle
    return ChatConversationData(title, conversationId = conversation.id)
}

fun chatRoomWithAdmin(title: String, initialMessage: ChatInitialMessage?)
        = ChatConversationData(title, initialMessage = initialMessage, pendingUserId = ADMIN)

/**
 * These sentinels must not equal a real user id, because hasPendingUserId excludes both of them.
 */
const val NO_USER = -1
const val ADMIN = 0
