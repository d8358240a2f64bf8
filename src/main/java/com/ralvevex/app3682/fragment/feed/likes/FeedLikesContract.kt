/*
 * Defines the contract between the screen that lists who liked a feed item and its presenter. The
 * view asks the presenter for a feed's likes, and the presenter reports back through one success
 * callback or one error callback.
 */
package com.ralvevex.app3682.fragment.feed.likes

import androidx.annotation.StringRes
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app3682.base.fragment.BasePresenter
import com.ralvevex.app3682.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app3682.model.feed.LikeModel

interface FeedLikesContract {

    abstract class Presenter : BasePresenter() {

        internal abstract fun requestLikesList(feedId: Int)
    }

    interface View : OnDrawerOptionEnabled,
        SwipeRefreshLayout.OnRefreshListener {

        fun onLikesListRequestSuccess(likes: List<LikeModel>)

        /**
         * errorId and errorMsg are both nullable. The fragment hands both unchanged to
         * showErrorToast.
         */
        fun onLikesListRequestError(@StringRes errorId: Int?, errorMsg: String?)
    }
}
