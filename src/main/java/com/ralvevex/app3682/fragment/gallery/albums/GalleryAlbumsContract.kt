/*
 * Defines the two sides of the album list screen: the view handles pull-to-refresh, reaching the
 * bottom of the list and drawer options, and receives either a page of albums or an error, while
 * the presenter requests pages and supplies the screen title.
 */
package com.ralvevex.app3682.fragment.gallery.albums

import androidx.annotation.StringRes
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app3682.base.fragment.BasePresenter
import com.ralvevex.app3682.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app3682.model.PaginationResponse
import com.ralvevex.app3682.model.gallery.Album
import com.ralvevex.app3682.recycler.RecyclerBottomScrolledListener

interface GalleryAlbumsContract {

    interface View : SwipeRefreshLayout.OnRefreshListener,
            RecyclerBottomScrolledListener.BottomScrolledListener,
            OnDrawerOptionEnabled {

        /**
         * Either the resource id or the message may be null.
         */
        fun onAlbumsPaginationInfoRequestError(@StringRes errorId: Int?, errorMsg: String?)

        fun onAlbumsPaginationInfoRequestSuccess(response: PaginationResponse<Album>, isPagination: Boolean)

    }

    abstract class Presenter : BasePresenter() {

        /**
         * isPagination asks for the page after the last album already loaded; false starts from
         * the first page.
         */
        abstract fun requestAlbumPaginationInfo(count: Int?, isPagination: Boolean)

        abstract fun serverTitle(): String?
    }

}
