package com.ralvevex.app3682.model.gallery.albumfile

import android.os.Parcelable
import com.ralvevex.app3682.model.gallery.AlbumFileType
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize
import java.io.Serializable

/**
 * One photo, video or hosted-video link of a gallery album. Likes are changed locally before the
 * server confirms them. Serializable too, since the pager receives its list as a Serializable.
 */
@Parcelize
data class AlbumFile(
        @SerializedName("id") val id: Int,
        @SerializedName("type") val type: AlbumFileType?,
        @SerializedName("fileName") val fileName: String?,
        @SerializedName("thumbnail") val thumbnail: String?,
        @SerializedName("youTubeUrl") val youTubeUrl: String?,
        @SerializedName("isLiked") var isLiked: Boolean,
        @SerializedName("amountOfLikes") var amountOfLikes: Int,
        @SerializedName("amountOfComments") var amountOfComments: Int
) : Parcelable, Serializable
