package com.ralvevex.app3682.model.file.attachmentmodel

import android.net.Uri
import android.os.Parcelable
import com.ralvevex.app3682.model.file.ServerAttachmentType
import com.ralvevex.app3682.model.file.UploadedFileModel
import kotlinx.android.parcel.Parcelize

/**
 * A picked local file. uploadedFile is set once its upload has finished.
 */
@Parcelize
data class AttachmentModel(
        val fileUri: Uri,
        val type: ServerAttachmentType,
        var uploadedFile: UploadedFileModel? = null,
        var isUploading: Boolean = false
) : Parcelable
