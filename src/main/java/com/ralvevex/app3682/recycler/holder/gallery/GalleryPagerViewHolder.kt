/*
 * Shows one album file in a paged gallery as a zoomable image, a video player or an embedded
 * hosted video. The setup that does not depend on the item runs once in init: the zoom listener
 * and the player style. Each bind then shows only the view matching the item's type, loads the
 * content into it and reports through onImageLoadedListener. Zoom changes go back through
 * onImageZoomListener. The load callback can fire more than once per bind, because both the
 * success path and the timeout report true.
 */
package com.ralvevex.app3682.recycler.holder.gallery

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.model.file.ServerAttachmentType
import com.ralvevex.app3682.model.gallery.AlbumFileType
import com.ralvevex.app3682.model.gallery.albumfile.AlbumFile
import com.ralvevex.app3682.model.gallery.albumfile.previewImage
import com.ralvevex.app3682.util.extension.android.setVisible
import com.ralvevex.app3682.view.TouchImageView
import com.ralvevex.app3682.view.VideoHostingView
import com.ralvevex.app3682.view.videoplayer.PlayerOwnerPlayerView
import com.google.android.exoplayer2.Player

import timber.log.Timber

class GalleryPagerViewHolder(
        root: View,
        private val menuController: MenuController,
        private val onImageZoomListener: (isZoomed: Boolean) -> Unit,
        private val onImageLoadedListener: (isLoaded: Boolean) -> Unit
) : RecyclerView.ViewHolder(root) {

    private val image = root.findViewById<TouchImageView>(R.id.touchImage)
    private val videoView = root.findViewById<PlayerOwnerPlayerView>(R.id.video_view)
    private val videoHostingView = root.findViewById<VideoHostingView>(R.id.videoHostingView)

    init {
        image.setOnTouchImageViewListener(object : TouchImageView.OnTouchImageViewListener {

            // Sends the current zoom state on every move, so the listener can get the same value
            // many times in a row.
            override fun onMove() {
                onImageZoomListener(image.isZoomed)
            }
        })
        val galleryTemplate = menuController.galleryTemplate
        videoView.setStyle(galleryTemplate.createVideoViewStyle(menuController, menuController.activity))
    }

    fun bind(item: AlbumFile) {
        // Uses the same key as the thumbnail's transitionName in GalleryPhotoHolder, so a
        // shared-element transition can pair the two views.
        image.transitionName = item.previewImage()
        // All three views are set every time, so a recycled holder hides the previous type's view;
        // a type outside these three leaves all three hidden.
        image.setVisible(item.type == AlbumFileType.IMAGE)
        videoView.setVisible(item.type == AlbumFileType.VIDEO)
        videoHostingView.setVisible(item.type == AlbumFileType.URL)

        when (item.type) {
            AlbumFileType.IMAGE -> {
                // Clears zoom left over from the image this recycled holder showed before.
                image.resetZoom()
                menuController.imageDownloader.downloadArtyGeekImage(image, item.previewImage(),
                    R.drawable.image_placeholder, onSuccess = { onImageLoadedListener(true) })
            }
            AlbumFileType.VIDEO -> {
                videoView.play(item.fileName)
                // Any playback state change counts as loaded, buffering included, not only the
                // ready state.
                videoView.player.addListener(object : Player.DefaultEventListener() {

                    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                        onImageLoadedListener(true)
                    }
                })
            }
            // The URL is always loaded as a YouTube attachment, and loading is reported at once
            // without waiting for the page.
            AlbumFileType.URL -> {
                videoHostingView.setupWebView(item.youTubeUrl, ServerAttachmentType.YOUTUBE)
                onImageLoadedListener(true)
            }
            else -> Timber.e("Unexpected item.type=${item.type}")
        }

        // Report as loaded after a timeout even if loading never finished
        image.postDelayed({ onImageLoadedListener(true) }, SHOW_FRAGMENT_TIMEOUT)
    }

    companion object {
        /**
         * In milliseconds, so loading is reported as finished 5 seconds after bind at the latest.
         */
        const val SHOW_FRAGMENT_TIMEOUT = 5000L
    }
}
