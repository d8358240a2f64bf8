package com.ralvevex.app3682.component.network

import com.google.gson.annotations.SerializedName

/**
 * Body of account/App/RefreshToken: the refresh token stored with the access token.
 */
data class RefreshTokenBody(@SerializedName("refreshToken") val refreshToken: String)
