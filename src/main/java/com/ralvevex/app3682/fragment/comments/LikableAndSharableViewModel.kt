/*
 * Wraps either a feed item or a gallery album file so the comments screen can read and toggle its
 * like state, show its like count and share it through the presenter. Whenever the feed item is
 * set, it takes precedence for reads and sharing.
 */
package com.ralvevex.app3682.fragment.comments

import androidx.fragment.app.Fragment

import com.ralvevex.app3682.model.feed.FeedModel
import com.ralvevex.app3682.model.gallery.albumfile.AlbumFile

class LikableAndSharableViewModel(
    private val feedModel: FeedModel? = null,
    private val albumFile: AlbumFile? = null,
    private val presenter: CommentsContract.Presenter,
    private val fragment: Fragment) {
    private var likesOffset: Int = 0
    /**
     * Throws if both models are null; if both are set, the feed item's id is used.
     */
    val id: Int = feedModel?.id ?: albumFile!!.id

    var liked: Boolean
        get() = feedModel?.isLiked ?: albumFile!!.isLiked
        set(value) {
            feedModel?.let { it.isLiked = value  }
            albumFile?.let { it.isLiked = value }

            presenter.requestToggleLike(id)

            if (value) {
                likesOffset++
            } else {
                likesOffset--
            }
            feedModel?.let { it.likesCount += likesOffset }
            albumFile?.let { it.amountOfLikes += likesOffset }

            // Resetting after each set means every assignment moves the count by exactly one, even
            // if the value did not change. For example, 5 likes become 6 when set to true.
            likesOffset = 0
        }

    fun getLikesCount(): Int = feedModel?.likesCount ?: albumFile!!.amountOfLikes

    fun share() {
        if (feedModel != null) {
            presenter.shareFeedItem(fragment, feedModel)
        } else {
            presenter.shareGalleryItem(
                fragment,
                checkNotNull(albumFile) { "One of those options should be non null"})
        }
    }
}
