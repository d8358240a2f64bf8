/*
 * Request body naming the device whose push registration is removed.
 */
package com.ralvevex.app3682.model.push

import com.google.gson.annotations.SerializedName

data class UnregisterDeviceModel(@SerializedName("deviceId") val deviceId: String)
