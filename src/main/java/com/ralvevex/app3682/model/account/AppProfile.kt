package com.ralvevex.app3682.model.account

import com.ralvevex.app3682.util.buildFullName
import com.google.gson.annotations.SerializedName

/**
 * The own profile as Client/AppProfile returns it: the account's name, pictures and address plus
 * the counters of the profile tabs.
 */
data class AppProfile(
        @SerializedName("id") val id: Int,
        @SerializedName("firstName") val firstName: String?,
        @SerializedName("lastName") val lastName: String?,
        @SerializedName("imageName") val imageName: String?,
        @SerializedName("coverImageName") val backgroundImage: String?,
        @SerializedName("accountAddress") val address: AccountAddress?,
        @SerializedName("amountOfFeeds") val amountOfFeeds: Int,
        @SerializedName("amountOfPurchases") val amountOfPurchases: Int,
        @SerializedName("amountOfBookings") val amountOfBookings: Int,
        @SerializedName("amountOfWishes") val amountOfWishes: Int
) {
    val fullName: String
        get() = buildFullName(firstName, lastName)
}
