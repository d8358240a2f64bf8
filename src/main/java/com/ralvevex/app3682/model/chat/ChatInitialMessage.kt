package com.ralvevex.app3682.model.chat

import android.os.Parcelable
import com.ralvevex.app3682.model.serverattachment.ServerAttachment
import kotlinx.android.parcel.Parcelize

/**
 * A message to send as soon as a chat room opens, e.g. a product enquiry.
 */
@Parcelize
data class ChatInitialMessage(
        val body: String,
        var attachment: ServerAttachment? = null
) : Parcelable
