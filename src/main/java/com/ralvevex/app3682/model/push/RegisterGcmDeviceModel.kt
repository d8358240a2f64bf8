package com.ralvevex.app3682.model.push

import com.google.gson.annotations.SerializedName

/**
 * Ties this device's push token to the signed-in client.
 */
data class RegisterGcmDeviceModel(
        @SerializedName("token") val token: String,
        @SerializedName("deviceId") val deviceId: String
)
