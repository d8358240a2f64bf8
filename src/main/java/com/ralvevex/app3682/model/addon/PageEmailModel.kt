/*
 * Pairs a user email with a list of page section ids under their Gson names.
 */
package com.ralvevex.app3682.model.addon

import com.google.gson.annotations.SerializedName

data class PageEmailModel(
  @SerializedName("userEmail") var userEmail: String,
  @SerializedName("pageSectionIds") var pageSectionsIds: List<Int>
)
