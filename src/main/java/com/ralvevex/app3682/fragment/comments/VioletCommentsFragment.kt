/*
 * Shows the comment screen for one post or gallery item in the Violet style, overriding the same
 * BaseCommentsFragment hooks as the Substance variant and adding brand coloring. onViewCreated
 * sets up toolbar and status bar, tints the progress bar, send icon and show-more text, installs a
 * watcher that recolors the send icon as the input changes, adds row dividers, then shows the
 * passed post's description. getBaseFeedView chooses the header view from the post type, and both
 * newInstance factories store one parcelable in the arguments.
 */
package com.ralvevex.app3682.fragment.comments

import android.os.Bundle
import android.text.Editable
import android.view.View
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import com.ralvevex.app3682.R
import com.ralvevex.app3682.model.feed.FeedModel
import com.ralvevex.app3682.model.gallery.albumfile.AlbumFile
import com.ralvevex.app3682.recycler.adapter.comment.BaseCommentAdapter
import com.ralvevex.app3682.recycler.adapter.comment.VioletCommentAdapter
import com.ralvevex.app3682.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app3682.util.extension.android.colorizeDrawable
import com.ralvevex.app3682.util.extension.model.feed.type
import com.ralvevex.app3682.util.listener.SimpleTextWatcher
import com.ralvevex.app3682.view.ExpandableTextView
import com.ralvevex.app3682.view.feed.BaseFeedView
import com.ralvevex.app3682.view.feed.violet.VioletFeedBookingView
import com.ralvevex.app3682.view.feed.violet.VioletFeedCouponView
import com.ralvevex.app3682.view.feed.violet.VioletFeedEventView
import com.ralvevex.app3682.view.feed.violet.VioletFeedImageView
import com.ralvevex.app3682.view.feed.violet.VioletFeedMultipleView
import com.ralvevex.app3682.view.feed.violet.VioletFeedProductView
import com.ralvevex.app3682.view.feed.violet.VioletFeedTextOnlyView
import com.ralvevex.app3682.view.feed.violet.VioletFeedUnavailableView
import com.ralvevex.app3682.view.feed.violet.VioletFeedVideoHostingView
import com.ralvevex.app3682.view.feed.violet.VioletFeedVideoView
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

class VioletCommentsFragment : BaseCommentsFragment() {

    /**
     * The adapter gets the same menuController that the feed views and coloring code read
     * brandColor and accountManager from.
     */
    override fun getCommentAdapter(): BaseCommentAdapter = VioletCommentAdapter(menuController)

    /**
     * The layout must contain views with the ids statusBar and comment, which onViewCreated looks
     * up by id.
     */
    @LayoutRes
    override fun getLayoutRes() = R.layout.fragment_comments_violet

    override fun setToolbarTitle(title: String) {
        // Unlike the Substance style, the title is set straight on toolbar, with no lookup by id.
        toolbar.title = title
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The status bar view is looked up by id, so this runs after super.onViewCreated, once the
        // view exists.
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, requireView().findViewById(R.id.statusBar))
        // Painting comes before the watcher is added, so the send icon starts in the brand color
        // that the watcher also uses for an empty field.
        paintViews()
        initTextChangeListener()
        // Adds one vertical divider decoration, which draws a line between rows of the comment
        // list.
        recycler.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        // Null when the gallery-item factory was used or the post has no description; the comment
        // view then keeps its layout text.
        arguments?.getParcelable<FeedModel>(BaseCommentsFragment.EXTRA_FEED_MODEL)?.description?.let {
            requireView().findViewById<ExpandableTextView>(R.id.comment).text = it
        }
    }

    /**
     * The watcher uses context!!, so if it fires after the fragment is detached it throws
     * NullPointerException.
     */
    private fun initTextChangeListener() {
        commentEditView.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                // The color follows the text after each edit: typing "a" turns the icon blueberry
                // blue, and deleting back to "" brings back the brand color. The check is isEmpty,
                // so a field holding only spaces still counts as non-empty and stays blue.
                postCommentView.drawable.colorizeDrawable(
                        if (s.isEmpty()) menuController.brandColor
                        else ContextCompat.getColor(context!!, R.color.blueberry_blue_color))
            }
        })
    }

    private fun paintViews() {
        // The brand color is read once here; a later change to brandColor does not repaint these
        // views, though the watcher reads it again on each edit.
        val mainAccentColor = menuController.brandColor
        progressBar.indeterminateDrawable.colorizeDrawable(mainAccentColor)
        postCommentView.drawable.colorizeDrawable(mainAccentColor)
        showMore.setTextColor(mainAccentColor)
    }

    /**
     * Each branch reads context!!, so this must run while the fragment is attached. The type
     * depends on whether an account exists, and unlisted type codes throw IllegalArgumentException
     * instead of using a fallback view.
     */
    override fun getBaseFeedView(feedModel: FeedModel): BaseFeedView {
        // Maps the numeric feed type code to the matching feed view
        return when (feedModel.type(menuController.accountManager.isAccountExist())) {
            TYPE_TEXT_ONLY -> VioletFeedTextOnlyView(context!!).withMenuController(menuController)
            TYPE_IMAGE -> VioletFeedImageView(context!!).withMenuController(menuController)
            TYPE_VIDEO -> VioletFeedVideoView(context!!).withMenuController(menuController)
            TYPE_MULTIPLE -> VioletFeedMultipleView(context!!).withMenuController(menuController)
            TYPE_PRODUCT_IMAGE, TYPE_PRODUCT_VIDEO -> VioletFeedProductView(context!!).withMenuController(menuController)
            TYPE_POST_UNAVAILABLE -> VioletFeedUnavailableView(context!!).withMenuController(menuController)
            TYPE_YOUTUBE, TYPE_YOUKU -> VioletFeedVideoHostingView(context!!).withMenuController(menuController)
            TYPE_BOOKING -> VioletFeedBookingView(context!!).withMenuController(menuController)
            TYPE_EVENT -> VioletFeedEventView(context!!).withMenuController(menuController)
            TYPE_COUPON -> VioletFeedCouponView(context!!).withMenuController(menuController)
            else -> throw IllegalArgumentException("Feed type is not supported")
        }
    }

    companion object {
        /**
         * Holds the class's simple name, VioletCommentsFragment.
         */
        val TAG: String = VioletCommentsFragment::class.java.simpleName

        @JvmStatic
        fun newInstance(feedModel: FeedModel): VioletCommentsFragment {
            return VioletCommentsFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(BaseCommentsFragment.Companion.EXTRA_FEED_MODEL, feedModel)
                }
            }
        }

        @JvmStatic
        fun newInstance(galleryItem: AlbumFile): VioletCommentsFragment {
            return VioletCommentsFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(BaseCommentsFragment.Companion.EXTRA_GALLERY_ITEM, galleryItem)
                }
            }
        }
    }
}
