/*
 * Shows an album's files in a three-column vertical staggered grid where every item is one third
 * of the screen wide and has a random height. The fragment keeps the list of item sizes between
 * calls to getItemSizes, so files already shown keep their heights and only newly loaded files get
 * fresh sizes from the presenter.
 */
package com.ralvevex.app3682.fragment.gallery.items

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.ralvevex.app3682.R
import com.ralvevex.app3682.model.gallery.Album
import com.ralvevex.app3682.util.extension.android.getScreenWidth
import com.ralvevex.app3682.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app3682.view.RecyclerViewWithEmptyPlaceholder

class BlueberryGalleryFilesFragment : BaseGalleryFilesFragment() {

    /**
     * Computed once, on first access, which must happen while the fragment is attached to an
     * activity; for example, a 1080 px screen gives 1080 / 3 = 360 px per column.
     */
    private val itemWidth by lazy {
        activity!!.getScreenWidth() / SPAN_COUNT
    }

    override fun initToolbar() {
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    override fun RecyclerViewWithEmptyPlaceholder.createLayoutManager(): RecyclerView.LayoutManager =
        StaggeredGridLayoutManager(SPAN_COUNT, StaggeredGridLayoutManager.VERTICAL)

    // Keeps one size per album file: rebuilt when the file list shrank, topped up for newly loaded files
    private val itemSizes: MutableList<ViewGroup.LayoutParams> = mutableListOf()

    override fun getItemSizes(): List<ViewGroup.LayoutParams> {
        if (albumFiles.size - itemSizes.size < 0) {
            itemSizes.clear()
        }
        // Adds only the missing sizes: with 12 cached and 20 files it asks for 8 more, with equal
        // counts it asks for 0, and right after a clear it asks for one size per file.
        itemSizes.addAll(presenter.generateStaggeredItemSizes(resources, albumFiles.size - itemSizes.size, itemWidth))
        return itemSizes
    }

    override fun getLayoutIdRes() = R.layout.fragment_gallery_items_blueberry

    companion object {
        private const val SPAN_COUNT = 3

        @JvmStatic
        fun newInstance(album: Album?) = BlueberryGalleryFilesFragment().apply {
            arguments = getArgumentsBundle(album)
        }
    }
}
