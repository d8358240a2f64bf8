package com.ralvevex.app3682.model.gallery

import com.google.gson.annotations.SerializedName

/**
 * Body of the like toggle request of one album file.
 */
data class ToggleAlbumItemLikeModel(@SerializedName("itemId") val itemId: Int)
