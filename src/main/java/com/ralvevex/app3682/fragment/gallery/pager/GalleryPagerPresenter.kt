/*
 * Passes the gallery pager's like, share and page-position actions to the gallery repository taken
 * from the menu controller. Network calls run in the BasePresenter coroutineContext, and only like
 * results are reported back to the view. The share request ignores both success and failure.
 * updateLikesInModel changes the like state on the local model only, so requestToggleLike is what
 * saves it on the server.
 */
package com.ralvevex.app3682.fragment.gallery.pager

import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.component.network.repository.GalleryRepository
import com.ralvevex.app3682.model.gallery.ToggleAlbumItemLikeModel
import com.ralvevex.app3682.model.gallery.albumfile.AlbumFile
import timber.log.Timber

class GalleryPagerPresenter(private val view: GalleryPagerContract.View, menuController: MenuController)
: GalleryPagerContract.Presenter() {

    private val galleryRepository: GalleryRepository = menuController.galleryRepository

    override fun requestToggleLike(itemId: Int) {
        Timber.d("requestToggleLike")
        galleryRepository.toggleAlbumItemLike(ToggleAlbumItemLikeModel(itemId), coroutineContext,
                { view.onToggleLikeSuccess() }, { errorId, errorMsg -> view.onToggleLikeError(errorId, errorMsg) })
    }

    override fun requestIncrementAmountOfShares(itemId: Int) {
        Timber.d("requestIncrementAmountOfShares")
        galleryRepository.incrementAmountOfShares(itemId, coroutineContext, {}, { _, _ -> })
    }

    override fun updateLikesInModel(item: AlbumFile) {
        // Example: an unliked item with 4 likes becomes liked with 5 and starts the animation, and
        // unliking it at 5 gives 4 with no animation.
        val isLiked = !item.isLiked
        item.isLiked = isLiked
        val amountOfLikes = if (isLiked) item.amountOfLikes + 1 else item.amountOfLikes - 1
        item.amountOfLikes = amountOfLikes
        item.amountOfLikes = item.amountOfLikes

        if (isLiked) view.startLikeAnimation()
    }

    override fun saveCurrentPage(page: Int, key: String) {
        galleryRepository.saveCurrentPage(page, key)
    }

    override fun getCurrentPage(key: String) = galleryRepository.getCurrentPage(key)

    override fun clearCurrentPage(key: String) {
        galleryRepository.clearCurrentPage(key)
    }
}
