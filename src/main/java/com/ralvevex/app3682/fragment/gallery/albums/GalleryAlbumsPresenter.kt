/*
 * Loads album pages for the view through the gallery repository. The id of the last album received
 * is kept as a cursor, so a paginated request continues after it and a non-paginated one starts
 * from the beginning. Results and errors go straight back to the view, which is also told whether
 * the page was paginated.
 */
package com.ralvevex.app3682.fragment.gallery.albums

import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.component.MenuConfigStorage
import com.ralvevex.app3682.component.network.repository.GalleryRepository
import com.ralvevex.app3682.model.PaginationResponse
import com.ralvevex.app3682.model.gallery.Album
import com.ralvevex.app3682.model.settings.NavigationItem
import timber.log.Timber

class GalleryAlbumsPresenter(private val view: GalleryAlbumsContract.View,
                             menuController: MenuController
) : GalleryAlbumsContract.Presenter() {

    /**
     * Cursor for the next page: the id of the last album in the most recent non-empty page; an
     * empty or null page leaves it unchanged.
     */
    private var lastId: Int? = null

    private val menuConfigStorage: MenuConfigStorage = menuController.menuConfigStorage
    private val galleryRepository: GalleryRepository = menuController.galleryRepository

    override fun requestAlbumPaginationInfo(count: Int?, isPagination: Boolean) {
        Timber.d("requestAlbumPaginationInfo")
        // Example: if the last page ended with album id 40, a paginated call passes 40 while a
        // refresh passes null.
        galleryRepository.getGalleryAlbums(if (isPagination) lastId else null, count, coroutineContext,
                { albumPagination: PaginationResponse<Album> ->
                    val albums = albumPagination.data
                    if (!albums.isNullOrEmpty()) {
                        lastId = albums.last().id
                    }
                    view.onAlbumsPaginationInfoRequestSuccess(albumPagination, isPagination)
                },
                view::onAlbumsPaginationInfoRequestError)
    }

    /**
     * Title comes from the menu configuration entry of the gallery type.
     */
    override fun serverTitle(): String? = menuConfigStorage.findNavigationItemTitleByType(NavigationItem.MenuType.GALLERY)
}
