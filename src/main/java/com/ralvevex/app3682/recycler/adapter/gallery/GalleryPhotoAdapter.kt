/*
 * Shows album files as photo items, where each holder may get precomputed LayoutParams for its
 * position. setItems swaps in a new file list and optional sizes together, after checking that the
 * two lists have the same length. It reports the change as a removal of all old rows followed by
 * an insertion of all new ones.
 */
package com.ralvevex.app3682.recycler.adapter.gallery

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.UiThread
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.model.gallery.albumfile.AlbumFile
import com.ralvevex.app3682.recycler.holder.gallery.GalleryPhotoHolder

class GalleryPhotoAdapter(
    private val menuController: MenuController,
    private val onItemClickListener: (position: Int) -> Unit
) : RecyclerView.Adapter<GalleryPhotoHolder>() {

    private val albumFiles = mutableListOf<AlbumFile>()
    /**
     * When null, holders get no size; when set, it runs parallel to albumFiles, index for index.
     */
    private var itemSizes: List<ViewGroup.LayoutParams>? = null

    override fun getItemCount(): Int = albumFiles.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GalleryPhotoHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(menuController.galleryTemplate.getFileLayoutId(), parent, false)
        return GalleryPhotoHolder(itemView, menuController.imageDownloader, onItemClickListener)
    }

    override fun onBindViewHolder(holder: GalleryPhotoHolder, position: Int) {
        // With no sizes set, bind receives null for the size.
        holder.bind(albumFiles[position], itemSizes?.get(position))
    }

    override fun getItemId(position: Int): Long = albumFiles[position].id.toLong()

    @UiThread
    fun setItems(albumFiles: List<AlbumFile>, itemSizes: List<ViewGroup.LayoutParams>?) {
        // Validation runs before any field changes, so a length mismatch throws
        // IllegalArgumentException and leaves the adapter unchanged.
        validateItemsSizes(albumFiles, itemSizes)
        this.itemSizes = itemSizes

        this.albumFiles.run {
            // The old count is read before clearing. For example, 3 old and 5 new files notify
            // removal of positions 0–2, then insertion of positions 0–4.
            val size = size
            clear()
            addAll(albumFiles)
            notifyItemRangeRemoved(0, size)
            notifyItemRangeInserted(0, albumFiles.size)
        }
    }

    private fun validateItemsSizes(albumFiles: List<AlbumFile>, itemSizes: List<ViewGroup.LayoutParams>?) {
        if (itemSizes != null) {
            val sizesSize = itemSizes.size
            require(albumFiles.size == sizesSize) { "itemSizes.size=$sizesSize must be the same as albumFiles.size=${albumFiles.size}" }
        }
    }
}
