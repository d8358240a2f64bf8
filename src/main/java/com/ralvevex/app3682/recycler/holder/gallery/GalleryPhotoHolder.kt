/*
 * Draws one album file as a thumbnail in a grid and reports clicks by adapter position to the
 * owner. The caller may pass a cell size to request a resized image, or omit it to load the
 * preview at the view's own size. A play icon marks items that are not still images.
 */
package com.ralvevex.app3682.recycler.holder.gallery

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3682.R
import com.ralvevex.app3682.component.network.ImageDownloader
import com.ralvevex.app3682.model.gallery.AlbumFileType
import com.ralvevex.app3682.model.gallery.albumfile.AlbumFile
import com.ralvevex.app3682.model.gallery.albumfile.previewImage
import com.ralvevex.app3682.util.extension.android.setVisible

class GalleryPhotoHolder(val root: View,
                         private val imageDownloader: ImageDownloader,
                         private val onItemClickListener: (Int) -> Unit
) : RecyclerView.ViewHolder(root) {

    private val imageView = root.findViewById<ImageView>(R.id.imageView)
    private val play = root.findViewById<ImageView>(R.id.play)

    fun bind(album: AlbumFile, itemSize: ViewGroup.LayoutParams? = null) {
        // With a size such as 300×200, the row height becomes 200 and the preview is requested at
        // 300×200. With no size, the row keeps its layout height and the plain download is used.
        itemSize?.let {
            root.layoutParams.height = itemSize.height
            imageDownloader.downloadResizedArtyGeekImage(
                    album.previewImage(), R.drawable.image_placeholder, itemSize.width, itemSize.height, imageView)
        } ?: imageDownloader.downloadArtyGeekImage(imageView, album.previewImage(), R.drawable.image_placeholder)

        // Both videos and hosted URLs get the play icon.
        play.setVisible(album.type == AlbumFileType.VIDEO || album.type == AlbumFileType.URL)
        // The position is read at click time rather than bind time, so it follows later moves in
        // the adapter.
        imageView.setOnClickListener { onItemClickListener(adapterPosition) }
        imageView.transitionName = album.previewImage()
    }

}
