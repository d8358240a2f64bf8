/*
 * Full-screen video screen. start builds an intent carrying the image and video names and a scene
 * transition whose shared element is the tapped image, keyed by the video name. onCreate gives the
 * thumbnail that same transition name so the animation lands on it. It then loads the thumbnail,
 * styles the player from the feed template and starts the video. A player listener hides the
 * thumbnail once playback reaches STATE_READY.
 */
package com.ralvevex.app3682.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import androidx.core.app.ActivityOptionsCompat
import com.google.android.exoplayer2.Player
import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.base.BaseActivity
import com.ralvevex.app3682.util.extension.android.setVisible
import com.ralvevex.app3682.util.extension.android.view
import com.ralvevex.app3682.view.videoplayer.PlayerOwnerPlayerView

/**
 * Plays a server video full screen. The video's thumbnail, the shared element of the transition
 * from the tapped image, covers the player until playback is ready.
 */
class FullscreenExoVideoPlayerActivity : BaseActivity() {

    private val thumbnailView: ImageView by view(R.id.thumbnailView)
    private val videoView: PlayerOwnerPlayerView by view(R.id.videoView)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fullscreen_exo_video_player)
        val videoName = intent.getStringExtra(VIDEO_NAME_EXTRA)
        // This must equal the name passed to makeSceneTransitionAnimation in start, or the shared
        // element finds no target in this activity.
        thumbnailView.transitionName = videoName
        imageDownloader.downloadArtyGeekImage(thumbnailView, intent.getStringExtra(IMAGE_NAME_EXTRA), R.drawable.image_placeholder_black)

        videoView.setStyle(feedTemplate.getVideoViewStyle(this, this))
        videoView.play(videoName)
        videoView.player.addListener(object : Player.DefaultEventListener() {
            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                if (playbackState == Player.STATE_READY) {
                    // The thumbnail is never shown again, even if the player later leaves
                    // STATE_READY, for instance while buffering.
                    thumbnailView.setVisible(false)
                }
            }
        })
    }

    companion object {

        private const val IMAGE_NAME_EXTRA = "IMAGE_NAME_EXTRA"
        private const val VIDEO_NAME_EXTRA = "VIDEO_NAME_EXTRA"

        @JvmStatic
        fun start(activity: Activity, sharedImage: ImageView, imageName: String?, videoName: String) {
            val intent = Intent(activity, FullscreenExoVideoPlayerActivity::class.java)
                    .putExtra(IMAGE_NAME_EXTRA, imageName)
                    .putExtra(VIDEO_NAME_EXTRA, videoName)
            val options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, sharedImage, videoName)
            activity.startActivity(intent, options.toBundle())
        }
    }
}
