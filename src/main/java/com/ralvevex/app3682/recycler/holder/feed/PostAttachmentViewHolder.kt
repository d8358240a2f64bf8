/*
 * Shows one post attachment as an image tile with remove, crop, video-marker, progress and
 * upload-done overlays. bind uses the local file when the attachment has one and falls back to the
 * server copy otherwise. If neither is set, only the remove listener changes, and the overlays
 * keep whatever state an earlier bind left on the recycled views. Crop and delete taps go back to
 * the adapter's listeners.
 */
package com.ralvevex.app3682.recycler.holder.feed

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.model.file.FeedAttachment
import com.ralvevex.app3682.model.file.ServerAttachmentType
import com.ralvevex.app3682.model.file.attachmentmodel.AttachmentModel
import com.ralvevex.app3682.model.file.attachmentmodel.isUploadedFileExists
import com.ralvevex.app3682.model.serverattachment.ServerAttachment
import com.ralvevex.app3682.recycler.adapter.feed.PostAttachmentAdapter
import com.ralvevex.app3682.util.getThumbnailFromVideo

class PostAttachmentViewHolder(root: View,
                               private val menuController: MenuController,
                               private val onCropListener: PostAttachmentAdapter.OnAttachmentCropClickedListener,
                               private val onAttachmentDeleteClickedListener: PostAttachmentAdapter.OnAttachmentDeleteClickedListener)
    : RecyclerView.ViewHolder(root) {

    val imageView: ImageView = root.findViewById(R.id.image)

    private val removeBtn: FrameLayout = root.findViewById(R.id.button_remove)
    private val removeIcon: ImageView = root.findViewById(R.id.icon_remove)
    private val videoMarkerView: View = root.findViewById(R.id.video_marker_area)
    private val progressView: View = root.findViewById(R.id.progress_bar_area)
    private val uploadDoneOverlay: View = root.findViewById(R.id.upload_done_overlay)
    private val cropView: View = root.findViewById(R.id.crop)

    private var attachment: FeedAttachment? = null

    /**
     * The remove button's look is set up once per holder, not again on each bind.
     */
    init {
        menuController.feedTemplate.initRemoveAttachmentButton(removeBtn, removeIcon)
    }

    fun bind(attachment: FeedAttachment) {
        this.attachment = attachment
        if (attachment.localAttachment != null) {
            attachment.localAttachment?.let {
                bindLocalAttachment(it)
            }
        }
        else if (attachment.serverAttachment != null) {
            attachment.serverAttachment?.let { bindServerAttachment(it) }
        }

        // This is set again on every bind, so a recycled holder deletes the attachment it now
        // shows rather than an earlier one.
        removeBtn.setOnClickListener { onAttachmentDeleteClickedListener.onAttachmentDeleteClicked(attachment) }
    }

    private fun bindLocalAttachment(localAttachment: AttachmentModel) {
        val fileType = localAttachment.type

        // Crop is hidden for local videos and shown for every other local file type.
        cropView.visibility = if (fileType == ServerAttachmentType.VIDEO) View.GONE else View.VISIBLE

        if (localAttachment.type == ServerAttachmentType.VIDEO) {
            // A local video is previewed with a frame taken from its file path. The !! throws if
            // the URI has no path part.
            val path = localAttachment.fileUri.path!!
            val bitmap = getThumbnailFromVideo(path)
            imageView.setImageBitmap(bitmap)
            videoMarkerView.visibility = View.VISIBLE
        }
        else {
            imageView.setImageURI(localAttachment.fileUri)
            videoMarkerView.visibility = View.GONE
            // The crop listener is set only on the non-video branch. On videos the crop view is
            // gone, so a listener left over from an earlier bind cannot be tapped.
            cropView.setOnClickListener { onCropListener.onAttachmentCropClicked(localAttachment) }
        }

        // Both overlays follow the local model's own state, and they are set separately. So the
        // progress view and the upload-done overlay can show at the same time.
        progressView.visibility = if (localAttachment.isUploading) View.VISIBLE else View.GONE
        uploadDoneOverlay.visibility = if (localAttachment.isUploadedFileExists()) View.VISIBLE else View.GONE
    }

    private fun bindServerAttachment(serverAttachment: ServerAttachment) {
        // A server attachment counts as uploaded: crop and progress are hidden, and the
        // upload-done overlay is always shown.
        cropView.visibility = View.GONE

        if (serverAttachment.type == ServerAttachmentType.VIDEO) {
            // Videos load their thumbnail name and other types load the file name itself, each
            // with the image placeholder drawable.
            menuController.imageDownloader.downloadArtyGeekImage(imageView, serverAttachment.thumbnail, R.drawable.image_placeholder)
            videoMarkerView.visibility = View.VISIBLE
        }
        else {
            menuController.imageDownloader.downloadArtyGeekImage(imageView, serverAttachment.fileName, R.drawable.image_placeholder)
            videoMarkerView.visibility = View.GONE
        }
        progressView.visibility = View.GONE
        uploadDoneOverlay.visibility = View.VISIBLE
    }
}
