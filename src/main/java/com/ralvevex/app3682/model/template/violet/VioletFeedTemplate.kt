/*
 * Supplies the violet look of the news feed. It creates the feed, new-post, edit-post and comments
 * fragments, the social-options strip, and a video player style tinted with the brand color. It
 * also creates one view class per kind of feed post. All post views are built from the parent's
 * context and given the same view id. One post-editor fragment serves both creating and editing,
 * told apart by whether a FeedModel is passed.
 */
package com.ralvevex.app3682.model.template.violet

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.base.BaseContract
import com.ralvevex.app3682.fragment.comments.VioletCommentsFragment
import com.ralvevex.app3682.fragment.feed.newpost.VioletNewPostFragment
import com.ralvevex.app3682.fragment.feed.newsfeed.VioletNewsFeedFragment
import com.ralvevex.app3682.model.feed.FeedModel
import com.ralvevex.app3682.model.template.abstracttemplate.AbstractFeedTemplate
import com.ralvevex.app3682.view.feed.BaseFeedSocialOptionsView
import com.ralvevex.app3682.view.feed.violet.VioletFeedBookingView
import com.ralvevex.app3682.view.feed.violet.VioletFeedCouponView
import com.ralvevex.app3682.view.feed.violet.VioletFeedEventView
import com.ralvevex.app3682.view.feed.violet.VioletFeedImageView
import com.ralvevex.app3682.view.feed.violet.VioletFeedMultipleView
import com.ralvevex.app3682.view.feed.violet.VioletFeedProductView
import com.ralvevex.app3682.view.feed.violet.VioletFeedSocialOptionsView
import com.ralvevex.app3682.view.feed.violet.VioletFeedTextOnlyView
import com.ralvevex.app3682.view.feed.violet.VioletFeedUnavailableView
import com.ralvevex.app3682.view.feed.violet.VioletFeedVideoHostingView
import com.ralvevex.app3682.view.feed.violet.VioletFeedVideoView
import com.ralvevex.app3682.view.videoplayer.PlayerViewStyle

class VioletFeedTemplate : AbstractFeedTemplate() {

    /**
     * Kept as a field so newPostAttachmentLayoutRes always returns the same id.
     */
    @LayoutRes override val newPostAttachmentLayoutRes = R.layout.item_post_attachment_violet

    override fun createFeedSocialOptions(context: Context): BaseFeedSocialOptionsView {
        return VioletFeedSocialOptionsView(context)
    }

    /**
     * Empty override: the remove button and icon keep the appearance they already have in this
     * variant.
     */
    override fun initRemoveAttachmentButton(removeBtn: FrameLayout, removeIcon: ImageView) {}

    /**
     * Both color slots of PlayerViewStyle take brandColor. The scrubber drawable is loaded from
     * the context, and the !! makes this throw a NullPointerException if getDrawable returns null.
     */
    override fun getVideoViewStyle(baseContract: BaseContract, context: Context): PlayerViewStyle {
        return PlayerViewStyle(
                baseContract.brandColor,
                baseContract.brandColor,
                ContextCompat.getDrawable(context, R.drawable.outline_time_bar_scrubber)!!
        )
    }

    override fun createFeedFragment(): VioletNewsFeedFragment {
        return VioletNewsFeedFragment.newInstance()
    }

    /**
     * Calls the same factory as createEditPostFragment but with null in place of a FeedModel, so
     * that one fragment class must handle having no model.
     */
    override fun createNewPostFragment(): VioletNewPostFragment {
        return VioletNewPostFragment.newInstance(null)
    }

    override fun createEditPostFragment(model: FeedModel): VioletNewPostFragment {
        return VioletNewPostFragment.newInstance(model)
    }

    /**
     * The same VioletCommentsFragment class is also created by VioletGalleryTemplate with an
     * AlbumFile, through a different newInstance argument type.
     */
    override fun createCommentsFragment(model: FeedModel): VioletCommentsFragment {
        return VioletCommentsFragment.newInstance(model)
    }

    /**
     * Every post view below is built with parent.context without being added to parent. Each gets
     * R.id.feed_view, so whichever post kind was created can be found with one lookup by that id.
     */
    override fun createFeedTextOnlyView(parent: ViewGroup): VioletFeedTextOnlyView {
        return VioletFeedTextOnlyView(parent.context).apply { id = R.id.feed_view }
    }

    override fun createFeedImageView(parent: ViewGroup): VioletFeedImageView {
        return VioletFeedImageView(parent.context).apply { id = R.id.feed_view }
    }

    override fun createFeedVideoView(parent: ViewGroup): VioletFeedVideoView {
        return VioletFeedVideoView(parent.context).apply { id = R.id.feed_view }
    }

    override fun createFeedMultipleView(parent: ViewGroup): VioletFeedMultipleView {
        return VioletFeedMultipleView(parent.context).apply { id = R.id.feed_view }
    }

    override fun createFeedProductView(parent: ViewGroup): VioletFeedProductView {
        return VioletFeedProductView(parent.context).apply { id = R.id.feed_view }
    }

    override fun createFeedUnavailableView(parent: ViewGroup): VioletFeedUnavailableView {
        return VioletFeedUnavailableView(parent.context).apply { id = R.id.feed_view }
    }

    /**
     * The YouTube slot is filled by the general video-hosting view class.
     */
    override fun createFeedYoutubeView(parent: ViewGroup): VioletFeedVideoHostingView {
        return VioletFeedVideoHostingView(parent.context).apply { id = R.id.feed_view }
    }

    override fun createFeedBookingView(parent: ViewGroup): VioletFeedBookingView {
        return VioletFeedBookingView(parent.context).apply { id = R.id.feed_view }
    }

    override fun createFeedEventView(parent: ViewGroup): VioletFeedEventView {
        return VioletFeedEventView(parent.context).apply { id = R.id.feed_view }
    }

    override fun createFeedCouponView(parent: ViewGroup): VioletFeedCouponView {
        return VioletFeedCouponView(parent.context).apply { id = R.id.feed_view }
    }
}
