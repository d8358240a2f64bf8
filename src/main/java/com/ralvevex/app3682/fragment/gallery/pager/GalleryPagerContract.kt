package com.ralvevex.app3682.fragment.gallery.pager

import androidx.annotation.StringRes
import com.ralvevex.app3682.base.fragment.BasePresenter
import com.ralvevex.app3682.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app3682.model.gallery.albumfile.AlbumFile

interface GalleryPagerContract {
    /**
     * Each error callback may leave either the string resource or the message null.
     */
    interface View: OnDrawerOptionEnabled {
        fun onToggleLikeSuccess()
        fun onToggleLikeError(@StringRes errorId: Int?, errorMsg: String?)
        fun startLikeAnimation()
    }

    abstract class Presenter: BasePresenter() {
        /**
         * Changes only the local model, so the screen updates before the server answers.
         */
        abstract fun updateLikesInModel(newIsLiked: AlbumFile) // update likes in album file model and don't save changes in server
        abstract fun requestToggleLike(itemId: Int) // Save changes for album file model in server
        abstract fun requestIncrementAmountOfShares(itemId: Int)
        /**
         * The page is stored under the given key and read back with the same key in
         * getCurrentPage.
         */
        abstract fun saveCurrentPage(page: Int, key: String)
        abstract fun getCurrentPage(key: String): Int?
        abstract fun clearCurrentPage(key: String)
    }
}
