/*
 * Feed row for video posts, built on the like-animation holder. The holder hands the feed view to
 * a VideoViewController. On each bind it passes the model to that controller and resets the
 * expandable comment text. The player is supplied separately through bindExoPlayer.
 */
package com.ralvevex.app3682.recycler.holder.feed

import android.view.View
import android.view.animation.Animation
import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.model.feed.FeedModel
import com.ralvevex.app3682.view.ExpandableTextView
import com.ralvevex.app3682.view.feed.BaseFeedVideoView
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.upstream.DataSource

class FeedVideoViewHolder(root: View,
                          likeAnimation: Animation,
                          menuController: MenuController)
    : LikeAnimationFeedViewHolder(root, likeAnimation, menuController) {

    /**
     * Initialised after the superclass constructor has run, so getFeedView already returns the
     * view found there.
     */
    private val commentTv: ExpandableTextView = getFeedView().findViewById(R.id.comment)
    private val videoController: VideoViewController

    init {
        // Uses the same feed_view id as the base class, typed here as the video variant that the
        // controller needs.
        val feedView = root.findViewById<BaseFeedVideoView>(R.id.feed_view)
        this.videoController = VideoViewController(menuController, feedView)
        val defaultSocialView = this.getFeedView().socialOptionsView
        // Social options exist only when the base class added them, and without them the animated
        // like view is not attached.
        if (defaultSocialView != null) {
            defaultSocialView.animatedLikeView = root.findViewById(R.id.animated_like)
        }
    }

    override fun bind(model: FeedModel) {
        super.bind(model)

        this.videoController.setModel(model)

        this.commentTv.text = model.description
        this.commentTv.restoreExpand()
    }

    fun bindExoPlayer(exoPlayer: SimpleExoPlayer?, dataSourceFactory: DataSource.Factory, playRequestListener: (Unit) -> Unit) {
        this.videoController.setExoPlayer(exoPlayer, dataSourceFactory, playRequestListener)
    }
}
