/*
 * Backs a pager of album files, one GalleryPagerViewHolder per page, inflated from
 * item_gallery_pager. Each holder gets the controller plus the zoom and image-loaded callbacks.
 * addAll swaps the whole content in one step.
 */
package com.ralvevex.app3682.recycler.adapter.gallery

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.model.gallery.albumfile.AlbumFile
import com.ralvevex.app3682.recycler.holder.gallery.GalleryPagerViewHolder
import com.ralvevex.app3682.util.extension.android.inflate

class GalleryPagerAdapter(
    private val menuController: MenuController,
    private val onImageZoomListener: (Boolean) -> Unit,
    private val onImageLoadedListener: (Boolean) -> Unit
) : RecyclerView.Adapter<GalleryPagerViewHolder>() {

    private val items = mutableListOf<AlbumFile>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GalleryPagerViewHolder {
        return GalleryPagerViewHolder(
            parent.inflate(R.layout.item_gallery_pager),
            menuController,
            onImageZoomListener,
            onImageLoadedListener
        )
    }

    override fun onBindViewHolder(holder: GalleryPagerViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    /**
     * Replaces rather than appends: the list is cleared first, so passing an empty list empties
     * the pager.
     */
    fun addAll(newItems: List<AlbumFile>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }
}
