/*
 * One tab of an add-on page: its id and an optional name.
 */
package com.ralvevex.app3682.model.addon

import com.google.gson.annotations.SerializedName

data class TabsItem(
  @SerializedName("id") val id: Int,
  @SerializedName("name") val name: String?
)
