package com.ralvevex.app3682.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import com.ralvevex.app3682.R
import timber.log.Timber
import java.io.File

private const val TEXT_TYPE = "text/plain"
private const val IMAGE_TYPE = "image/*"
private const val VIDEO_TYPE = "video/*"
private const val CONTENT_SCHEME = "content"
private const val MARKET_URL = "market://details?id="
private const val PLAY_STORE_URL = "https://play.google.com/store/apps/details?id="
private const val HTTP_PREFIX = "http://"

/**
 * Opens this app's store page, in the store app when there is one, else in the browser.
 */
fun openRateApp(context: Context) {
    val packageName = context.packageName
    try {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(MARKET_URL + packageName)))
    } catch (e: ActivityNotFoundException) {
        context.openUrl(PLAY_STORE_URL + packageName)
    }
}

fun startShareTextIntent(context: Context, text: String?) {
    val intent = Intent(Intent.ACTION_SEND)
        .setType(TEXT_TYPE)
        .putExtra(Intent.EXTRA_TEXT, text)
    startChooser(context, intent)
}

/**
 * Shares an image given as a content uri or as a local file path, with an optional text.
 */
fun Context.startShareImageIntent(path: String?, text: String? = null) {
    startShareFileIntent(this, path, IMAGE_TYPE, text)
}

@JvmName("startShareImageIntentOf")
fun startShareImageIntent(context: Context, path: String?) = context.startShareImageIntent(path)

fun Context.startShareVideoIntent(path: String, text: String?) {
    startShareFileIntent(this, path, VIDEO_TYPE, text)
}

fun startSendingEmail(fragment: Fragment, email: String?) {
    val intent = Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", email.orEmpty(), null))
    startChooser(fragment.requireContext(), intent)
}

/**
 * Opens the page in a browser; an address without a scheme, e.g. "www.site.com", is taken as
 * http.
 */
fun Context.openUrl(url: String) {
    val fullUrl = if (Uri.parse(url).scheme == null) HTTP_PREFIX + url else url
    try {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(fullUrl)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    } catch (e: ActivityNotFoundException) {
        Timber.e(e, "No application can open %s", fullUrl)
    }
}

@JvmName("openUrlOf")
fun openUrl(context: Context, url: String) = context.openUrl(url)

private fun startShareFileIntent(context: Context, path: String?, type: String, text: String?) {
    // A file goes as a content uri of the file provider; no path (a failed insert) sends no stream.
    val uri = if (Uri.parse(path.orEmpty()).scheme == CONTENT_SCHEME) Uri.parse(path) else path?.let { context.sharedFileUri(File(it)) }
    val intent = Intent(Intent.ACTION_SEND)
        .setType(type)
        .putExtra(Intent.EXTRA_STREAM, uri)
        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    text?.let { intent.putExtra(Intent.EXTRA_TEXT, it) }
    startChooser(context, intent)
}

private fun startChooser(context: Context, intent: Intent) {
    val chooser = Intent.createChooser(intent, context.getString(R.string.SHARE))
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    context.startActivity(chooser)
}
