package com.ralvevex.app3682.model.file

import com.google.gson.annotations.SerializedName

/**
 * Kind of an attached file. The JSON carries the value as a numeric string.
 */
enum class ServerAttachmentType(val value: Int) {

    @SerializedName("0")
    IMAGE(0),

    @SerializedName("1")
    VIDEO(1),

    @SerializedName("2")
    YOUTUBE(2),

    @SerializedName("3")
    AUDIO(3),

    @SerializedName("4")
    FILE(4),

    @SerializedName("5")
    YOUKU(5)
}
