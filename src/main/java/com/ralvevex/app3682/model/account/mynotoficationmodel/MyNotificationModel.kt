package com.ralvevex.app3682.model.account.mynotoficationmodel

import com.google.gson.annotations.SerializedName

/**
 * One entry of the notification history: who did what, and when (milliseconds).
 */
data class MyNotificationModel(
        @SerializedName("userAvatarName") val userAvatarName: String?,
        @SerializedName("firstName") val firstName: String?,
        @SerializedName("lastName") val lastName: String?,
        @SerializedName("action") val action: String?,
        @SerializedName("actionTime") val actionTime: Long
)
