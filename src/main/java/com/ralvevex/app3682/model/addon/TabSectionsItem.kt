package com.ralvevex.app3682.model.addon

import com.ralvevex.app3682.model.serverattachment.ServerAttachment
import com.google.gson.annotations.SerializedName

/**
 * A section of an add-on page tab: text, media and link buttons.
 */
data class TabSectionsItem(
  @SerializedName("id") val id: Int,
  @SerializedName("title") val title: String?,
  @SerializedName("description") val description: String?,
  @SerializedName("imagePreview") val imagePreview: String?,
  @SerializedName("attachments") val attachments: List<ServerAttachment>,
  @SerializedName("displayButtonsAsLink") val displayButtonsAsLink: Boolean,
  @SerializedName("buttons") val buttons: List<ButtonsItem>
)
