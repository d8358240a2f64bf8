/*
 * The state needed to open a chat screen: the title, and either an existing conversation id or a
 * pending user to start one with.
 */
package com.ralvevex.app3682.model.chat.chatconversationdata

import android.os.Parcelable
import com.ralvevex.app3682.model.chat.ChatInitialMessage
import kotlinx.android.parcel.Parcelize

@Parcelize
data class ChatConversationData @JvmOverloads constructor(
        var title: String,
        var conversationId: String? = null,
        var initialMessage: ChatInitialMessage? = null,
        var pendingUserId: Int = NO_USER
) : Parcelable
