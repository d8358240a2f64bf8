/*
 * Binds a FeedModel to a like, comments and share row inflated from the subclass layout. A like
 * tap flips isLiked and likesCount on the model itself, redraws the row, plays the optional big
 * heart on a like, and posts a FeedLikeEvent with that model. The share button posts a
 * FeedShareEvent, and the likes count and the comments open screens through menuController's
 * navigationController. bindModel must run, and menuController must be set, before any tap that
 * reads them.
 */
package com.ralvevex.app3682.view.feed

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes

import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.model.eventbus.feed.FeedLikeEvent
import com.ralvevex.app3682.model.eventbus.feed.FeedShareEvent
import com.ralvevex.app3682.model.feed.FeedModel
import com.ralvevex.app3682.util.extension.android.setVisible

import org.greenrobot.eventbus.EventBus

/**
 * The like, comments and share row under a feed post. A like is shown at once and announced with
 * FeedLikeEvent; the screen that handles it sends the request and reverts on failure.
 */
abstract class BaseFeedSocialOptionsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                                   defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Reused on every like; each like replaces its listener with one that hides animatedLikeView
     * when the animation ends.
     */
    var likeAnimation: Animation? = null
    /**
     * Must be set before the likes count or the comments are tapped, or those taps throw
     * UninitializedPropertyAccessException.
     */
    lateinit var menuController: MenuController
    /**
     * The big heart over the post's media that plays likeAnimation on a like; optional.
     */
    var animatedLikeView: ImageView? = null

    /**
     * Set by bindModel and changed in place by like taps, so the owner's model shows the new like
     * state.
     */
    protected lateinit var feedModel: FeedModel

    /**
     * Runs in the base constructor, so getLayoutId must return a fixed id.
     */
    init {
        inflate(context, getLayoutId(), this)
    }

    /**
     * Declared after the inflating init block; Kotlin runs initialisers in declaration order, so
     * these lookups find the inflated views.
     */
    private val likeContainer: View = findViewById(R.id.like_container)
    private val likeButton: ImageView = findViewById(R.id.like_button)
    private val likesCountTv: TextView = findViewById(R.id.likes_count)
    private val commentsContainer: View = findViewById(R.id.comments_container)
    private val commentsCountTv: TextView = findViewById(R.id.comments_count)
    private val shareButton: View = findViewById(R.id.share_button)

    init {
        likeButton.setOnClickListener { onLikeClicked() }
        // Reads feedModel at tap time, so a rebound view opens the post it now shows.
        likesCountTv.setOnClickListener { menuController.navigationController.goFeedLikes(feedModel.id) }
        commentsContainer.setOnClickListener { menuController.navigationController.goComments(feedModel) }
        shareButton.setOnClickListener { EventBus.getDefault().post(FeedShareEvent(feedModel)) }
    }

    @LayoutRes
    protected abstract fun getLayoutId(): Int

    @get:DrawableRes
    protected abstract val likedDrawable: Int

    @get:DrawableRes
    protected abstract val unlikedDrawable: Int

    /**
     * The share button stays visible.
     */
    fun setCommentsAndLikeVisibility(isVisible: Boolean) {
        likeContainer.setVisible(isVisible)
        commentsContainer.setVisible(isVisible)
    }

    fun bindModel(model: FeedModel) {
        feedModel = model
        showLikes()
        commentsCountTv.text = model.commentsCount.toString()
    }

    private fun showLikes() {
        likeButton.setImageResource(if (feedModel.isLiked) likedDrawable else unlikedDrawable)
        likesCountTv.text = feedModel.likesCount.toString()
    }

    /**
     * Ignored while the previous like request of this post is running.
     */
    private fun onLikeClicked() {
        if (feedModel.isLikeBlocked) return
        // Starting unliked with 10 likes, a tap gives liked and 11 and plays the heart; a second
        // tap gives unliked and 10, with no heart.
        feedModel.isLiked = !feedModel.isLiked
        feedModel.likesCount += if (feedModel.isLiked) 1 else -1
        showLikes()
        if (feedModel.isLiked) {
            startLikeAnimation()
        }
        // The event carries the changed model itself, so whoever reverts on failure works on the
        // same object.
        EventBus.getDefault().post(FeedLikeEvent(feedModel))
    }

    private fun startLikeAnimation() {
        // Without either the heart view or the animation, the like shows only in the row.
        val animatedLike = animatedLikeView ?: return
        val animation = likeAnimation ?: return
        animatedLike.visibility = View.VISIBLE
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}

            override fun onAnimationRepeat(animation: Animation) {}

            override fun onAnimationEnd(animation: Animation) {
                animatedLike.visibility = View.GONE
            }
        })
        animatedLike.startAnimation(animation)
    }
}
