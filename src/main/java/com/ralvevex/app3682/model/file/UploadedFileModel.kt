package com.ralvevex.app3682.model.file

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * What the upload endpoints return for a stored file.
 */
@Parcelize
data class UploadedFileModel(
        @SerializedName("fileName") val fileName: String?,
        @SerializedName("thumbnail") val thumbnail: String?,
        @SerializedName("displayName") val displayName: String?
) : Parcelable
