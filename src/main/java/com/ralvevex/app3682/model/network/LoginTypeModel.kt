package com.ralvevex.app3682.model.network

import com.google.gson.annotations.SerializedName

/**
 * A social sign-in the app offers; an inactive one is shown as coming soon.
 */
data class LoginTypeModel(
        @SerializedName("provider") val provider: String,
        @SerializedName("iconPath") val iconPath: String?,
        @SerializedName("isActive") val isActive: Boolean
)
