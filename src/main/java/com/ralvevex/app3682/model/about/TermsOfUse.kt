package com.ralvevex.app3682.model.about

import com.google.gson.annotations.SerializedName

/**
 * The business terms: the PDF file name (if any) and the text of the link to them.
 */
data class TermsOfUse(
        @SerializedName("fileName") val fileName: String?,
        @SerializedName("text") val text: String
)
