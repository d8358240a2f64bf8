/*
 * Gives the news feed its Substance look. It builds the feed, new-post, edit-post and comments
 * fragments, one custom view per post kind, the social options bar, the video player style and the
 * look of the attachment remove button. The new-post and edit-post screens share one fragment, and
 * the only difference is whether a post model is passed in. Every post view is created from the
 * parent's context and given the same feed_view id. Code that looks a post view up by that id
 * therefore works for any post kind.
 */
package com.ralvevex.app3682.model.template.substance

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat

import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.base.BaseContract
import com.ralvevex.app3682.fragment.comments.SubstanceCommentsFragment
import com.ralvevex.app3682.fragment.feed.newpost.SubstanceNewPostFragment
import com.ralvevex.app3682.fragment.feed.newsfeed.SubstanceNewsFeedFragment
import com.ralvevex.app3682.model.feed.FeedModel
import com.ralvevex.app3682.model.template.abstracttemplate.AbstractFeedTemplate
import com.ralvevex.app3682.util.extension.android.colorizeDrawable
import com.ralvevex.app3682.view.feed.BaseFeedSocialOptionsView
import com.ralvevex.app3682.view.feed.substance.SubstanceFeedBookingView
import com.ralvevex.app3682.view.feed.substance.SubstanceFeedCouponView
import com.ralvevex.app3682.view.feed.substance.SubstanceFeedEventView
import com.ralvevex.app3682.view.feed.substance.SubstanceFeedImageView
import com.ralvevex.app3682.view.feed.substance.SubstanceFeedMultipleView
import com.ralvevex.app3682.view.feed.substance.SubstanceFeedProductView
import com.ralvevex.app3682.view.feed.substance.SubstanceFeedSocialOptionsView
import com.ralvevex.app3682.view.feed.substance.SubstanceFeedTextOnlyView
import com.ralvevex.app3682.view.feed.substance.SubstanceFeedUnavailableView
import com.ralvevex.app3682.view.feed.substance.SubstanceFeedVideoHostingView
import com.ralvevex.app3682.view.feed.substance.SubstanceFeedVideoView
import com.ralvevex.app3682.view.videoplayer.PlayerViewStyle

class SubstanceFeedTemplate : AbstractFeedTemplate() {

    @LayoutRes
    override val newPostAttachmentLayoutRes = R.layout.item_post_attachment

    override fun createFeedFragment(): SubstanceNewsFeedFragment =
            SubstanceNewsFeedFragment.newInstance()

    /**
     * Passing null opens the fragment empty for a fresh post, while createEditPostFragment below
     * reuses it with an existing model.
     */
    override fun createNewPostFragment(): SubstanceNewPostFragment =
            SubstanceNewPostFragment.newInstance(null)

    override fun createEditPostFragment(model: FeedModel): SubstanceNewPostFragment =
            SubstanceNewPostFragment.newInstance(model)

    override fun createCommentsFragment(model: FeedModel): SubstanceCommentsFragment =
            SubstanceCommentsFragment.newInstance(model)

    /**
     * Setting R.id.feed_view lets callers find the post view by one id, whatever its type. Any new
     * post kind should set the same id.
     */
    override fun createFeedTextOnlyView(parent: ViewGroup): SubstanceFeedTextOnlyView =
            SubstanceFeedTextOnlyView(parent.context).apply {
                id = R.id.feed_view
            }

    override fun createFeedImageView(parent: ViewGroup): SubstanceFeedImageView =
            SubstanceFeedImageView(parent.context).apply {
                id = R.id.feed_view
            }

    override fun createFeedVideoView(parent: ViewGroup): SubstanceFeedVideoView =
            SubstanceFeedVideoView(parent.context).apply { id = R.id.feed_view }

    override fun createFeedMultipleView(parent: ViewGroup): SubstanceFeedMultipleView =
            SubstanceFeedMultipleView(parent.context).apply { id = R.id.feed_view }

    override fun createFeedProductView(parent: ViewGroup): SubstanceFeedProductView =
            SubstanceFeedProductView(parent.context).apply { id = R.id.feed_view }

    override fun createFeedUnavailableView(parent: ViewGroup): SubstanceFeedUnavailableView =
            SubstanceFeedUnavailableView(parent.context).apply { id = R.id.feed_view }

    /**
     * The YouTube hook is served by the generic video-hosting view.
     */
    override fun createFeedYoutubeView(parent: ViewGroup): SubstanceFeedVideoHostingView =
            SubstanceFeedVideoHostingView(parent.context).apply { id = R.id.feed_view }

    override fun createFeedBookingView(parent: ViewGroup): SubstanceFeedBookingView =
            SubstanceFeedBookingView(parent.context).apply { id = R.id.feed_view }

    override fun createFeedEventView(parent: ViewGroup): SubstanceFeedEventView =
            SubstanceFeedEventView(parent.context).apply { id = R.id.feed_view }

    /**
     * Sets the Substance background on the remove button and tints the icon's current drawable
     * black. The icon must already hold a drawable when this runs, because that drawable is used
     * directly.
     */
    override fun initRemoveAttachmentButton(removeBtn: FrameLayout, removeIcon: ImageView) {
        removeBtn.setBackgroundResource(R.drawable.background_remove_attachment_substance)
        removeIcon.drawable.colorizeDrawable(Color.BLACK)
    }

    override fun createFeedCouponView(parent: ViewGroup): SubstanceFeedCouponView =
            SubstanceFeedCouponView(parent.context).apply { id = R.id.feed_view }


    /**
     * The brand colour comes from the base contract and the second colour is grey. The scrubber
     * drawable is asserted non-null with !!, so a missing resource throws here. The gallery
     * template builds the same style.
     */
    override fun getVideoViewStyle(baseContract: BaseContract, context: Context): PlayerViewStyle =
            PlayerViewStyle(baseContract.brandColor,
                    ContextCompat.getColor(context, R.color.text_grey_500),
                    ContextCompat.getDrawable(context, R.drawable.semi_transparent_time_bar_scrubber)!!)

    /**
     * Declared as the base type, so callers see only BaseFeedSocialOptionsView even though a
     * Substance view is built.
     */
    override fun createFeedSocialOptions(context: Context): BaseFeedSocialOptionsView =
            SubstanceFeedSocialOptionsView(context)
}
