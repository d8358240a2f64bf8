package com.ralvevex.app3682.model.account.acountmodel

import android.os.Parcelable
import com.ralvevex.app3682.model.account.AccountAddress
import com.ralvevex.app3682.model.account.AccountSettings
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * The signed-in user's account. birthday is in milliseconds.
 */
@Parcelize
data class Account(
        @SerializedName("id") var id: Int,
        @SerializedName("firstName") var firstName: String? = null,
        @SerializedName("lastName") var lastName: String? = null,
        @SerializedName("email") var email: String? = null,
        @SerializedName("phoneNumber") var phoneNumber: String? = null,
        @SerializedName("gender") var gender: Gender = Gender.MALE,
        @SerializedName("imageName") var imageName: String? = null,
        @SerializedName("coverImageName") var coverImageName: String? = null,
        @SerializedName("birthday") var birthday: Long? = null,
        @SerializedName("accountAddress") var accountAddress: AccountAddress? = null,
        @SerializedName("accountSettings") var accountSettings: AccountSettings? = null
) : Parcelable
