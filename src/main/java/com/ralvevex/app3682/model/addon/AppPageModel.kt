/*
 * Describes an app page parsed by Gson: its name, a PageType layout, its tabs, a paginated list of
 * tab sections and a shareByEmail flag.
 */
package com.ralvevex.app3682.model.addon

import com.ralvevex.app3682.model.PaginationResponse
import com.google.gson.annotations.SerializedName

data class AppPageModel(
  @SerializedName("tabSections") val tabSections: PaginationResponse<TabSectionsItem>,
  @SerializedName("viewType") val viewType: PageType,
  @SerializedName("name") val name: String,
  @SerializedName("shareByEmail") val shareByEmail: Boolean,
  @SerializedName("tabs") val tabs: List<TabsItem>
)
