/*
 * Type checks on a GeekFile; both functions read only its type field.
 */
package com.ralvevex.app3682.model.file.geekFile

import com.ralvevex.app3682.model.file.ServerAttachmentType

fun GeekFile.isVideoFile(): Boolean = type == ServerAttachmentType.VIDEO

fun GeekFile.typeOfAttachment(): ServerAttachmentType = type
