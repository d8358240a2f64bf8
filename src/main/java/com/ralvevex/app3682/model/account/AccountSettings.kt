package com.ralvevex.app3682.model.account

import android.os.Parcelable
import com.ralvevex.app3682.model.settings.AccountLanguage
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * Per-device settings of the user. Equality is used to skip saving unchanged settings.
 */
@Parcelize
data class AccountSettings(
        @SerializedName("currencyId") var currencyId: Int = 0,
        @SerializedName("language") var language: AccountLanguage? = null,
        @SerializedName("showNotifications") var showNotifications: Boolean = false
) : Parcelable
