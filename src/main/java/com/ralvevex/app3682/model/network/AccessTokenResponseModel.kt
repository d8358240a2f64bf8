/*
 * The access and refresh token pair that Gson parses from a token response.
 */
package com.ralvevex.app3682.model.network

import com.google.gson.annotations.SerializedName

data class AccessTokenResponseModel(
        @SerializedName("accessToken") val accessToken: String,
        @SerializedName("refreshToken") val refreshToken: String
)
