package com.ralvevex.app3682.model.serverattachment

import com.ralvevex.app3682.model.file.ServerAttachmentType

/**
 * True only for uploaded videos; hosted YOUTUBE and YOUKU links return false.
 */
fun ServerAttachment.isVideo(): Boolean = type == ServerAttachmentType.VIDEO
