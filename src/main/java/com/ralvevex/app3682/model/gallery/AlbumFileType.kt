package com.ralvevex.app3682.model.gallery

import com.google.gson.annotations.SerializedName

/**
 * Kind of a gallery file. The JSON carries the value as a numeric string.
 */
enum class AlbumFileType {

    @SerializedName("0")
    IMAGE,

    @SerializedName("1")
    VIDEO,

    /** A hosted (YouTube) video; its link is in AlbumFile.youTubeUrl. */
    @SerializedName("2")
    URL
}
