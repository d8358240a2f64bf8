/*
 * Keeps an in-memory list of feed posts for a RecyclerView and shares one ExoPlayer among its
 * video rows, so at most one row holds the player at a time. View types, view creation and holder
 * choice go to FeedItemViewManager, which reads the same list object, so every change made here is
 * seen there without copying. The index of the row holding the player lives in
 * currentlyPlayingVideoItem. Scrolling (notifyItemWindowChanged) or tapping a video moves that
 * index, and both the new and the old rows are rebound so the player passes from one to the other.
 * Subclasses supply the template used to build row views.
 */
package com.ralvevex.app3682.recycler.adapter.feed

import android.content.Context
import android.view.ViewGroup
import android.view.animation.AnimationUtils

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.db.model.feed.RCommentCounterModel
import com.ralvevex.app3682.db.model.feed.REditOwnerModel
import com.ralvevex.app3682.model.feed.EditFeedModel
import com.ralvevex.app3682.model.feed.FeedModel
import com.ralvevex.app3682.model.feed.FeedModelMock
import com.ralvevex.app3682.model.template.abstracttemplate.AbstractFeedTemplate
import com.ralvevex.app3682.recycler.holder.feed.FeedVideoViewHolder
import com.ralvevex.app3682.recycler.holder.feed.FeedViewHolder
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelector
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util

