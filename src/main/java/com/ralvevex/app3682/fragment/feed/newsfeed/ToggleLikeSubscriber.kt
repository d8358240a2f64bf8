/*
 * Sends a like toggle for one feed item through FeedRepository and, if the repository reports an
 * error, undoes the local like change on that item. request stores the item, adapter and error
 * listener in fields that onError reads later. Each call therefore replaces the ones kept from the
 * previous call, and onError must not run before a first request has set these lateinit fields.
 */
package com.ralvevex.app3682.fragment.feed.newsfeed

import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app3682.component.network.repository.FeedRepository
import com.ralvevex.app3682.model.feed.FeedModel
import com.ralvevex.app3682.model.feed.ToggleFeedLikeModel
import timber.log.Timber
import kotlin.coroutines.CoroutineContext

class ToggleLikeSubscriber(private val feedRepository: FeedRepository) {

    private lateinit var feed: FeedModel
    private lateinit var onErrorListener: (errorId: Int?, errorMsg: String?) -> Unit
    private lateinit var adapter: RecyclerView.Adapter<*>

    fun request(coroutineContext: CoroutineContext,
                feed: FeedModel,
                adapter: RecyclerView.Adapter<*>,
                success: () -> Unit = {},
                onErrorListener: (errorId: Int?, errorMsg: String?) -> Unit) {
        this.feed = feed
        this.adapter = adapter
        this.onErrorListener = onErrorListener
        val requestModel = ToggleFeedLikeModel(feed.id)
        feedRepository.toggleFeedLike(
            requestModel,
            coroutineContext,
            success,
            ::onError
        )
    }

    // Reverts the like state shown in the list after a failed request and lifts the like block
    fun onError(@StringRes errorId: Int?, errorMsg: String?) {
        Timber.tag(TAG).v("onError")
        onErrorListener(errorId, errorMsg)
        feed.isLiked = !feed.isLiked
        // Uses the already flipped isLiked: a liked item with 5 likes becomes unliked with 4, and
        // an unliked item with 5 becomes liked with 6.
        feed.likesCount = if (feed.isLiked) feed.likesCount + 1 else feed.likesCount - 1
        feed.isLikeBlocked = false
        adapter.notifyDataSetChanged()
    }

    companion object {
        private val TAG = ToggleLikeSubscriber::class.java.simpleName
    }
}
