/*
 * Builds a horizontal row of a like button, a likes counter and a share button, all drawn from a
 * bound LikableAndSharableViewModel. bindEntity must come before any tap, because both click
 * handlers read the lateinit entity; binding also redraws the icon and count. A like tap flips the
 * entity's liked flag, redraws from the entity, and, when the result is liked, plays the animation
 * on the image given through setAnimatedLikeView.
 */
package com.ralvevex.app3682.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.ralvevex.app3682.R
import com.ralvevex.app3682.fragment.comments.LikableAndSharableViewModel

/**
 * Like and share under the post or gallery item of the comments screen. A like is shown at once
 * (the view model sends it) and plays the like animation on the item's heart.
 */
class CommentSocialOptionsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                         defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr) {

    private val likeButton = ImageView(context)
    private val likesCountTv = TextView(context)
    private val shareButton = ImageView(context).apply { setImageResource(R.drawable.selector_share_button) }
    /**
     * One Animation instance is loaded once and reused for every like; each start replaces its
     * listener, so only one end handler is ever attached.
     */
    private val likeAnimation: Animation = AnimationUtils.loadAnimation(context, R.anim.like_appear)

    private var animatedLikeView: ImageView? = null
    /**
     * Reading this before bindEntity throws UninitializedPropertyAccessException, so a tap on
     * either button before binding would crash.
     */
    private lateinit var entity: LikableAndSharableViewModel

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        addView(likeButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        // Zero width with weight 1 gives the counter all room left between the two buttons, which
        // pushes the share button to the far end.
        addView(likesCountTv, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(shareButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        likeButton.setOnClickListener { onLikeClicked() }
        shareButton.setOnClickListener { entity.share() }
    }

    fun setAnimatedLikeView(animatedLikeView: ImageView) {
        this.animatedLikeView = animatedLikeView
    }

    fun bindEntity(entity: LikableAndSharableViewModel) {
        this.entity = entity
        showLikes()
    }

    private fun onLikeClicked() {
        // The count is read back from getLikesCount after the flip, so whatever the entity derives
        // from the flag is what the row shows.
        entity.liked = !entity.liked
        showLikes()
        if (entity.liked) {
            startLikeAnimation()
        }
    }

    private fun showLikes() {
        likeButton.setImageResource(if (entity.liked) R.drawable.ic_feed_liked else R.drawable.ic_feed_unliked)
        likesCountTv.text = entity.getLikesCount().toString()
    }

    private fun startLikeAnimation() {
        // With no heart view set, the like still toggles and redraws, but nothing is animated.
        val animatedLike = animatedLikeView ?: return
        animatedLike.visibility = View.VISIBLE
        likeAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}

            override fun onAnimationRepeat(animation: Animation) {}

            override fun onAnimationEnd(animation: Animation) {
                // GONE after the end, so the heart is visible only while the animation runs.
                animatedLike.visibility = View.GONE
            }
        })
        animatedLike.startAnimation(likeAnimation)
    }
}
