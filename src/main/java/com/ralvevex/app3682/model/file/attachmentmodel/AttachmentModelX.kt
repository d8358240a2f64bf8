/*
 * Reports whether the file has finished uploading, judged only by whether uploadedFile is set.
 */
package com.ralvevex.app3682.model.file.attachmentmodel

fun AttachmentModel.isUploadedFileExists(): Boolean = uploadedFile != null
