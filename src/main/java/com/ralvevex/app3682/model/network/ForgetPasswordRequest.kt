/*
 * Password reset request body: the account email plus the app's id.
 */
package com.ralvevex.app3682.model.network

import com.google.gson.annotations.SerializedName

data class ForgetPasswordRequest(
        @SerializedName("email") val email: String,
        @SerializedName("appId") val appId: Int
)
