/*
 * Loads one feed item's likes for the likes screen. It sends the feed id to the FeedRepository
 * taken from the MenuController, and the repository delivers the result to the view's success or
 * error callback.
 */
package com.ralvevex.app3682.fragment.feed.likes

import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.component.network.repository.FeedRepository

import timber.log.Timber

class FeedLikesPresenter(private val view: FeedLikesContract.View, menuController: MenuController) : FeedLikesContract.Presenter() {

    companion object {
        private val TAG = FeedLikesPresenter::class.java.simpleName
    }

    private val requestManager: FeedRepository = menuController.feedRepository

    override fun requestLikesList(feedId: Int) {
        Timber.tag(TAG).v("requestLikesList $feedId")
        // The view's methods are passed as function references, so the repository calls the view
        // directly. coroutineContext comes from BasePresenter.
        requestManager.getFeedLikes(feedId, coroutineContext, view::onLikesListRequestSuccess, view::onLikesListRequestError)
    }
}
