package com.ralvevex.app3682.model.settings.appstyle

import com.google.gson.annotations.SerializedName

/**
 * The style of each section. The main (and so login) template is never VIOLET_DREAMS.
 */
data class AppStyle(
        @SerializedName("feedTemplateType") val feedTemplateType: TemplateType,
        @SerializedName("mainTemplateType") val mainTemplateType: TemplateType,
        @SerializedName("shopTemplateType") val shopTemplateType: TemplateType,
        @SerializedName("galleryTemplateType") val galleryTemplateType: TemplateType,
        @SerializedName("bookingTemplateType") val bookingTemplateType: TemplateType,
        @SerializedName("loginTemplateType") val loginTemplateType: PrivateLoginTemplateType
)
