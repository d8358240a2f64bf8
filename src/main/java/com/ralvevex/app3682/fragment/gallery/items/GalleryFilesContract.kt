/*
 * Sets out the gallery files screen's contract. The presenter loads album files page by page,
 * either for one album or across all albums, and also gives the screen title and the staggered
 * item sizes. The view receives each loaded page together with its pagination flag, or an error.
 */
package com.ralvevex.app3682.fragment.gallery.items

import android.content.res.Resources
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app3682.base.fragment.BasePresenter
import com.ralvevex.app3682.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app3682.model.PaginationResponse
import com.ralvevex.app3682.model.gallery.albumfile.AlbumFile

interface GalleryFilesContract {
    abstract class Presenter : BasePresenter() {
        abstract fun requestAlbumItems(albumId: Int?, id: Int?, count: Int?, isPagination: Boolean)
        abstract fun requestAlbumAllItems(id: Int?, count: Int?, isPagination: Boolean)

        abstract fun serverTitle(): String?

        abstract fun generateStaggeredItemSizes(resources: Resources, count: Int, itemWidth: Int): List<ViewGroup.LayoutParams>
    }

    interface View  : SwipeRefreshLayout.OnRefreshListener, OnDrawerOptionEnabled {
        fun onAlbumFilesPaginationInfoRequestSuccess(response: PaginationResponse<AlbumFile>, isPagination: Boolean)
        /**
         * Either a string resource id or a raw message may be set, and both are nullable.
         */
        fun onRequestError(@StringRes errorId: Int?, errorMsg: String?)
    }
}
