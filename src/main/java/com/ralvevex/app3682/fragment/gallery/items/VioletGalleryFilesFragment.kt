/*
 * Shows album files in a two-column grid of cards that sit on a transparent recycler. The same
 * card margin is added as spacing both before and after the items, and the vertical scrollbar is
 * hidden. Toolbar and status bar setup matches the essential style, and data loading is handled by
 * the base fragment.
 */
package com.ralvevex.app3682.fragment.gallery.items

import android.graphics.Color
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app3682.R
import com.ralvevex.app3682.model.gallery.Album
import com.ralvevex.app3682.recycler.decoration.SpaceAfterItemsDecoration
import com.ralvevex.app3682.recycler.decoration.SpaceBeforeItemsDecoration
import com.ralvevex.app3682.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app3682.view.RecyclerViewWithEmptyPlaceholder

class VioletGalleryFilesFragment : BaseGalleryFilesFragment() {

    override fun initToolbar() {
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    override fun styleRecyclerView(recycler: RecyclerViewWithEmptyPlaceholder) {
        recycler.setBackgroundColor(Color.TRANSPARENT)
        // getDimension returns pixels as a float and toInt drops the fraction, so a margin of
        // 12.75 px becomes 12 px.
        recycler.addItemDecoration(SpaceBeforeItemsDecoration(recycler.resources.getDimension(R.dimen.item_file_violet_card_margin).toInt()))
        // Uses the same margin as the spacing before the items, so the start and the end of the
        // list get equal space.
        recycler.addItemDecoration(SpaceAfterItemsDecoration(recycler.resources.getDimension(R.dimen.item_file_violet_card_margin).toInt()))
        recycler.isVerticalScrollBarEnabled = false
    }

    override fun RecyclerViewWithEmptyPlaceholder.createLayoutManager(): RecyclerView.LayoutManager =
        GridLayoutManager(this.context, SPAN_COUNT)

    override fun getLayoutIdRes(): Int = R.layout.fragment_gallery_items_violet

    companion object {
        /**
         * Two columns here, where the other gallery layouts in this package use three.
         */
        private const val SPAN_COUNT = 2

        @JvmStatic
        fun newInstance(album: Album?): VioletGalleryFilesFragment = VioletGalleryFilesFragment().apply {
            arguments = getArgumentsBundle(album)
        }
    }
}
