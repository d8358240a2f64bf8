/*
 * Shows a strip of gallery media and marks the row at lastSelectedPosition as selected. Video
 * attachments bind their thumbnail and other attachments their file name. Each holder also gets
 * the full attachment list, the MenuController and mediaFileDimension. setMenuController must be
 * called before any bind, since menuController is lateinit and is read in onBindViewHolder.
 */
package com.ralvevex.app3682.recycler.adapter.shop

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.model.serverattachment.ServerAttachment
import com.ralvevex.app3682.model.serverattachment.isVideo
import com.ralvevex.app3682.recycler.holder.shop.GalleryScrollViewHolder
import com.ralvevex.app3682.util.extension.android.inflate

class GalleryScrollAdapter(private val mediaFileDimension: Int) : RecyclerView.Adapter<GalleryScrollViewHolder>() {

    private val attachments = ArrayList<ServerAttachment>()
    /**
     * Starts at 0, so the first attachment shows as selected by default.
     */
    private var lastSelectedPosition = 0
    private lateinit var menuController: MenuController

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GalleryScrollViewHolder {
        return GalleryScrollViewHolder(parent inflate R.layout.item_gallery_scroll)
    }

    override fun onBindViewHolder(holder: GalleryScrollViewHolder, position: Int) {
        val attachment = attachments[position]
        holder.bind(position,
                if(attachment.isVideo()) attachment.thumbnail else attachment.fileName,
                menuController,
                mediaFileDimension,
                attachments,
                lastSelectedPosition == position)
    }

    override fun getItemCount(): Int {
        return attachments.size
    }

    /**
     * Null, or fewer than two attachments, throws IllegalArgumentException; for example, a single
     * image throws. The selection is not reset here; resetState does that.
     */
    fun setAttachments(attachments: List<ServerAttachment>?) {
        if (attachments == null || attachments.size <= 1) {
            throw IllegalArgumentException("images must be not null and more than 1")
        }
        this.attachments.clear()
        this.attachments.addAll(attachments)
        notifyDataSetChanged()
    }

    fun setMenuController(menuController: MenuController) {
        this.menuController = menuController
    }

    fun resetState() {
        lastSelectedPosition = 0
    }

    /**
     * Does nothing when position is already selected. Otherwise it redraws every row, and the new
     * value is stored before the rows rebind.
     */
    internal fun updateItemByPosition(position: Int) {
        if (lastSelectedPosition != position) {
            notifyDataSetChanged()
            lastSelectedPosition = position
        }
    }
}
