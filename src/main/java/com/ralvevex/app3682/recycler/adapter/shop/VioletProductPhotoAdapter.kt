/*
 * Feeds product photos (GeekFile items) to a list widget and keeps a map from position to the
 * holder currently showing it, so getView(position) can return the on-screen view for a position.
 * Views are inflated once and then recycled through their tag. Each bind shows a play overlay only
 * for video files and loads the image through the MenuController's image downloader with a
 * placeholder.
 */
package com.ralvevex.app3682.recycler.adapter.shop

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.model.file.geekFile.GeekFile
import com.ralvevex.app3682.model.file.geekFile.isVideoFile
import com.ralvevex.app3682.util.extension.android.inflate
import com.ralvevex.app3682.util.extension.android.setVisible

class VioletProductPhotoAdapter(context: Context,
                                val menuController: MenuController) : ArrayAdapter<GeekFile>(context, 0) {

    /**
     * Each holder appears under at most one key, the position it last bound, because the recycle
     * path removes its old entry before adding the new one.
     */
    private val viewHolders = mutableMapOf<Int, ViewHolder>()

    @SuppressLint("ViewHolder")
    override fun getView(position: Int, contentView: View?, parent: ViewGroup): View {
        // Throws a NullPointerException if the adapter holds null at this position.
        val item = getItem(position)!!
        if (contentView != null) {
            val holder: ViewHolder = contentView.tag as ViewHolder
            // Drops the recycled holder's old position first, so a holder moved from position 2 to
            // position 7 makes getView(2) return null rather than a view now showing item 7.
            viewHolders.values.remove(holder)
            viewHolders[position] = holder
            holder.bind(item)
            return holder.itemView
        }
        val view = parent.inflate(R.layout.item_violet_product_photo)
        val holder = ViewHolder(view, menuController)
        view.tag = holder
        // Holders are recorded keyed by the position they currently display.
        viewHolders[position] = holder
        holder.bind(item)
        return holder.itemView
    }

    /**
     * Returns null for a position that is not currently bound to a view.
     */
    fun getView(position: Int): View? {
        val holder = viewHolders[position]
        return holder?.itemView
    }

    private class ViewHolder(val itemView: View, val menuController: MenuController) {

        fun bind(geekFile: GeekFile) {
            itemView.findViewById<ImageView>(R.id.playOverlayView).setVisible(geekFile.isVideoFile())
            menuController.imageDownloader
                    .downloadArtyGeekCenterCropImageWithCenterInsidePlaceholder(
                            geekFile.imageName,
                            R.drawable.ic_violet_big_placeholder,
                            itemView.findViewById<ImageView>(R.id.violetProductPhotoIv)
                    )
        }
    }
}
