/*
 * Shares a remote image by downloading the picture, watermarking it with an optional logo, saving
 * it under the project directory and opening a share intent. share() builds one Rx chain that
 * shows progress on the calling thread and does the bitmap work on the IO scheduler. It then
 * returns to the main thread to close the progress and either share the image or show a toast.
 * Every failure ends as either a null path or a stream error, and both are shown as the
 * IMAGE_TOO_BIG toast.
 */
package com.ralvevex.app3682.executor

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.net.Uri
import com.ralvevex.app3682.Configuration
import com.ralvevex.app3682.R
import com.ralvevex.app3682.util.addWaterMark
import com.ralvevex.app3682.util.getResizedBitmap
import com.ralvevex.app3682.util.notifyMediaStorage
import com.ralvevex.app3682.util.saveBitmap
import com.ralvevex.app3682.util.startShareImageIntent
import com.ralvevex.app3682.util.imageUrl
import com.ralvevex.app3682.util.toast.ToastType
import com.ralvevex.app3682.util.toast.showToast
import java.io.File
import java.io.IOException
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import timber.log.Timber

class ShareImageExecutor(context: Context,
                         text: String,
                         imageName: String,
                         logoFile: File?) : BaseShareExecutor(context) {
    private val shareImage: ShareImage = ShareImage(imageName, text, logoFile)

    override fun share() {
        // An empty imageName is filtered out, so nothing is emitted: there is no progress, no
        // download and no toast.
        subscription = Observable.just(shareImage)
                .filter { image -> image.imageName.isNotEmpty() }
                .doOnNext { showProgress() }
                .observeOn(Schedulers.io())
                .flatMap { image ->
                    val bitmap: Bitmap? = downloadBitmap()
                    // An OutOfMemoryError from watermarking or saving is caught below and turned
                    // into a null path; any other throwable goes to the error handler in
                    // subscribe.
                    if (bitmap != null) {
                        try {
                            val outputBitmap: Bitmap = context.addWaterMark(bitmap, shareImage.logoFile)!!
                            // The path is PROJECT_DIR followed directly by the image name, so the
                            // image name becomes the file name.
                            val filePath: String = Configuration.PROJECT_DIR + shareImage.imageName
                            val outputFile: File = outputBitmap.saveBitmap(filePath)
                            context.notifyMediaStorage(outputFile)

                            return@flatMap Observable.just(filePath)
                        } catch (error: OutOfMemoryError) {
                            Timber.e("ERROR: addWaterMark, OutOfMemoryError")
                            return@flatMap Observable.just<String?>(null)
                        }
                    } else {
                        // A null path lets the main thread close the progress and show the error toast
                        return@flatMap Observable.just<String?>(null)
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { path ->
                    tryCloseProgress()
                    // A null path means downloadBitmap failed, from either out-of-memory or IO,
                    // or watermarking ran out of memory, and all are reported as IMAGE_TOO_BIG.
                    if (path != null) {
                        context.startShareImageIntent(path, shareImage.text)
                    } else {
                        showToast(context, R.string.IMAGE_TOO_BIG, ToastType.ERROR)
                    }
                }
                .subscribe({ }, { error ->
                    Timber.e(error, "ERROR: share image")
                    // Errors skip the doOnNext step, so the progress must be closed here as well.
                    tryCloseProgress()
                    showToast(context, R.string.IMAGE_TOO_BIG, ToastType.ERROR)
                })
    }

    private fun showProgress() {
        Timber.d("showProgress")

        val resources: Resources = progressDialog.context.resources
        progressDialog.setMessage(resources.getString(R.string.PREPARING_IMAGE))
        progressDialog.show()
    }

    /**
     * Loads the image from the URL built from imageName, requested at TARGET_WIDTH by
     * TARGET_HEIGHT (1080 by 1080); OutOfMemoryError and IOException return null instead of
     * propagating.
     */
    private fun downloadBitmap(): Bitmap? {
        Timber.d("downloadBitmap")

        return try {
            val uri: Uri = Uri.parse(imageUrl(shareImage.imageName))
            context.getResizedBitmap(uri, TARGET_WIDTH, TARGET_HEIGHT)
        } catch (exception: OutOfMemoryError) {
            Timber.e("ERROR: downloadBitmap, OutOfMemoryError")
            return null
        } catch (exception: IOException) {
            exception.printStackTrace()
            return null
        }
    }

    companion object {
        private const val TARGET_WIDTH = 1080
        private const val TARGET_HEIGHT = 1080
    }
}
