package com.ralvevex.app3682.component.network

import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.DrawableRes
import java.io.File

/**
 * Loads images into views. "ArtyGeek" images are named files on the server (util.imageUrl builds
 * their URL); simple images are full URLs.
 */
interface ImageDownloader {

    fun downloadArtyGeekImage(localImage: File, placeholderId: Int, target: ImageView)

    /**
     * onSuccess, when given, is told whether the image loaded (true) or failed (false).
     */
    fun downloadArtyGeekImage(target: ImageView,
                              imageName: String?,
                              @DrawableRes placeholderId: Int? = null,
                              @DrawableRes errorResId: Int? = null,
                              onSuccess: ((Boolean) -> Unit)? = null)

    fun downloadArtyGeekCenterCropImageWithCenterInsidePlaceholder(imageName: String?, placeholderId: Int, target: ImageView)

    fun downloadSimpleImage(simpleImageUrl: String?, placeholderId: Int, target: ImageView)

    fun downloadResizedArtyGeekImage(imageName: String?, placeholderId: Int, targetWidth: Int, targetHeight: Int, target: ImageView)

    fun downloadArtyGeekDrawable(imageName: String?, callback: (Drawable) -> Unit)

    fun prefetchArtyGeekImage(imageName: String?)
}
