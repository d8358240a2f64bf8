/*
 * Lets the user crop an image and returns both image locations as strings. A fragment calls
 * startForResult with a Uri, which travels as a string extra. onCreate loads that Uri into the
 * CropImageView asynchronously and registers the completion listener. Tapping done starts an
 * asynchronous crop, and its bitmap is written to a JPEG in the cache directory. The file Uri and
 * the original Uri go back in the result intent, which the caller reads with getResult.
 */
package com.ralvevex.app3682.activity

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.base.BaseActivity
import com.theartofdev.edmodo.cropper.CropImageView
import java.io.File

class ImageCropActivity : BaseActivity() {

    companion object {
        private const val EXTRA_IMAGE_URI = "EXTRA_IMAGE_URI"
        private const val EXTRA_CROPPED_IMAGE = "EXTRA_CROPPED_IMAGE"
        private const val EXTRA_ORIGINAL_IMAGE = "EXTRA_ORIGINAL_IMAGE"

        fun startForResult(fragment: Fragment, imageUri: Uri, requestCode: Int) {
            val intent = Intent(fragment.activity, ImageCropActivity::class.java)
            intent.putExtra(EXTRA_IMAGE_URI, imageUri.toString())
            fragment.startActivityForResult(intent, requestCode)
        }

        fun getResult(intent: Intent): Result {
            // Both extras are asserted non-null, so pass only the data of a RESULT_OK result. The
            // back button finishes without setting any result data.
            return Result(intent.getStringExtra(EXTRA_ORIGINAL_IMAGE)!!,
                    intent.getStringExtra(EXTRA_CROPPED_IMAGE)!!)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_crop)

        findViewById<View>(R.id.done).setOnClickListener {
            val cropImageView = findViewById<CropImageView>(R.id.cropImageView)
            // Nothing is returned here; the crop reaches createResultIntentAndFinish only through
            // the listener that initCropImageView registers.
            cropImageView.getCroppedImageAsync()
        }
        findViewById<View>(R.id.back).setOnClickListener {
            finish()
        }

        initCropImageView()
    }

    private fun initCropImageView() {
        val imageUri = Uri.parse(intent.getStringExtra(EXTRA_IMAGE_URI))
        val cropImageView = findViewById<CropImageView>(R.id.cropImageView)
        cropImageView.setImageUriAsync(imageUri)
        cropImageView.setOnCropImageCompleteListener { _, result ->
            createResultIntentAndFinish(result)
        }
    }

    private fun createResultIntentAndFinish(result: CropImageView.CropResult) {
        val bitmap = result.bitmap
        val uri = Uri.fromFile(getFile(bitmap))
        val returnIntent = Intent()
        returnIntent.putExtra(EXTRA_CROPPED_IMAGE, uri.toString())
        // The original Uri comes from the crop result, so the caller gets it back without keeping
        // its own copy.
        returnIntent.putExtra(EXTRA_ORIGINAL_IMAGE, result.originalUri.toString())
        setResult(RESULT_OK, returnIntent)
        finish()
    }

    private fun getFile(bitmap: Bitmap): File {
        // Each file is named by the current millisecond timestamp and kept in cacheDir. A quality
        // of 100 is the highest JPEG quality, so compression loss is the least possible.
        val file = File(cacheDir, System.currentTimeMillis().toString() + ".jpeg")
        file.outputStream().use {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
        }

        return file
    }

    class Result(val originalImage: String, val croppedImage: String)
}
