/*
 * Pairs the feed list view with its presenter. The presenter loads feed pages, toggles likes,
 * shares feeds and deletes them, and the view receives the pages, the deletions and the errors.
 */
package com.ralvevex.app3682.fragment.history.myfeedlist

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3682.base.fragment.BasePresenter
import com.ralvevex.app3682.fragment.BasePaginationListView
import com.ralvevex.app3682.model.PaginationResponse
import com.ralvevex.app3682.model.feed.FeedModel

interface MyFeedListContract {

    interface View : BasePaginationListView {
        /**
         * isPagination echoes the flag passed to requestUserFeedList, so the view can tell a next
         * page from a reload.
         */
        fun onFeedPaginationInfoResponseSuccess(modelList: PaginationResponse<FeedModel>, isPagination: Boolean)
        fun onFeedDeleted(feed: FeedModel)
        /**
         * errorId is a string resource id; either argument may be null.
         */
        fun showErrorMessage(@StringRes errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter : BasePresenter() {
        /**
         * isPagination chooses between the next page and a reload.
         */
        abstract fun requestUserFeedList(isPagination: Boolean)
        abstract fun requestToggleLike(feed: FeedModel, adapter: RecyclerView.Adapter<*>)
        abstract fun shareFeed(fragment: Fragment, feed: FeedModel)
        abstract fun requestFeedDelete(feed: FeedModel)
        abstract fun onPause()
    }
}
