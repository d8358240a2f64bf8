/*
 * Drives the video area of a feed item. It sizes the media container, styles the player view,
 * loads the thumbnail and builds the video URI from the model's first file name. setModel must run
 * before setExoPlayer, because setExoPlayer reads the model and URI kept in lateinit fields. When
 * a player is given, it is prepared with that URI. When none is given, the thumbnail and its play
 * button show instead, and a tap on that button or on the fullscreen button opens the video full
 * screen.
 */
package com.ralvevex.app3682.recycler.holder.feed

import android.net.Uri
import android.view.View
import android.widget.ImageView
import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.model.feed.FeedModel
import com.ralvevex.app3682.util.extension.android.setVisible
import com.ralvevex.app3682.util.extension.model.feed.firstAttachment
import com.ralvevex.app3682.util.extension.model.feed.firstFileName
import com.ralvevex.app3682.util.extension.model.feed.firstThumbnail
import com.ralvevex.app3682.util.videoUrl
import com.ralvevex.app3682.view.feed.BaseFeedVideoView
import com.ralvevex.app3682.view.feed.adjustMediaContainerHeight
import com.ralvevex.app3682.view.videoplayer.StyleablePlayerView
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.upstream.DataSource

class VideoViewController(private val menuController: MenuController, root: BaseFeedVideoView) {

    private val mediaContainer: View = root.findViewById(R.id.media_container)
    private val videoSpv: StyleablePlayerView = root.findViewById(R.id.videoSpv)
    private val thumbnailIv: ImageView = root.findViewById(R.id.thumbnailView)
    private val thumbnailPlayBtn: View = root.findViewById(R.id.thumbnailPlayButton)
    private val openFullscreenBtn: View = root.findViewById(R.id.openFullscreenButton)

    /**
     * Set only by setModel. Reading either field before that call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var model: FeedModel
    private lateinit var source: Uri

    fun setModel(model: FeedModel) {
        adjustMediaContainerHeight(mediaContainer, model)

        this.model = model
        videoSpv.setStyle(menuController.feedTemplate.getVideoViewStyle(menuController, videoSpv.context))

        menuController.imageDownloader.downloadArtyGeekImage(thumbnailIv, model.firstThumbnail())
        openFullscreenBtn.setOnClickListener { openFullScreen(model) }
        // The URI is stored here and used only later, when setExoPlayer builds the media source.
        source = Uri.parse(videoUrl(model.firstFileName()))
    }

    fun setExoPlayer(exoPlayer: SimpleExoPlayer?,
                     dataSourceFactory: DataSource.Factory,
                     playRequestListener: (Unit) -> Unit) {
        videoSpv.player = exoPlayer

        // A new media source is built on each call, so every attach prepares the player again from
        // the current URI.
        val mediaSource = ExtractorMediaSource.Factory(dataSourceFactory)
                .createMediaSource(source)
        exoPlayer?.prepare(mediaSource)

        // A null player means no inline playback, so the thumbnail and play button stand in for
        // the player view.
        thumbnailIv.setVisible(exoPlayer == null)
        thumbnailPlayBtn.setVisible(exoPlayer == null)

        // Uses the stored model field, so the tap opens whichever model setModel stored most
        // recently.
        thumbnailPlayBtn.setOnClickListener { openFullScreen(model) }
    }

    /**
     * The thumbnail may be null. Without a first attachment or file name nothing is opened.
     */
    fun openFullScreen(model: FeedModel) =
        model.firstAttachment?.fileName?.let { menuController.navigationController.goVideoFullScreen(thumbnailIv, model.firstAttachment?.thumbnail, it) }
}
