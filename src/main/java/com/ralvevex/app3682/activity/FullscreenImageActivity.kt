/*
 * Full-screen zoomable image. start passes the image name as an extra and also uses it as the
 * transition name of the tapped image. onCreate sets that same name on the TouchImageView so the
 * shared-element transition ends on it, then loads the named image over a black placeholder.
 */
package com.ralvevex.app3682.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import androidx.core.app.ActivityOptionsCompat
import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.base.BaseActivity
import com.ralvevex.app3682.util.extension.android.view
import com.ralvevex.app3682.view.TouchImageView

/**
 * One server image full screen and zoomable, opened with a shared-element transition from the
 * tapped image.
 */
class FullscreenImageActivity : BaseActivity() {

    private val touchImage: TouchImageView by view(R.id.touchImage)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fullscreen_image_item)
        val imageName = intent.getStringExtra(IMAGE_NAME_EXTRA)
        touchImage.transitionName = imageName
        imageDownloader.downloadArtyGeekImage(touchImage, imageName, R.drawable.image_placeholder_black)
    }

    companion object {

        private const val IMAGE_NAME_EXTRA = "IMAGE_NAME_EXTRA"

        @JvmStatic
        fun start(activity: Activity, sharedImage: ImageView, imageName: String) {
            val intent = Intent(activity, FullscreenImageActivity::class.java)
                    .putExtra(IMAGE_NAME_EXTRA, imageName)
            // The scene transition pairs sharedImage with the view in the new activity that
            // carries the same transition name, which onCreate sets from the extra.
            val options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, sharedImage, imageName)
            activity.startActivity(intent, options.toBundle())
        }
    }
}
