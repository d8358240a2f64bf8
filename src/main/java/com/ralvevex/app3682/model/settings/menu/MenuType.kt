/*
 * Drawer styles; the JSON sends 0, 1 or 2 as strings, in declaration order.
 */
package com.ralvevex.app3682.model.settings.menu

import com.google.gson.annotations.SerializedName

/**
 * The drawer style.
 */
enum class MenuType {
    @SerializedName("0") ESSENTIAL,
    @SerializedName("1") SUBSTANCE,
    @SerializedName("2") VIOLET_DREAMS
}
