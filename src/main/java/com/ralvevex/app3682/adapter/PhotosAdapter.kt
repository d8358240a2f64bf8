/*
 * Builds one pager page per attachment, loading a thumbnail into each and, for hosted videos, also
 * preparing a web view behind a flipper. A play-button pop-in animation is tied to the first video
 * page created, and showPlayButtonAnimation can be called before or after that page exists. The
 * pending runnable and the shouldShowPendingAnimation flag let whichever side comes second trigger
 * the animation once. Image clicks go to the optional listener with the pager's current index.
 */
package com.ralvevex.app3682.adapter

import android.content.Context
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ViewFlipper
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.model.file.ServerAttachmentType
import com.ralvevex.app3682.model.file.geekFile.GeekFile
import com.ralvevex.app3682.util.extension.android.setVisible
import com.ralvevex.app3682.view.VideoHostingView
import timber.log.Timber

class PhotosAdapter(private val viewPager: ViewPager, private val files: List<GeekFile>, private val onPhotoClickedListener: OnPhotoClickedListener?, private val menuController: MenuController) : PagerAdapter() {
    /**
     * Holds the animation for the first video page until showPlayButtonAnimation asks for it, then
     * it is cleared.
     */
    private var pendingPlayButtonAnimation: PlayButtonAnimationRunnable? = null
    /**
     * Set when the animation was requested before any video page existed, so instantiateItem runs
     * it on creation.
     */
    private var shouldShowPendingAnimation = false
    /**
     * Only set inside the VIDEO branch, so it marks that the first video page has been made, not
     * the first page of any type.
     */
    private var isFirstInstantiated = false

    override fun getCount(): Int {
        return files.size
    }

    override fun isViewFromObject(view: View, any: Any): Boolean {
        return view === any
    }

    @Suppress("DEPRECATION")
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val inflater = container.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val imageLayout = inflater.inflate(R.layout.product_details_photo_item, container, false)
        val playButtonContainer = imageLayout.findViewById<View>(R.id.play_button_container)
        val imageView = imageLayout.findViewById<ImageView>(R.id.imageView)
        val flipper = imageLayout.findViewById<ViewFlipper>(R.id.viewFlipper)
        val videoHostingView = imageLayout.findViewById<VideoHostingView>(R.id.web_video)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Only the page at position 0 carries the shared-element transition name; every other
            // page gets the same placeholder name.
            imageView.transitionName = if (position == 0) container.resources.getString(
                    R.string.transition_name_product_image) else "dummy_transition"
        }

        val file = files[position]
        when (file.type) {
            ServerAttachmentType.VIDEO -> {
                Timber.d("instantiateItem VIDEO_TYPE")
                // Only the first video page created gets the runnable; if the animation was
                // already requested, it plays at once and both pending fields are reset.
                if (!isFirstInstantiated) {
                    isFirstInstantiated = true
                    pendingPlayButtonAnimation = PlayButtonAnimationRunnable(playButtonContainer)
                    if (shouldShowPendingAnimation) {
                        pendingPlayButtonAnimation?.run()
                        pendingPlayButtonAnimation = null
                        shouldShowPendingAnimation = false
                    }
                }
                playButtonContainer.setVisible(true)
                instantiateImageType(file, imageView)
            }
            ServerAttachmentType.IMAGE -> {
                instantiateImageType(file, imageView)
            }
            ServerAttachmentType.YOUTUBE, ServerAttachmentType.YOUKU -> {
                Timber.d("instantiateItem YouTube/YouKu %s", file.type)
                // Advances the ViewFlipper to its next child, so YouTube and YouKu pages show a
                // different child than image pages do.
                flipper.showNext()
                file.url?.let { videoHostingView.setupWebView(it, file.type) }
                playButtonContainer.setVisible(true)
                instantiateImageType(file, imageView)
            }
            else -> {
                Timber.d("instantiateItem UNKNOWN_TYPE")
                // Unknown types get a fixed placeholder and no click listener.
                imageView.setImageResource(R.drawable.ic_blueberry_placeholder)
            }
        }

        // Index 0 puts the new page first among the container's children, and the view itself is
        // the key matched in isViewFromObject.
        container.addView(imageLayout, 0)
        return imageLayout
    }

    private fun instantiateImageType(file: GeekFile, imageView: ImageView) {
        Timber.d("instantiateItem IMAGE_TYPE")
        menuController.imageDownloader.downloadArtyGeekImage(imageView,
                file.imageName, R.drawable.image_placeholder)
        // The listener receives the pager's current item at click time rather than the position
        // captured when the page was built.
        imageView.setOnClickListener { onPhotoClickedListener?.onPhotoClicked(imageView, viewPager.currentItem) }
    }

    override fun destroyItem(view: ViewGroup, pos: Int, any: Any) {
        view.removeView(any as View)
    }

    /**
     * When the video page already exists, the animation runs now and is dropped; otherwise the
     * request is stored for instantiateItem.
     */
    fun showPlayButtonAnimation() {
        if (pendingPlayButtonAnimation != null) {
            pendingPlayButtonAnimation?.run()
            pendingPlayButtonAnimation = null
        } else {
            shouldShowPendingAnimation = true
        }
    }

    private class PlayButtonAnimationRunnable internal constructor(private val mPlayButtonContainer: View) : Runnable {

        /**
         * Starts from zero scale and visible so the button grows into view.
         */
        override fun run() {
            mPlayButtonContainer.scaleX = 0f
            mPlayButtonContainer.scaleY = 0f
            mPlayButtonContainer.visibility = View.VISIBLE
            // Posting defers the animation to the view's queue so the zero scale applies before it
            // is animated up to full size.
            mPlayButtonContainer.post {
                mPlayButtonContainer
                        .animate()
                        .scaleX(1f)
                        .scaleY(1f)
            }
        }

    }


    interface OnPhotoClickedListener {
        fun onPhotoClicked(sharedImage: ImageView, position: Int)
    }
}
