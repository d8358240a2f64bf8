/*
 * A chat member's id and role, read from JSON by Gson and sent between Android components as a
 * Parcelable.
 */
package com.ralvevex.app3682.model.chat

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Member (
        @field:SerializedName("id") val id: Int?,
        @field:SerializedName("memberType") val memberType: MemberType
): Parcelable
