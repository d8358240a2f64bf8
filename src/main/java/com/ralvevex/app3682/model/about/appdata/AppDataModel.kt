package com.ralvevex.app3682.model.about.appdata

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * One contact section of the about screen, listing its entries one per line.
 */
data class AppDataModel(
        @StringRes val sectionTitleId: Int,
        @DrawableRes val sectionLogoId: Int,
        val dataList: List<String>,
        val sectionType: SectionType
)
