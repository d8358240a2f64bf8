/*
 * Chooses a sharing strategy once, at construction, from the attachment's type and file name:
 * video, image or plain text. share() asks that strategy whether it needs external storage. If it
 * does, share() requests WRITE_EXTERNAL_STORAGE through PermissionHelper and runs the share only
 * once permission is granted; otherwise it runs the share at once. The host must forward
 * permission results to onRequestPermissionsResult, or a pending share never starts. The executor
 * a strategy returns is kept so attemptCancelTask can stop it; text sharing returns none, so there
 * is nothing to cancel.
 */
package com.ralvevex.app3682.util

import android.Manifest
import android.content.Context
import androidx.fragment.app.Fragment
import com.ralvevex.app3682.R
import com.ralvevex.app3682.component.network.repository.FileRepository
import com.ralvevex.app3682.executor.ShareExecutor
import com.ralvevex.app3682.executor.ShareImageExecutor
import com.ralvevex.app3682.executor.ShareVideoExecutor
import com.ralvevex.app3682.model.file.ServerAttachmentType
import com.ralvevex.app3682.model.serverattachment.ServerAttachment
import com.ralvevex.app3682.model.settings.ShareConfig
import com.ralvevex.app3682.model.settings.appbrand.AppBrand
import com.ralvevex.app3682.model.settings.appbrand.localWatermark
import com.ralvevex.app3682.util.permission.OnPermissionGrantedListener
import com.ralvevex.app3682.util.permission.PermissionHelper
import java.io.File
import rx.Observable
import rx.schedulers.Schedulers
import timber.log.Timber

class ShareHelper(private val fragment: Fragment, shareText: String, attachment: ServerAttachment?, requestManager: FileRepository?, appBrand: AppBrand) {

    private var shareTaskProvider: ShareTaskProvider? = null
    private var shareExecutor: ShareExecutor? = null
    private var permissionHelper: PermissionHelper? = null
    /**
     * The !! throws if the fragment is not attached, so construct this only while the fragment has
     * a context.
     */
    private val context: Context = fragment.context!!

    init {
        val shareFileName = attachment?.fileName
        // A non-null attachment with a non-empty file name is routed by type, e.g. VIDEO named
        // "a.mp4" goes to the video provider; a null attachment, a null or empty name, or any
        // other type falls back to text.
        this.shareTaskProvider = if (attachment != null && !shareFileName.isNullOrEmpty()) {
            when (attachment.type) {
                // requestManager is force-unwrapped here, so a video attachment with a null
                // repository throws at construction.
                ServerAttachmentType.VIDEO -> VideoShareTaskProvider(context, requestManager!!, shareFileName!!, shareText)
                ServerAttachmentType.IMAGE -> ImageShareTaskProvider(context, appBrand, shareFileName!!, shareText)
                else -> TextShareTaskProvider(context, shareText)
            }
        } else {
            TextShareTaskProvider(context, shareText)
        }
    }

    fun share() {
        Timber.d("attemptImageShare")
        // Only the image and video providers answer true, so text never triggers a permission
        // request.
        if (shareTaskProvider!!.needExternalStorage()) {
            val onPermissionGrantedListener = object : OnPermissionGrantedListener {
                override fun onPermissionGranted() {
                    executeShare()
                }
            }
            val onPermissionDeniedListener = PermissionHelper.createToastOnDeniedListener(context, R.string.PERMISSION_STORAGE_TO_SHARE)
            // Kept in a field so onRequestPermissionsResult can route the system callback back to
            // this helper; the granted listener then runs executeShare.
            permissionHelper = PermissionHelper(Manifest.permission.WRITE_EXTERNAL_STORAGE, onPermissionGrantedListener, onPermissionDeniedListener)
            permissionHelper!!.attemptRequestPermissions(fragment)
        } else {
            Timber.d("attemptImageShare, permission granted, execute sharing")
            executeShare()
        }
    }

    private fun executeShare() {
        Timber.d("executeWatermarkShare")
        // Stored for attemptCancelTask; it stays null for text sharing or when the provider
        // declines an empty name.
        shareExecutor = shareTaskProvider!!.provide()
        shareExecutor?.share()
    }

    fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
        // Does nothing if share() never had to request permission.
        permissionHelper?.onRequestPermissionsResult(requestCode, grantResults)
    }

    fun attemptCancelTask() {
        // Cancels only a live executor that is not already cancelled; with no executor this is a
        // no-op.
        shareExecutor?.apply {
            if (!isCancelled()) {
                cancel()
            }
        }
    }

    /**
     * needExternalStorage is consulted before provide, since share() may have to obtain permission
     * first.
     */
    interface ShareTaskProvider {

        fun needExternalStorage(): Boolean

        fun provide(): ShareExecutor?
    }

    private class TextShareTaskProvider(private val context: Context, private val shareText: String) : ShareTaskProvider {

        override fun provide(): ShareExecutor? {
            // Runs startShareTextIntent on the io scheduler without waiting, then returns null
            // because no cancellable executor exists.
            Observable.fromCallable { startShareTextIntent(context, shareText) }.subscribeOn(Schedulers.io()).subscribe()
            return null
        }

        override fun needExternalStorage(): Boolean = false
    }

    private class ImageShareTaskProvider(private val context: Context,
                                         private val appBrand: AppBrand,
                                         private val shareImageName: String,
                                         private val shareText: String) : ShareTaskProvider {
        override fun provide(): ShareExecutor? {
            return if (shareImageName.isNotEmpty()) {
                ShareImageExecutor(context, shareText, shareImageName, getLogoFile())
            } else {
                null
            }
        }

        // Local watermark file if branding enables it and it exists, otherwise null
        private fun getLogoFile(): File? {
            val logoFilePath = appBrand.localWatermark(context)
            val addLogoToImage = appBrand.watermark
            // All three must hold: branding sets a watermark, a local path resolves, and that file
            // exists; otherwise null is passed and the executor gets no logo file.
            return if (!addLogoToImage.isNullOrEmpty() && !logoFilePath.isNullOrEmpty() && File(logoFilePath).exists()) {
                Timber.d("getLogoFile, return local file")
                File(logoFilePath)
            } else {
                Timber.d("getLogoFile, null, use drawable")
                null
            }
        }

        override fun needExternalStorage(): Boolean = true
    }

    private class VideoShareTaskProvider(private val context: Context,
                                         private val requestManager: FileRepository,
                                         private val shareVideoName: String,
                                         private val shareText: String) : ShareTaskProvider {
        override fun provide(): ShareExecutor? {
            return if (shareVideoName.isNotEmpty()) {
                ShareVideoExecutor(context, shareVideoName, shareText, requestManager)
            } else {
                null
            }
        }

        override fun needExternalStorage(): Boolean = true
    }

    companion object {
        /**
         * With replaceableKey "{id}" and feedPattern "feed/{id}", feedId "42" gives "feed/42"
         * (case-sensitive replace); a null key or null pattern falls back to shareConfig.app.
         */
        fun getFeedShareLink(shareConfig: ShareConfig, feedId: String): String {
            return shareConfig.replaceableKey?.let { key ->
                shareConfig.feedPattern?.replace(key, feedId, false)
            } ?: shareConfig.app
        }
    }
}
