/*
 * Binds one gallery album to a list row: it fills in the title, the photo count when that view is
 * present and a preview image, and makes the whole row open the album. Everything is refreshed on
 * each bind, so a recycled row never keeps the previous album.
 */
package com.ralvevex.app3682.recycler.holder.gallery

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.model.gallery.Album
import com.ralvevex.app3682.util.extension.android.optionalView
import com.ralvevex.app3682.util.extension.android.view

class GalleryAlbumViewHolder(root: View, private val menuController: MenuController) : RecyclerView.ViewHolder(root) {

    val title: TextView by view(R.id.album_title)
    /**
     * Nullable, so the count line is skipped when this resolves to null.
     */
    val photosCount: TextView? by optionalView(R.id.photos_count)
    val albumImage: ImageView by view(R.id.album_preview)
    val root: View by view(R.id.item_root_view)

    fun bind(album: Album) {
        title.text = album.name
        // The count picks the plural form and is also the format argument, so in English 1 gives
        // the singular form and 5 the plural.
        photosCount?.text = root.resources.getQuantityString(
                R.plurals.PHOTO, album.itemsCount, album.itemsCount)
        menuController.imageDownloader.downloadArtyGeekImage(
                albumImage, album.imageName, R.drawable.image_placeholder)

        // Set again on every bind so the click opens the album now shown.
        root.setOnClickListener { menuController.navigationController.goGalleryAlbum(album) }
    }
}
