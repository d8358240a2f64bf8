package com.ralvevex.app3682.util.picker

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Point
import android.net.Uri
import android.provider.MediaStore
import com.ralvevex.app3682.R
import com.ralvevex.app3682.util.sharedFileUri
import timber.log.Timber
import java.io.File
import java.io.IOException

private const val IMAGE_TYPE = "image/*"
private const val PNG_QUALITY = 100

/**
 * The camera's [action] writing to the local file [fileUri], which the camera app gets as a content
 * uri it may write.
 */
fun getCameraIntent(context: Context, action: String, fileUri: Uri): Intent = Intent(action)
    .putExtra(MediaStore.EXTRA_OUTPUT, context.sharedFileUri(File(fileUri.path!!)))
    .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)

/**
 * A chooser between the gallery and the camera; the camera writes its photo to cameraFileUri.
 */
fun getPickImageIntent(context: Context, cameraFileUri: Uri): Intent {
    val galleryIntent = Intent(Intent.ACTION_GET_CONTENT).setType(IMAGE_TYPE)
    val cameraIntent = getCameraIntent(context, MediaStore.ACTION_IMAGE_CAPTURE, cameraFileUri)
    return Intent.createChooser(galleryIntent, context.getString(R.string.SELECT_IMAGE))
        .putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(cameraIntent))
}

/**
 * Stores the cropped image (a uri string) as a PNG at outputPath, scaled to size when one is given,
 * and returns outputPath; null when the image can't be read or written.
 */
fun getCompressedImageFromResultEditProfile(context: Context, croppedImage: String, outputPath: String, size: Point?): String? {
    return try {
        val bitmap = context.contentResolver.openInputStream(Uri.parse(croppedImage))
            ?.use { BitmapFactory.decodeStream(it) }
            ?: return null
        val result = size?.let { Bitmap.createScaledBitmap(bitmap, it.x, it.y, true) } ?: bitmap
        val file = File(outputPath)
        file.parentFile?.mkdirs()
        file.outputStream().use { result.compress(Bitmap.CompressFormat.PNG, PNG_QUALITY, it) }
        outputPath
    } catch (e: IOException) {
        Timber.e(e)
        null
    }
}
