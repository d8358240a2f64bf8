/*
 * Shows album files in a uniform three-column grid and uses the substance-style toolbar defined in
 * its own layout. Loading, paging and the adapter come from the base fragment. This class only
 * supplies the toolbar setup, the layout manager and the layout resource.
 */
package com.ralvevex.app3682.fragment.gallery.items

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app3682.R
import com.ralvevex.app3682.model.gallery.Album
import com.ralvevex.app3682.util.extension.android.view
import com.ralvevex.app3682.util.initSubstanceToolbar
import com.ralvevex.app3682.view.RecyclerViewWithEmptyPlaceholder
import com.ralvevex.app3682.view.substance.SubstanceToolbarLayout

class SubstanceGalleryFilesFragment : BaseGalleryFilesFragment() {

    /**
     * Bound through the view delegate to the substance_toolbar view in this fragment's layout, so
     * it can only be used once that layout is inflated.
     */
    private val substanceToolbar by view<SubstanceToolbarLayout>(R.id.substance_toolbar)

    override fun initToolbar() {
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
    }

    /**
     * Defined as an extension on the recycler, so the grid is built with the recycler's own
     * context.
     */
    override fun RecyclerViewWithEmptyPlaceholder.createLayoutManager(): RecyclerView.LayoutManager =
        GridLayoutManager(this.context, SPAN_COUNT)

    override fun getLayoutIdRes(): Int = R.layout.fragment_gallery_items_substance

    companion object {
        private const val SPAN_COUNT = 3

        @JvmStatic
        fun newInstance(album: Album?) = SubstanceGalleryFilesFragment().apply {
            arguments = getArgumentsBundle(album)
        }
    }
}
