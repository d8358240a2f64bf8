/*
 * A helper that a fragment keeps for capturing or choosing media and receiving it as a file uri.
 * Listeners are attached by chained calls before anything is opened. A camera open first obtains
 * storage permission, then records the target uri in cameraFileUri and starts the capture. The
 * fragment must forward onActivityResult, and the five request codes route each result.
 * cameraFileUri is the only state shared between opening and the result, so the fragment must call
 * saveState and restoreState to carry it across recreation.
 */
package com.ralvevex.app3682.util.picker

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import androidx.fragment.app.Fragment
import com.ralvevex.app3682.Configuration
import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.VideoTrimmerActivity
import com.ralvevex.app3682.util.getPhotoCameraFileUri
import com.ralvevex.app3682.util.permission.OnPermissionGrantedListener
import timber.log.Timber
import java.io.File
import java.io.IOException

/**
 * Opens the camera or the gallery for photos and videos and hands every result to the matching
 * listener as a local file uri. Gallery picks are copied into the cache first, since uploads and
 * thumbnails read the uri's path; gallery videos then go through the trimmer. The host
 * fragment forwards its activity and permission results.
 */
class PickerOpenerHelper {

    /**
     * Either listener may be unset, and its results are then dropped.
     */
    private var imageUriListener: ResourceUriListener? = null
    private var videoUriListener: ResourceUriListener? = null
    /**
     * Where the camera writes its photo or video; kept in the saved state across recreation.
     */
    private var cameraFileUri: Uri? = null
    /**
     * Gates only the two camera opens; the gallery opens start without asking.
     */
    private val storagePermissionHelper = WriteStoragePermissionHelper()

    fun addImagePicker(listener: ResourceUriListener) = apply { imageUriListener = listener }

    fun addVideoPicker(listener: ResourceUriListener) = apply { videoUriListener = listener }

    fun openPhotoCamera(fragment: Fragment) {
        // The lambda runs only once storage permission is granted, which may happen in a later
        // permission callback.
        withStoragePermission(fragment) {
            val uri = getPhotoCameraFileUri()
            cameraFileUri = uri
            fragment.startActivityForResult(
                getCameraIntent(fragment.requireContext(), MediaStore.ACTION_IMAGE_CAPTURE, uri), REQUEST_PHOTO_CAMERA)
        }
    }

    fun openVideoCamera(fragment: Fragment) {
        withStoragePermission(fragment) {
            // mkdirs creates missing parent folders and does nothing if the folder already exists.
            val dir = File(Configuration.PROJECT_VIDEO_DIR).apply { mkdirs() }
            // The name is built from the current milliseconds, e.g. 1234 gives "VID_1234.mp4".
            val uri = Uri.fromFile(File(dir, "VID_" + System.currentTimeMillis() + VIDEO_EXTENSION))
            cameraFileUri = uri
            fragment.startActivityForResult(getCameraIntent(fragment.requireContext(), MediaStore.ACTION_VIDEO_CAPTURE, uri)
                .putExtra(MediaStore.EXTRA_DURATION_LIMIT, Configuration.UPLOAD_VIDEO_MAX_DURATION_SEC),
                REQUEST_VIDEO_CAMERA)
        }
    }

    fun openGalleryPhotoPicker(fragment: Fragment) {
        // ACTION_GET_CONTENT returns a content uri, which onActivityResult copies into the cache.
        fragment.startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType(IMAGE_TYPE), REQUEST_GALLERY_PHOTO)
    }

    fun openGalleryVideoPicker(fragment: Fragment) {
        fragment.startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType(VIDEO_TYPE), REQUEST_GALLERY_VIDEO)
    }

    fun saveState(outState: Bundle) {
        // Stores null too when no camera was opened, and restoreState then reads it back as null.
        outState.putParcelable(CAMERA_FILE_URI_KEY, cameraFileUri)
    }

    fun restoreState(savedState: Bundle) {
        cameraFileUri = savedState.getParcelable(CAMERA_FILE_URI_KEY)
    }

    fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
        storagePermissionHelper.onRequestPermissionsResult(requestCode, grantResults)
    }

    /**
     * Cancelled picks and foreign request codes are ignored.
     */
    fun onActivityResult(fragment: Fragment, requestCode: Int, resultCode: Int, data: Intent?) {
        // A cancelled or failed pick passes no uri to any listener.
        if (resultCode != Activity.RESULT_OK) return
        // A fragment that is no longer attached drops the result.
        val context = fragment.context ?: return
        when (requestCode) {
            // Camera results use the uri chosen before launch, not data, which a capture may leave
            // empty.
            REQUEST_PHOTO_CAMERA -> cameraFileUri?.let { imageUriListener?.onUriReceived(it) }
            REQUEST_VIDEO_CAMERA -> cameraFileUri?.let { videoUriListener?.onUriReceived(it) }
            // A failed copy yields null and skips the listener.
            REQUEST_GALLERY_PHOTO -> data?.data?.let { copyToCache(context, it, IMAGE_EXTENSION) }
                ?.let { imageUriListener?.onUriReceived(it) }
            // A copied video goes to the trimmer, and its listener is called only on
            // REQUEST_VIDEO_TRIM.
            REQUEST_GALLERY_VIDEO -> data?.data?.let { copyToCache(context, it, VIDEO_EXTENSION) }
                ?.let { VideoTrimmerActivity.startForResult(fragment, REQUEST_VIDEO_TRIM, it) }
            // The trimmer's returned uri goes straight to the video listener.
            REQUEST_VIDEO_TRIM -> data?.data?.let { videoUriListener?.onUriReceived(it) }
        }
    }

    /**
     * The denial message is the same string for photo and video.
     */
    private fun withStoragePermission(fragment: Fragment, action: () -> Unit) {
        storagePermissionHelper.requestPermission(fragment, OnPermissionGrantedListener { action() },
            R.string.PERMISSION_STORAGE_TO_IMAGE_PICK)
    }

    private fun copyToCache(context: Context, uri: Uri, extension: String): Uri? {
        return try {
            // The millisecond stamp keeps names distinct, e.g. picked_1234.jpg.
            val file = File(context.cacheDir, "picked_" + System.currentTimeMillis() + extension)
            // A null stream makes the whole method return null, so no empty file is reported.
            context.contentResolver.openInputStream(uri)?.use { input ->
                file.outputStream().use { input.copyTo(it) }
            } ?: return null
            Uri.fromFile(file)
        } catch (e: IOException) {
            Timber.e(e)
            null
        }
    }

    /**
     * The codes 201 to 205 must differ from the host fragment's own request codes, because results
     * arrive through the same callback.
     */
    companion object {
        private const val REQUEST_PHOTO_CAMERA = 201
        private const val REQUEST_VIDEO_CAMERA = 202
        private const val REQUEST_GALLERY_PHOTO = 203
        private const val REQUEST_GALLERY_VIDEO = 204
        private const val REQUEST_VIDEO_TRIM = 205
        private const val IMAGE_TYPE = "image/*"
        private const val VIDEO_TYPE = "video/*"
        private const val IMAGE_EXTENSION = ".jpg"
        private const val VIDEO_EXTENSION = ".mp4"
        private const val CAMERA_FILE_URI_KEY = "PickerOpenerHelper.cameraFileUri"
    }
}
