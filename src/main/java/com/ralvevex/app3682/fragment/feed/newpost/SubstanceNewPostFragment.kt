/*
 * Substance-styled version of the new-post screen. It gives the base fragment a two-column
 * attachment grid, its own Open Graph view and its own layout, and connects the substance toolbar.
 * newInstance puts the post being edited, or null for a new post, into the arguments under
 * EDITING_FEED_EXTRA.
 */
package com.ralvevex.app3682.fragment.feed.newpost

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.ralvevex.app3682.R
import com.ralvevex.app3682.model.feed.FeedModel
import com.ralvevex.app3682.util.initSubstanceToolbar
import com.ralvevex.app3682.view.feed.BaseNewPostOgView
import com.ralvevex.app3682.view.feed.substance.SubstanceNewPostPostOgView
import com.ralvevex.app3682.view.substance.SubstanceToolbarLayout
import timber.log.Timber

class SubstanceNewPostFragment : BaseNewPostFragment() {

    override fun createLayoutManager(): GridLayoutManager =
        GridLayoutManager(context, ATTACHMENT_COLUMN_COUNT)

    /**
     * Each read builds a new view. It needs an attached context, because context!! throws
     * otherwise.
     */
    override val ogView: BaseNewPostOgView
        get() = SubstanceNewPostPostOgView(context!!)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Timber.tag(TAG).v("onViewCreated")
        // The send icon and the substance toolbar are set up before the base onViewCreated runs.
        sendImage.setImageResource(R.drawable.ic_feed_post_substance)

        initSubstanceToolbar(
            menuController,
            requireView().findViewById(R.id.substanceToolbar),
            toolbar
        )
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * The title goes to the substance toolbar in the inflated layout, so this can only be called
     * once the view exists.
     */
    override fun setToolbarTitle(title: String) {
        with(requireView().findViewById<SubstanceToolbarLayout>(R.id.substanceToolbar)) {
            setTitle(title)
        }
    }

    companion object {
        private const val ATTACHMENT_COLUMN_COUNT = 2
        val TAG: String = SubstanceNewPostFragment::class.java.simpleName

        @JvmStatic
        fun newInstance(editingFeed: FeedModel?) =
            SubstanceNewPostFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(BaseNewPostFragment.EDITING_FEED_EXTRA, editingFeed)
                }
            }
    }

    override val layoutRes: Int = R.layout.fragment_new_post_substance
}
