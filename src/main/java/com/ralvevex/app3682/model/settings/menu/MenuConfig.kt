package com.ralvevex.app3682.model.settings.menu

import com.ralvevex.app3682.model.settings.NavigationItem
import com.ralvevex.app3682.model.settings.brandgradient.BrandGradient
import com.ralvevex.app3682.util.parseColor
import com.google.gson.annotations.SerializedName

/**
 * The drawer: its style, its sections and the brand colours ("#rrggbb"), the first being the main
 * one.
 */
data class MenuConfig(
        @SerializedName("navigationItems") val navigationItems: List<NavigationItem>,
        @SerializedName("menuType") val menuType: MenuType,
        @SerializedName("isProfileAvailable") val isProfileAvailable: Boolean,
        @SerializedName("colors") val colors: List<String>
) {

    fun getAppColors(): List<String> = colors

    /** The main brand colour. */
    fun parsedColor(): Int = parseColor(colors.first())

    /** From the first colour to the second; one colour gives a flat gradient. */
    fun gradient(): BrandGradient = BrandGradient(colors.first(), colors.getOrElse(1) { colors.first() })
}
