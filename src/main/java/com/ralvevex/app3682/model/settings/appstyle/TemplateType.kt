/*
 * Section templates; the JSON codes 0 to 2 map to the entries in declaration order.
 */
package com.ralvevex.app3682.model.settings.appstyle

import com.google.gson.annotations.SerializedName

enum class TemplateType {
    @SerializedName("0") BLUEBERRY,
    @SerializedName("1") SUBSTANCE,
    @SerializedName("2") VIOLET_DREAMS
}