abstract class BaseFeedAdapter(context: Context,
                               protected val menuController: MenuController) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Backing list for every row; the view manager holds this same instance, so edits here change
     * what it reads on the next type or bind query.
     */
    private val feedItems = ArrayList<FeedModel>()
    private val itemViewManager: FeedItemViewManager
    /**
     * Adapter position of the row that gets the shared player, or -1 when no row does.
     */
    private var currentlyPlayingVideoItem = -1

    /**
     * One player for the whole list; playWhenReady starts on, so the row given the player begins
     * playback once its media is ready, until pauseVideo turns that off.
     */
    private val exoPlayer: SimpleExoPlayer = ExoPlayerFactory.newSimpleInstance(context, DefaultTrackSelector() as TrackSelector).apply {
        playWhenReady = true
    }

    /**
     * Handed to each video holder on bind, with a user agent derived from the app's application
     * info.
     */
    private val dataSourceFactory = DefaultDataSourceFactory(context, Util.getUserAgent(context, context.applicationInfo.name))

    /**
     * Runs after the property initializers above and calls the abstract getFeedTemplate during
     * construction, so overrides may use only state that already exists at that point, such as
     * menuController.
     */
    init {
        val feedTemplate = getFeedTemplate()
        val likeAnimation = AnimationUtils.loadAnimation(context, R.anim.like_appear)

        itemViewManager = FeedItemViewManager(feedItems, menuController, feedTemplate, likeAnimation)
    }

    fun isFeedListEmpty() = feedItems.isEmpty()

    fun lastFeedId() = feedItems.lastOrNull()?.id

    /**
     * Takes the first and last visible positions and rescans only when the playing row is outside
     * them. For example, playing 3 with window (5, 9) rescans, while (2, 6) keeps 3. A (-1, -1)
     * window with nothing playing fails both tests and changes nothing.
     */
    fun notifyItemWindowChanged(selectedPositions: Pair<Int, Int>) {
        val (firstItem, lastItem) = selectedPositions

        if (firstItem > currentlyPlayingVideoItem || lastItem < currentlyPlayingVideoItem) {

            val oldVideoPlayedPosition = currentlyPlayingVideoItem

            // The first playable video in the visible window becomes the one being played
            for (position in selectedPositions.first..selectedPositions.second) {
                // Each skipped position resets the index, so when the window holds no playable
                // video the loop ends with -1 and no row gets the player.
                if (position != -1 && itemViewManager.isPlayableVideo(position)) {
                    currentlyPlayingVideoItem = position
                    notifyItemChanged(currentlyPlayingVideoItem)
                    break
                } else {
                    currentlyPlayingVideoItem = -1
                }
            }

            // Rebinding the old row makes it bind again with a null player. With old 3, window (5,
            // 9) and row 7 as the first video, rows 7 and 3 are both refreshed.
            if (oldVideoPlayedPosition != -1) {
                notifyItemChanged(oldVideoPlayedPosition)
            }
        }
    }

    fun pauseVideo() {
        exoPlayer.playWhenReady = false
    }

    /**
     * Frees the shared player once its owner is done with this adapter.
     */
    fun releasePlayer() = exoPlayer.release()

    override fun getItemCount(): Int = feedItems.size

    override fun getItemViewType(position: Int): Int = itemViewManager.getItemViewType(position)

    abstract fun getFeedTemplate(): AbstractFeedTemplate

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeedViewHolder = itemViewManager.onCreateViewHolder(parent, viewType)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val feedViewHolder = holder as FeedViewHolder
        val itemModel = feedItems[position]
        feedViewHolder.bind(itemModel)
        when (holder) {
            is FeedVideoViewHolder -> {
                // Only the row at the playing index receives the shared player; every other video
                // row is bound with null.
                val player = if (position == currentlyPlayingVideoItem) exoPlayer else null
                holder.bindExoPlayer(player, dataSourceFactory) {
                    // Reads the position at click time rather than the bound one, since rows may
                    // have moved since binding; NO_POSITION means the holder is no longer tied to
                    // an item, so the tap is ignored.
                    val clickedPosition = holder.adapterPosition
                    if (clickedPosition == RecyclerView.NO_POSITION) return@bindExoPlayer
                    val oldVideoPlayedPosition = currentlyPlayingVideoItem
                    currentlyPlayingVideoItem = clickedPosition
                    notifyItemChanged(currentlyPlayingVideoItem)
                    if (oldVideoPlayedPosition != -1) {
                        notifyItemChanged(oldVideoPlayedPosition)
                    }
                }
            }
        }
    }

    /**
     * Finds the item by equality and animates the removal of that single row; an item not in the
     * list is ignored.
     */
    fun deleteFeed(feed: FeedModel) {
        val indexOf = feedItems.indexOf(feed)
        if (indexOf != -1) {
            feedItems.removeAt(indexOf)
            notifyItemRemoved(indexOf)
        }
    }

    /**
     * A refresh replaces the list and redraws everything, while a page appends and reports only
     * the new range. For example, 20 items plus 10 new ones gives an insertion at 20 with a count
     * of 10.
     */
    fun updateFeeds(modelList: List<FeedModel>, isPagination: Boolean) {
        val feedItems = feedItems
        if (!isPagination) {
            feedItems.clear()
            feedItems.addAll(modelList)
            notifyDataSetChanged()
        } else {
            feedItems.addAll(modelList)
            notifyItemRangeInserted(feedItems.size - modelList.size, modelList.size)
        }
    }

    /**
     * Every post whose owner id matches gets the new name and photo, each only when it is
     * non-null, and then the whole list redraws; a null argument does nothing.
     */
    fun updateItemOwner(rEditOwnerModel: REditOwnerModel?) {
        if (rEditOwnerModel != null) {
            feedItems.filter { it.feedOwner!!.id == rEditOwnerModel.id }.forEach {
                it.feedOwner?.let {
                    rEditOwnerModel.name?.let { name ->
                        it.userName = name
                    }
                    rEditOwnerModel.photo?.let { photo ->
                        it.imageName = photo
                    }
                }
            }
            notifyDataSetChanged()
        }
    }

    /**
     * Copies only the like-blocked flag onto the first list item with the same id, changing that
     * object in place.
     */
    fun updateFeed(feed: FeedModel) {
        feedItems.find {
            it.id == feed.id
        }?.let {
            it.isLikeBlocked = feed.isLikeBlocked
        }
    }

    /**
     * Uses the same id lookup as updateFeed, copying just the like count from the mock model.
     */
    fun updateLikeCounter(feed: FeedModelMock) {
        feedItems.find {
            it.id == feed.id
        }?.let {
            it.likesCount = feed.likesCount
        }
    }

    fun addNewFeed(newFeed: FeedModel) {
        // Inserts before the first post that is not fixed, keeping fixed posts on top; for
        // example, [fixed, fixed, plain] inserts at 2. If the list is empty or every post is
        // fixed, indexOfFirst gives -1 and the new post is not added.
        feedItems.indexOfFirst { !it.isFixed }.takeIf { it != -1 }?.run {
            feedItems.add(this, newFeed)
            notifyItemInserted(this)
        }
    }

    /**
     * Replaces description and attachments on the matching post and redraws only its row, found
     * again with indexOf.
     */
    fun editFeed(editFeedModel: EditFeedModel) {
        feedItems.find {
                it.id == editFeedModel.id
        }?.let {
            it.description = editFeedModel.description
            it.attachments = editFeedModel.attachments
            notifyItemChanged(feedItems.indexOf(it))
        }
    }

    /**
     * Performs the same removal as deleteFeed but redraws the whole list instead of animating one
     * row.
     */
    fun onFeedDeleted(feed: FeedModel) {
        val indexOf = feedItems.indexOf(feed)
        if (indexOf != -1) {
            feedItems.removeAt(indexOf)
            notifyDataSetChanged()
        }
    }

    /**
     * Sets the count on every post with that feed id and redraws all rows even when none matched;
     * a null argument does nothing.
     */
    fun updateCommentCounter(rCommentCounterModel: RCommentCounterModel?) {
        if (rCommentCounterModel != null) {
            feedItems.filter { it.id == rCommentCounterModel.feedId }.forEach { it.commentsCount = rCommentCounterModel.commentCount }
            notifyDataSetChanged()
        }
    }
}
