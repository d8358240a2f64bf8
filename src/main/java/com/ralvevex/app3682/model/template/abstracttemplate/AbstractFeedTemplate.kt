/*
 * Declares what a feed template subclass supplies: the news feed fragment, one View factory for
 * each post kind, the social options view, the new, edit and comments fragments, and the video
 * player style. The post kinds are text only, image, event, video, multiple, unavailable, YouTube,
 * product, coupon and booking. Each post-kind factory takes only the parent ViewGroup and returns
 * a plain View, so none of them receives a FeedModel.
 */
package com.ralvevex.app3682.model.template.abstracttemplate

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import com.ralvevex.app3682.activity.base.BaseContract
import com.ralvevex.app3682.fragment.comments.BaseCommentsFragment
import com.ralvevex.app3682.fragment.feed.newpost.BaseNewPostFragment
import com.ralvevex.app3682.fragment.feed.newsfeed.BaseNewsFeedFragment
import com.ralvevex.app3682.model.feed.FeedModel
import com.ralvevex.app3682.view.feed.BaseFeedSocialOptionsView
import com.ralvevex.app3682.view.videoplayer.PlayerViewStyle

abstract class AbstractFeedTemplate {

    abstract fun createFeedFragment(): BaseNewsFeedFragment

    abstract fun createFeedTextOnlyView(parent: ViewGroup): View

    abstract fun createFeedImageView(parent: ViewGroup): View

    abstract fun createFeedEventView(parent: ViewGroup): View

    abstract fun createFeedVideoView(parent: ViewGroup): View

    abstract fun createFeedMultipleView(parent: ViewGroup): View

    abstract fun createFeedUnavailableView(parent: ViewGroup): View

    abstract fun createFeedYoutubeView(parent: ViewGroup): View

    abstract fun createFeedProductView(parent: ViewGroup): View

    abstract fun createFeedCouponView(parent: ViewGroup): View

    abstract fun createFeedBookingView(parent: ViewGroup): View

    abstract fun createFeedSocialOptions(context: Context): BaseFeedSocialOptionsView

    abstract fun createNewPostFragment(): BaseNewPostFragment

    /**
     * Editing returns the same fragment type as createNewPostFragment; the FeedModel argument is
     * the only difference between the two calls.
     */
    abstract fun createEditPostFragment(model: FeedModel): BaseNewPostFragment

    abstract fun createCommentsFragment(model: FeedModel): BaseCommentsFragment

    /**
     * Configures a remove button and icon that already exist, returning nothing, rather than
     * creating them.
     */
    abstract fun initRemoveAttachmentButton(removeBtn: FrameLayout, removeIcon: ImageView)

    abstract val newPostAttachmentLayoutRes: Int

    abstract fun getVideoViewStyle(baseContract: BaseContract, context: Context): PlayerViewStyle
}
