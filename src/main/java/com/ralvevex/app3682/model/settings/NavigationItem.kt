package com.ralvevex.app3682.model.settings

import com.google.gson.annotations.SerializedName

/**
 * One section of the app as the menu config lists it. itemId is the server's id of the section
 * (an addon's page id, for example).
 */
data class NavigationItem(
        @SerializedName("type") val type: MenuType,
        @SerializedName("name") val name: String,
        @SerializedName("itemId") val itemId: Int
) {

    /** The names the drawer initializers read the same values under. */
    val menuType: MenuType get() = type
    val title: String get() = name
    val menuStackId: Int get() = itemId

    /**
     * The drawers index their icon arrays by ordinal, so the order matters.
     */
    enum class MenuType {
        @SerializedName("0") FEED,
        @SerializedName("1") SHOP,
        @SerializedName("2") MY_ACCOUNT,
        @SerializedName("3") ABOUT,
        @SerializedName("4") GALLERY,
        @SerializedName("5") CHAT,
        @SerializedName("6") MY_SETTINGS,
        @SerializedName("7") BOOKING,
        @SerializedName("8") EVENTS,
        @SerializedName("9") TOURS,
        @SerializedName("10") ADDONS
    }
}
