/*
 * Turns each feed post into a RecyclerView view type, view and holder for BaseFeedAdapter. A
 * post's type comes from the type extension, which also takes whether an account exists, so the
 * same post can map differently once that state changes. onCreateViewHolder first asks the
 * template to build the view for a view type and then wraps it in the holder class that type
 * needs. The manager reads the adapter's live list by position and keeps no state of its own.
 */
package com.ralvevex.app3682.recycler.adapter.feed

import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation

import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.model.feed.FeedModel
import com.ralvevex.app3682.model.template.abstracttemplate.AbstractFeedTemplate
import com.ralvevex.app3682.recycler.holder.feed.FeedVideoViewHolder
import com.ralvevex.app3682.recycler.holder.feed.FeedViewHolder
import com.ralvevex.app3682.recycler.holder.feed.LikeAnimationFeedViewHolder
import com.ralvevex.app3682.util.extension.model.feed.type
import com.ralvevex.app3682.util.extension.model.feed.TYPE_BOOKING
import com.ralvevex.app3682.util.extension.model.feed.TYPE_COUPON
import com.ralvevex.app3682.util.extension.model.feed.TYPE_EVENT
import com.ralvevex.app3682.util.extension.model.feed.TYPE_IMAGE
import com.ralvevex.app3682.util.extension.model.feed.TYPE_MULTIPLE
import com.ralvevex.app3682.util.extension.model.feed.TYPE_POST_UNAVAILABLE
import com.ralvevex.app3682.util.extension.model.feed.TYPE_PRODUCT_IMAGE
import com.ralvevex.app3682.util.extension.model.feed.TYPE_PRODUCT_VIDEO
import com.ralvevex.app3682.util.extension.model.feed.TYPE_TEXT_ONLY
import com.ralvevex.app3682.util.extension.model.feed.TYPE_VIDEO
import com.ralvevex.app3682.util.extension.model.feed.TYPE_YOUKU
import com.ralvevex.app3682.util.extension.model.feed.TYPE_YOUTUBE

internal class FeedItemViewManager(private val feedItems: List<FeedModel>,
                                   private val menuController: MenuController,
                                   private val template: AbstractFeedTemplate,
                                   private val likeAnimation: Animation) {

    /**
     * View-type ids passed to RecyclerView and back into onCreateViewHolder; they only need to be
     * distinct, and createView must cover every id that getItemViewType can return.
     */
    companion object {
        private const val VIEW_TYPE_TEXT_ONLY = 1
        private const val VIEW_TYPE_IMAGE = 2
        private const val VIEW_TYPE_VIDEO = 3
        private const val VIEW_TYPE_MULTIPLE = 4
        private const val VIEW_TYPE_PRODUCT_IMAGE = 5
        private const val VIEW_TYPE_PRODUCT_VIDEO = 6
        private const val VIEW_TYPE_UNAVAILABLE = 7
        private const val VIEW_TYPE_EVENT = 8
        private const val VIEW_TYPE_YOUTUBE = 9
        private const val VIEW_TYPE_BOOKING = 10
        private const val VIEW_TYPE_COUPON = 11
        private const val VIEW_TYPE_YOUKU = 12
    }

    /**
     * Uses the same account-dependent type as getItemViewType, so a position is playable exactly
     * when it gets VIEW_TYPE_VIDEO and thus a FeedVideoViewHolder, the only holder that binds the
     * shared player; product videos are never chosen.
     */
    fun isPlayableVideo(position: Int): Boolean {
        // Feed model type 2 is a video feed
        return feedItems[position].type(menuController.accountManager.isAccountExist) == TYPE_VIDEO
    }

    /**
     * Throws for any type outside the listed ones, so a new post type needs a view type, a view
     * and a holder here before it can appear in the list.
     */
    fun getItemViewType(position: Int) : Int {
        val item = feedItems[position]
        return when (item.type(menuController.accountManager.isAccountExist)) {
            TYPE_TEXT_ONLY -> VIEW_TYPE_TEXT_ONLY
            TYPE_IMAGE -> VIEW_TYPE_IMAGE
            TYPE_VIDEO -> VIEW_TYPE_VIDEO
            TYPE_MULTIPLE -> VIEW_TYPE_MULTIPLE
            TYPE_PRODUCT_IMAGE -> VIEW_TYPE_PRODUCT_IMAGE
            TYPE_PRODUCT_VIDEO -> VIEW_TYPE_PRODUCT_VIDEO
            TYPE_POST_UNAVAILABLE -> VIEW_TYPE_UNAVAILABLE
            TYPE_YOUTUBE -> VIEW_TYPE_YOUTUBE
            TYPE_BOOKING -> VIEW_TYPE_BOOKING
            TYPE_EVENT -> VIEW_TYPE_EVENT
            TYPE_COUPON -> VIEW_TYPE_COUPON
            TYPE_YOUKU -> VIEW_TYPE_YOUKU
            else -> throw IllegalArgumentException("Unknown item type for $item")
        }
    }

    fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeedViewHolder {
        return createViewHolder(viewType, createView(viewType, parent))
    }

    /**
     * Product image and product video share one product layout, and YouTube and Youku share the
     * YouTube layout; their view types still differ, so RecyclerView recycles them in separate
     * pools.
     */
    private fun createView(viewType: Int, parent: ViewGroup): View {
        return when (viewType) {
            VIEW_TYPE_TEXT_ONLY -> template.createFeedTextOnlyView(parent)
            VIEW_TYPE_IMAGE -> template.createFeedImageView(parent)
            VIEW_TYPE_VIDEO -> template.createFeedVideoView(parent)
            VIEW_TYPE_PRODUCT_IMAGE -> template.createFeedProductView(parent)
            VIEW_TYPE_PRODUCT_VIDEO -> template.createFeedProductView(parent)
            VIEW_TYPE_MULTIPLE -> template.createFeedMultipleView(parent)
            VIEW_TYPE_EVENT -> template.createFeedEventView(parent)
            VIEW_TYPE_BOOKING -> template.createFeedBookingView(parent)
            VIEW_TYPE_COUPON -> template.createFeedCouponView(parent)
            VIEW_TYPE_YOUTUBE -> template.createFeedYoutubeView(parent)
            VIEW_TYPE_UNAVAILABLE -> template.createFeedUnavailableView(parent)
            VIEW_TYPE_YOUKU -> template.createFeedYoutubeView(parent)
            else -> throw IllegalStateException("There's no type that matches $viewType")
        }
    }

    /**
     * Only image and video rows get holders built with the like animation, and video rows alone
     * get the player-aware holder. Unavailable posts get a plain holder with its third argument
     * set to false, and every other type gets a plain holder with defaults.
     */
    private fun createViewHolder(viewType: Int, view: View): FeedViewHolder {
        return when (viewType) {
            VIEW_TYPE_IMAGE -> LikeAnimationFeedViewHolder(view, likeAnimation, menuController)
            VIEW_TYPE_VIDEO -> FeedVideoViewHolder(view, likeAnimation, menuController)
            VIEW_TYPE_UNAVAILABLE -> FeedViewHolder(view, menuController, false)
            else -> FeedViewHolder(view, menuController)
        }
    }
}
