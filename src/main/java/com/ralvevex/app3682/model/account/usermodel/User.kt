/*
 * Minimal user reference holding the id, name parts and image name as Gson reads them; a
 * UserProfile can be converted into it.
 */
package com.ralvevex.app3682.model.account.usermodel

import com.google.gson.annotations.SerializedName

data class User(
        @SerializedName("id") val id: Int,
        @SerializedName("firstName") val firstName: String?,
        @SerializedName("lastName") val lastName: String?,
        @SerializedName("imageName") val imageName: String?
)
