/*
 * Album list variant using the violet layout. Its toolbar setup also styles a separate status bar
 * view, and its album cards are spaced by an item decoration that is added after the base view
 * setup has run.
 */
package com.ralvevex.app3682.fragment.gallery.albums

import android.os.Bundle
import android.view.View
import com.ralvevex.app3682.R
import com.ralvevex.app3682.recycler.decoration.SpaceBeforeItemsDecoration
import com.ralvevex.app3682.util.extension.android.view
import com.ralvevex.app3682.util.initEssentialStyleToolbarAndStatusBar

class VioletGalleryAlbumsFragment : BaseGalleryAlbumsFragment() {

    private val statusBar: View by view(R.id.status_bar)

    companion object {

        @JvmStatic
        fun newInstance(): VioletGalleryAlbumsFragment {
            return VioletGalleryAlbumsFragment()
        }
    }

    override fun initToolbar() {
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // getDimension returns pixels as a float, and toInt drops the fraction, so 12.75 becomes
        // 12.
        val decorMargin = resources.getDimension(R.dimen.item_album_violet_card_margin).toInt()
        // Runs after super.onViewCreated so that the base setup completes first.
        recycler.addItemDecoration(SpaceBeforeItemsDecoration(decorMargin))
    }

    override fun getLayoutId() = R.layout.fragment_gallery_albums_violet
}
