/*
 * Keeps a list of gallery albums for a RecyclerView, and updateList either replaces that list or
 * appends a page to it. Each row is inflated from the gallery template's item layout and bound by
 * a GalleryAlbumViewHolder that holds the controller.
 */
package com.ralvevex.app3682.recycler.adapter.gallery

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.model.gallery.Album
import com.ralvevex.app3682.model.template.abstracttemplate.AbstractGalleryTemplate
import com.ralvevex.app3682.recycler.holder.gallery.GalleryAlbumViewHolder
import com.ralvevex.app3682.util.extension.isEmptyOrNullCollection

class GalleryAlbumAdapter(private val menuController: MenuController) : RecyclerView.Adapter<GalleryAlbumViewHolder>() {

    private val items = mutableListOf<Album>()
    /**
     * Read once at construction, so later changes to menuController.galleryTemplate are not seen
     * by this adapter.
     */
    private val galleryTemplate: AbstractGalleryTemplate = menuController.galleryTemplate

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GalleryAlbumViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val convertView = layoutInflater.inflate(galleryTemplate.getGalleryItemRes(), parent, false)
        return GalleryAlbumViewHolder(convertView, menuController)
    }

    fun isEmpty(): Boolean = items.isEmptyOrNullCollection()

    override fun onBindViewHolder(holder: GalleryAlbumViewHolder, position: Int) {
        holder.bind(items[position])
    }

    /**
     * With pagination false the list is cleared first; otherwise albums are appended. For example,
     * 20 held plus 10 new gives 30 with pagination true and 10 with false. The returned value is
     * the adapter's own items list, not a copy, so it reflects later updates.
     */
    fun updateList(albums: List<Album>, pagination: Boolean): List<Album> {
        val resultedList: MutableList<Album> = items
        if (!pagination) {
            resultedList.clear()
        }
        resultedList.addAll(albums)
        // Signals a full change, so every visible row is rebound.
        notifyDataSetChanged()
        return resultedList
    }
}
