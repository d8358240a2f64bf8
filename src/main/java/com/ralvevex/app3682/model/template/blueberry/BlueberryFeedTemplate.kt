/*
 * Blueberry implementation of the feed template. It creates the news feed, new-post, edit-post and
 * comments fragments, and inflates one Blueberry layout for each kind of feed item, such as text,
 * image, video, product, booking, event and coupon. It also styles the remove-attachment button,
 * builds the video player style from the brand color and creates the social options view. Every
 * view factory returns a plain View inflated into the given parent.
 */
package com.ralvevex.app3682.model.template.blueberry

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat

import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.base.BaseContract
import com.ralvevex.app3682.fragment.comments.BlueberryCommentsFragment
import com.ralvevex.app3682.fragment.feed.newpost.BlueberryNewPostFragment
import com.ralvevex.app3682.fragment.feed.newsfeed.BlueberryNewsFeedFragment
import com.ralvevex.app3682.model.feed.FeedModel
import com.ralvevex.app3682.model.template.abstracttemplate.AbstractFeedTemplate
import com.ralvevex.app3682.util.extension.android.colorizeDrawable
import com.ralvevex.app3682.util.extension.android.inflate
import com.ralvevex.app3682.view.feed.BaseFeedSocialOptionsView
import com.ralvevex.app3682.view.feed.blueberry.BlueberryFeedSocialOptionsView
import com.ralvevex.app3682.view.videoplayer.PlayerViewStyle

class BlueberryFeedTemplate : AbstractFeedTemplate() {

    /**
     * This is a shared attachment layout without the Blueberry suffix used by the item layouts
     * below.
     */
    @get:LayoutRes
    override val newPostAttachmentLayoutRes: Int = R.layout.item_post_attachment

    override fun createFeedFragment(): BlueberryNewsFeedFragment = BlueberryNewsFeedFragment.newInstance()

    /**
     * New and edited posts use the same fragment: it receives null here and the existing FeedModel
     * in createEditPostFragment.
     */
    override fun createNewPostFragment(): BlueberryNewPostFragment = BlueberryNewPostFragment.newInstance(null)

    override fun createEditPostFragment(model: FeedModel): BlueberryNewPostFragment = BlueberryNewPostFragment.newInstance(model)

    override fun createCommentsFragment(model: FeedModel): BlueberryCommentsFragment = BlueberryCommentsFragment.newInstance(model)

    override fun createFeedTextOnlyView(parent: ViewGroup): View = parent.inflate(R.layout.item_feed_text_only_blueberry)

    override fun createFeedImageView(parent: ViewGroup): View = parent.inflate(R.layout.item_feed_image_blueberry)

    override fun createFeedVideoView(parent: ViewGroup): View = parent.inflate(R.layout.item_feed_video_blueberry)

    override fun createFeedMultipleView(parent: ViewGroup): View = parent.inflate(R.layout.item_feed_multiple_blueberry)

    override fun createFeedProductView(parent: ViewGroup): View = parent.inflate(R.layout.item_feed_product_blueberry)

    override fun createFeedUnavailableView(parent: ViewGroup): View = parent.inflate(R.layout.item_feed_unavailable_blueberry)

    /**
     * YouTube items use the generic video hosting layout.
     */
    override fun createFeedYoutubeView(parent: ViewGroup): View = parent.inflate(R.layout.item_feed_video_hosting_blueberry)

    override fun createFeedBookingView(parent: ViewGroup): View = parent.inflate(R.layout.item_feed_booking_blueberry)

    override fun createFeedEventView(parent: ViewGroup): View = parent.inflate(R.layout.item_feed_event_blueberry)

    /**
     * Sets the button background from a drawable resource and tints the icon's current drawable
     * white in place, so the icon must already hold a drawable.
     */
    override fun initRemoveAttachmentButton(removeBtn: FrameLayout, removeIcon: ImageView) {
        removeBtn.setBackgroundResource(R.drawable.background_remove_attachment_blueberry)
        removeIcon.drawable.colorizeDrawable(Color.WHITE)
    }

    override fun createFeedCouponView(parent: ViewGroup): View = parent.inflate(R.layout.item_feed_coupon_blueberry)

    /**
     * The style takes baseContract.brandColor first and the grey text color as the progress
     * background; the !! throws if the scrubber drawable cannot be loaded from the context.
     */
    override fun getVideoViewStyle(baseContract: BaseContract, context: Context): PlayerViewStyle {
        val progressBackground = ContextCompat.getColor(context, R.color.text_grey_500)
        val scrubberDrawable = ContextCompat.getDrawable(context, R.drawable.semi_transparent_time_bar_scrubber)!!
        return PlayerViewStyle(baseContract.brandColor, progressBackground, scrubberDrawable)
    }

    /**
     * A new view is constructed on each call.
     */
    override fun createFeedSocialOptions(context: Context): BaseFeedSocialOptionsView = BlueberryFeedSocialOptionsView(context)
}
