/*
 * Page layouts read from the JSON values "0" and "1"; the constructor's int is not kept as a
 * property.
 */
package com.ralvevex.app3682.model.addon

import com.google.gson.annotations.SerializedName

enum class PageType(type: Int) {

  @SerializedName("0")
  ONE_PAGE(0),

  @SerializedName("1")
  TABS(1)
}
