/*
 * A device id with a latitude and longitude pair, serialized by Gson under the same keys.
 */
package com.ralvevex.app3682.model

import com.google.gson.annotations.SerializedName

data class DeviceLocationModel(
        @SerializedName("deviceId") val deviceId: String,
        @SerializedName("latitude") val latitude: Double,
        @SerializedName("longitude") val longitude: Double
)
