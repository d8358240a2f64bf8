/*
 * Shows a fixed list of feed attachments in a RecyclerView, one PostAttachmentViewHolder per item,
 * with the row layout taken from the controller's feed template. The adapter itself only inflates
 * and binds rows. Crop and delete clicks go to the two listeners, which it hands to every holder
 * it creates.
 */
package com.ralvevex.app3682.recycler.adapter.feed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.model.file.FeedAttachment
import com.ralvevex.app3682.model.file.attachmentmodel.AttachmentModel
import com.ralvevex.app3682.recycler.holder.feed.PostAttachmentViewHolder

/**
 * The attachments list is only read here, so a caller that changes it must notify the adapter
 * itself.
 */
class PostAttachmentAdapter(
    private val attachments: List<FeedAttachment>,
    private val menuController: MenuController,
    private val onAttachmentCropClickedListener: OnAttachmentCropClickedListener,
    private val onAttachmentDeleteClickedListener: OnAttachmentDeleteClickedListener
) : RecyclerView.Adapter<PostAttachmentViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PostAttachmentViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // The layout resource is read from feedTemplate on each creation, so a template change
        // affects only holders created afterwards.
        val view = layoutInflater.inflate(menuController.feedTemplate.newPostAttachmentLayoutRes, parent, false)
        return PostAttachmentViewHolder(view, menuController, onAttachmentCropClickedListener, onAttachmentDeleteClickedListener)
    }

    override fun onBindViewHolder(holder: PostAttachmentViewHolder, position: Int) {
        val feedAttachment = attachments[position]
        holder.bind(feedAttachment)
    }

    override fun getItemCount() = attachments.size

    /**
     * The crop callback receives an AttachmentModel, while the delete callback receives the whole
     * FeedAttachment.
     */
    interface OnAttachmentCropClickedListener {
        fun onAttachmentCropClicked(attachment: AttachmentModel)
    }

    interface OnAttachmentDeleteClickedListener {
        fun onAttachmentDeleteClicked(attachment: FeedAttachment)
    }
}
