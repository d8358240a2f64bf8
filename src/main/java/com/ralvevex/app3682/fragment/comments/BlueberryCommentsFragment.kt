/*
 * Blueberry-styled comments screen for a feed post or a gallery item passed in its arguments.
 * After the base view setup it styles the toolbar and status bar and tints the controls with the
 * brand colour. When the arguments hold a feed post, it also fills the header text with that
 * post's description. The overrides supply the adapter, layout, toolbar title and feed view to
 * BaseCommentsFragment. The feed view is chosen from the post's type code.
 */
package com.ralvevex.app3682.fragment.comments

import android.os.Bundle
import android.text.Editable

import androidx.core.content.ContextCompat

import com.ralvevex.app3682.R
import com.ralvevex.app3682.model.feed.FeedModel
import com.ralvevex.app3682.model.gallery.albumfile.AlbumFile
import com.ralvevex.app3682.recycler.adapter.comment.BlueberryCommentAdapter
import com.ralvevex.app3682.util.extension.android.colorizeDrawable
import com.ralvevex.app3682.util.extension.model.feed.type
import com.ralvevex.app3682.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app3682.util.listener.SimpleTextWatcher
import com.ralvevex.app3682.view.ExpandableTextView
import com.ralvevex.app3682.view.feed.BaseFeedView
import com.ralvevex.app3682.view.feed.blueberry.BlueberryFeedBookingView
import com.ralvevex.app3682.view.feed.blueberry.BlueberryFeedCouponView
import com.ralvevex.app3682.view.feed.blueberry.BlueberryFeedEventView
import com.ralvevex.app3682.view.feed.blueberry.BlueberryFeedImageView
import com.ralvevex.app3682.view.feed.blueberry.BlueberryFeedMultipleView
import com.ralvevex.app3682.view.feed.blueberry.BlueberryFeedProductView
import com.ralvevex.app3682.view.feed.blueberry.BlueberryFeedTextOnlyView
import com.ralvevex.app3682.view.feed.blueberry.BlueberryFeedUnavailableView
import com.ralvevex.app3682.view.feed.blueberry.BlueberryFeedVideoHostingView
import com.ralvevex.app3682.view.feed.blueberry.BlueberryFeedVideoView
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

class BlueberryCommentsFragment : BaseCommentsFragment() {

    companion object {

        /**
         * The simple class name, usable as a fragment transaction or log tag.
         */
        val TAG = BlueberryCommentsFragment::class.java.simpleName

        /**
         * Puts only EXTRA_FEED_MODEL into the arguments, so the description step in onViewCreated
         * finds a model.
         */
        @JvmStatic
        fun newInstance(feedModel: FeedModel): BlueberryCommentsFragment {
            val fragment = BlueberryCommentsFragment()
            val args = Bundle()
            args.putParcelable(EXTRA_FEED_MODEL, feedModel)
            fragment.arguments = args
            return fragment
        }

        /**
         * Puts only EXTRA_GALLERY_ITEM into the arguments. getParcelable for EXTRA_FEED_MODEL then
         * returns null, and the description step is skipped.
         */
        @JvmStatic
        fun newInstance(galleryItem: AlbumFile): BlueberryCommentsFragment {
            val fragment = BlueberryCommentsFragment()
            val args = Bundle()
            args.putParcelable(EXTRA_GALLERY_ITEM, galleryItem)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        // The steps below use toolbar, progressBar, postCommentView, showMore and commentEditView
        // from the base fragment, so they follow super.
        super.onViewCreated(view, savedInstanceState)
        // this.view is set once onCreateView returns, so the !! holds inside onViewCreated.
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, this.view!!.findViewById(R.id.statusBar))
        paintViews()
        initTextChangeListener()
        arguments?.let {
            val feedModel =
                it.getParcelable<FeedModel>(EXTRA_FEED_MODEL)
            // The header text is set only when a feed model with a non-null description is
            // present. Otherwise the comment view keeps its layout content.
            feedModel?.description?.let {
                this.view!!.findViewById<ExpandableTextView>(R.id.comment).text = it
            }
        }
    }

    /**
     * Each call builds a new adapter bound to the menu controller.
     */
    override fun getCommentAdapter() = BlueberryCommentAdapter(menuController)

    override fun getLayoutRes(): Int  = R.layout.fragment_comments_blueberry

    private fun initTextChangeListener() {
        commentEditView.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                val color = if (s.isEmpty()) {
                    menuController.brandColor
                } else {
                    ContextCompat.getColor(context!!, R.color.blueberry_blue_color)
                }
            }
        })
    }

    /**
     * Tints the loading spinner, the post-comment button and the show-more label with the brand
     * colour. colorizeDrawable works on the drawables these views return.
     */
    private fun paintViews() {
        val brandColor = menuController.brandColor
        colorizeDrawable(progressBar.indeterminateDrawable, brandColor)
        colorizeDrawable(postCommentView.drawable, brandColor)
        showMore.setTextColor(brandColor)
    }

    override fun setToolbarTitle(title: String) {
        // The title goes to the base toolbar, not to a separate styled toolbar.
        toolbar.setTitle(title)
    }

    // Numeric feed type codes as returned by type()
    override fun getBaseFeedView(feedModel: FeedModel): BaseFeedView =
        when (feedModel.type(menuController.accountManager.isAccountExist())) {
            // context!! requires the fragment to be attached when the base fragment asks for a
            // feed view. Any type code not listed below falls to the else branch, which throws
            // IllegalArgumentException.
            TYPE_TEXT_ONLY -> BlueberryFeedTextOnlyView(context!!).withMenuController(menuController)
            TYPE_IMAGE -> BlueberryFeedImageView(context!!).withMenuController(menuController)
            TYPE_VIDEO -> BlueberryFeedVideoView(context!!).withMenuController(menuController)
            TYPE_MULTIPLE -> BlueberryFeedMultipleView(context!!).withMenuController(menuController)
            // Product image and product video posts share one view.
            TYPE_PRODUCT_IMAGE, TYPE_PRODUCT_VIDEO -> BlueberryFeedProductView(context!!).withMenuController(menuController)
            TYPE_POST_UNAVAILABLE -> BlueberryFeedUnavailableView(context!!).withMenuController(menuController)
            // Both hosted-video codes share one view.
            TYPE_YOUTUBE, TYPE_YOUKU -> BlueberryFeedVideoHostingView(context!!).withMenuController(menuController)
            TYPE_BOOKING -> BlueberryFeedBookingView(context!!).withMenuController(menuController)
            TYPE_EVENT -> BlueberryFeedEventView(context!!).withMenuController(menuController)
            TYPE_COUPON -> BlueberryFeedCouponView(context!!).withMenuController(menuController)
            else -> throw IllegalArgumentException("Feed type is not support")
        }
}
