/*
 * Request body pairing the current password with the new one, serialized by Gson.
 */
package com.ralvevex.app3682.model.network

import com.google.gson.annotations.SerializedName

data class ChangePasswordRequest(
        @SerializedName("currentPassword") val currentPassword: String,
        @SerializedName("newPassword") val newPassword: String
)
