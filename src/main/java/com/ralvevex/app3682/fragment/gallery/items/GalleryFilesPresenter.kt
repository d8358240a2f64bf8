/*
 * Sends album file requests to the gallery repository, which it reaches through the menu
 * controller. It passes the presenter's coroutine context and routes the repository's success and
 * error callbacks straight to the view. The isPagination flag plays no part in the request and is
 * handed back unchanged with each response. The presenter also reads the screen title from the
 * menu config and builds random staggered item sizes for the grid.
 */
package com.ralvevex.app3682.fragment.gallery.items

import android.content.res.Resources
import android.view.ViewGroup
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.model.settings.NavigationItem
import com.ralvevex.app3682.util.randomPxSize

class GalleryFilesPresenter(private val view: GalleryFilesContract.View, menuController: MenuController) : GalleryFilesContract.Presenter() {

    private val menuConfigStorage = menuController.menuConfigStorage
    private val galleryRepository = menuController.galleryRepository

    /**
     * Differs from requestAlbumAllItems only in sending an albumId, so that the repository limits
     * the request to that album.
     */
    override fun requestAlbumItems(albumId: Int?, id: Int?, count: Int?, isPagination: Boolean) {
        return galleryRepository.getGalleryAlbumItems(albumId,
                                                        id,
                                                        count,
                                                        coroutineContext,
                                                        { view.onAlbumFilesPaginationInfoRequestSuccess(it, isPagination) },
                                                        view::onRequestError)
    }

    override fun requestAlbumAllItems(id: Int?, count: Int?, isPagination: Boolean) {
        return galleryRepository.getGalleryAlbumAllItems(id,
                                                        count,
                                                        coroutineContext,
                                                        { view.onAlbumFilesPaginationInfoRequestSuccess(it, isPagination) },
                                                        view::onRequestError)
    }

    /**
     * Looks up the title of the navigation item whose type is GALLERY.
     */
    override fun serverTitle(): String {
        return menuConfigStorage.findNavigationItemTitleByType(NavigationItem.MenuType.GALLERY)
    }

    override fun generateStaggeredItemSizes(resources: Resources, count: Int, itemWidth: Int): MutableList<ViewGroup.LayoutParams> {
        val itemSizes = mutableListOf<ViewGroup.LayoutParams>()
        // A count of zero or less yields an empty list, because the range is then empty.
        for (i in 0 until count) {
            // Each item gets its own random height from randomPxSize with the bounds 85 and 180,
            // while the width stays the same for every item.
            val height = resources.randomPxSize(85, 180)
            itemSizes.add(ViewGroup.LayoutParams(itemWidth, height))
        }
        return itemSizes
    }
}
