package com.ralvevex.app3682.model.settings.appbrand

import android.content.Context
import com.ralvevex.app3682.Configuration
import com.google.gson.annotations.SerializedName
import java.io.File

/**
 * Server names of the brand logo and of the watermark put on shared images; both are downloaded
 * into Configuration.PROJECT_DIR at start.
 */
data class AppBrand(
        @SerializedName("imageName") val imageName: String?,
        @SerializedName("watermark") val watermark: String?
)

/**
 * Where the downloaded logo lives (the splash writes it under its own name); null without one.
 */
fun AppBrand.localImagePath(context: Context): String? = localPath(imageName)

fun AppBrand.localWatermark(context: Context): String? = localPath(watermark)

private fun localPath(name: String?): String? =
        if (name.isNullOrEmpty()) null else File(Configuration.PROJECT_DIR, name).path
