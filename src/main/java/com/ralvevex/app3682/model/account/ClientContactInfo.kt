package com.ralvevex.app3682.model.account

import com.google.gson.annotations.SerializedName

/**
 * Contact fields to change; fields left null are not changed.
 */
data class ClientContactInfo(
        @SerializedName("firstName") var firstName: String? = null,
        @SerializedName("lastName") var lastName: String? = null,
        @SerializedName("phoneNumber") var phoneNumber: String? = null,
        @SerializedName("email") var email: String? = null
)
