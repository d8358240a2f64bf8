/*
 * Shows the comment screen for one post or gallery item in the Substance style by overriding the
 * hooks of BaseCommentsFragment: the comment adapter, the layout, how a title is set, and which
 * feed view heads the screen. A caller creates it through one of the two newInstance factories,
 * and each factory puts exactly one parcelable into the arguments. onViewCreated then sets up the
 * substance toolbar and, when a FeedModel with a description was passed, shows that description in
 * the comment view. getBaseFeedView picks the header view from the post's type code, and the
 * adapter and every feed view share the same menuController.
 */
package com.ralvevex.app3682.fragment.comments

import android.os.Bundle
import android.view.View
import com.ralvevex.app3682.R
import com.ralvevex.app3682.model.feed.FeedModel
import com.ralvevex.app3682.model.gallery.albumfile.AlbumFile
import com.ralvevex.app3682.recycler.adapter.comment.BaseCommentAdapter
import com.ralvevex.app3682.recycler.adapter.comment.SubstanceCommentAdapter
import com.ralvevex.app3682.util.initSubstanceToolbar
import com.ralvevex.app3682.util.extension.model.feed.type
import com.ralvevex.app3682.view.ExpandableTextView
import com.ralvevex.app3682.view.feed.BaseFeedView
import com.ralvevex.app3682.view.feed.substance.SubstanceFeedBookingView
import com.ralvevex.app3682.view.feed.substance.SubstanceFeedCouponView
import com.ralvevex.app3682.view.feed.substance.SubstanceFeedEventView
import com.ralvevex.app3682.view.feed.substance.SubstanceFeedImageView
import com.ralvevex.app3682.view.feed.substance.SubstanceFeedMultipleView
import com.ralvevex.app3682.view.feed.substance.SubstanceFeedProductView
import com.ralvevex.app3682.view.feed.substance.SubstanceFeedTextOnlyView
import com.ralvevex.app3682.view.feed.substance.SubstanceFeedUnavailableView
import com.ralvevex.app3682.view.feed.substance.SubstanceFeedVideoHostingView
import com.ralvevex.app3682.view.feed.substance.SubstanceFeedVideoView
import com.ralvevex.app3682.view.substance.SubstanceToolbarLayout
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

class SubstanceCommentsFragment : BaseCommentsFragment() {

    /**
     * Each call builds a new adapter around menuController, the same object handed to the feed
     * view from getBaseFeedView.
     */
    override fun getCommentAdapter(): BaseCommentAdapter = SubstanceCommentAdapter(menuController)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super.onViewCreated, when the view exists, so requireView() cannot fail here;
        // both the custom substance toolbar and toolbar go to initSubstanceToolbar.
        initSubstanceToolbar(menuController, requireView().findViewById(R.id.substanceToolbar), toolbar)
        // getParcelable gives null when the fragment came from the AlbumFile factory, and
        // description may be null too; in either case let is skipped and the comment view keeps
        // whatever text the layout gives it.
        arguments?.getParcelable<FeedModel>(BaseCommentsFragment.Companion.EXTRA_FEED_MODEL)?.description?.let {
            requireView().findViewById<ExpandableTextView>(R.id.comment).text = it
        }
    }

    override fun setToolbarTitle(title: String) {
        // The title goes to the SubstanceToolbarLayout found by id, not to toolbar, so this needs
        // the view to exist and the layout to contain that id.
        requireView().findViewById<SubstanceToolbarLayout>(R.id.substanceToolbar).title = title
    }

    /**
     * Every branch reads context!!, so this must run while the fragment is attached or it throws
     * NullPointerException. The type code also depends on whether an account exists, so one
     * FeedModel can yield different views for signed-in and signed-out users. Any code not listed
     * below throws IllegalArgumentException, with no default view.
     */
    override fun getBaseFeedView(feedModel: FeedModel): BaseFeedView {
        // Maps the numeric feed type code to the matching feed view
        return when (feedModel.type(menuController.accountManager.isAccountExist())) {
            TYPE_TEXT_ONLY -> SubstanceFeedTextOnlyView(context!!).withMenuController(menuController)
            TYPE_IMAGE -> SubstanceFeedImageView(context!!).withMenuController(menuController)
            TYPE_VIDEO -> SubstanceFeedVideoView(context!!).withMenuController(menuController)
            TYPE_MULTIPLE -> SubstanceFeedMultipleView(context!!).withMenuController(menuController)
            // Image and video product posts share a single product view.
            TYPE_PRODUCT_IMAGE, TYPE_PRODUCT_VIDEO -> SubstanceFeedProductView(context!!).withMenuController(menuController)
            TYPE_POST_UNAVAILABLE -> SubstanceFeedUnavailableView(context!!).withMenuController(menuController)
            // Both hosted-video sources share a single view.
            TYPE_YOUTUBE, TYPE_YOUKU -> SubstanceFeedVideoHostingView(context!!).withMenuController(menuController)
            TYPE_BOOKING -> SubstanceFeedBookingView(context!!).withMenuController(menuController)
            TYPE_EVENT -> SubstanceFeedEventView(context!!).withMenuController(menuController)
            TYPE_COUPON -> SubstanceFeedCouponView(context!!).withMenuController(menuController)
            else -> throw IllegalArgumentException("Feed type is not support")
        }
    }

    /**
     * This layout must hold views with the ids substanceToolbar and comment, because onViewCreated
     * and setToolbarTitle look them up by id.
     */
    override fun getLayoutRes(): Int = R.layout.fragment_comments_substance

    companion object {
        @JvmStatic
        fun newInstance(feedModel: FeedModel): SubstanceCommentsFragment {
            return SubstanceCommentsFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(BaseCommentsFragment.Companion.EXTRA_FEED_MODEL, feedModel)
                }
            }
        }

        @JvmStatic
        fun newInstance(galleryItem: AlbumFile): SubstanceCommentsFragment {
            return SubstanceCommentsFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(BaseCommentsFragment.Companion.EXTRA_GALLERY_ITEM, galleryItem)
                }
            }
        }
    }
}
