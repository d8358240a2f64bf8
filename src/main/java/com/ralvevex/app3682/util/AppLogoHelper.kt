/*
 * Chooses the image for a BrandPlaceholderView. A downloaded brand logo file is used when it
 * exists and the write-storage permission is granted; otherwise the bundled drawable is used. The
 * extension function only forwards to the top-level function, and its JvmName keeps the two JVM
 * static signatures distinct.
 */
package com.ralvevex.app3682.util

import android.Manifest
import android.content.Context
import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.model.settings.appbrand.localImagePath
import com.ralvevex.app3682.util.permission.PermissionHelper
import com.ralvevex.app3682.view.BrandPlaceholderView
import java.io.File

private fun logoFile(context: Context, menuController: MenuController): File? {
    val appBrand = menuController.appConfigStorage.appBrand
    val localImagePath = appBrand.localImagePath(context)
    val imageName = appBrand.imageName
    // The brand's image name and local path must both be non-empty, or no file is returned.
    return if (imageName.isNullOrEmpty() || localImagePath.isNullOrEmpty()) {
        null
    } else File(localImagePath)
}

fun initLogo(placeholderView: BrandPlaceholderView, menuController: MenuController) {
    val context = placeholderView.context
    val logo = logoFile(context, menuController)
    if (logo != null && logo.exists()
            && PermissionHelper.isPermissionGranted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
        // The logo file is loaded through the menu controller's image downloader.
        placeholderView.setLogoFile(logo, menuController.imageDownloader)
    } else {
        placeholderView.setLogoDrawable(R.drawable.logo)
    }
}

@JvmName("initLogoOf")
fun BrandPlaceholderView.initLogo(menuController: MenuController) = initLogo(this, menuController)
