/*
 * Shows up to four attachment images in fixed slots from the layout. Each slot with a matching
 * attachment is made visible, loads a thumbnail or file image, and opens the full-screen gallery
 * at its own index when tapped. Slots without an attachment are hidden. setMenuController has to
 * be called before setAttachments with a non-empty list, because the lateinit controller is read
 * for every shown slot.
 */
package com.ralvevex.app3682.view.collage

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.model.adapter.ToGeekFileConverter
import com.ralvevex.app3682.model.file.ServerAttachmentType
import com.ralvevex.app3682.model.serverattachment.ServerAttachment
import com.ralvevex.app3682.util.extension.android.inflateAndAttach
import com.ralvevex.app3682.util.extension.android.setVisible

class VioletCollageView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), BaseCollageView {

    // The four slots are kept in id order, so the array index matches the attachment index.
    private val imageViews: Array<ImageView>

    private lateinit var menuController: MenuController

    init {
        inflateAndAttach(R.layout.violet_collage_view)
        imageViews = arrayOf(
            findViewById(R.id.imageView0),
            findViewById(R.id.imageView1),
            findViewById(R.id.imageView2),
            findViewById(R.id.imageView3)
        )
    }

    override fun setMenuController(menuController: MenuController) {
        this.menuController = menuController
    }

    override fun setAttachments(attachments: List<ServerAttachment>) {
        // Sizes from 0 through 8 pass and a size of 9 throws. With 5 to 8 items, only the first
        // four get a slot.
        if (attachments.size !in 0..8) {
            throw IllegalArgumentException("Unexpected items count: ${attachments.size}. Ony 2, 3 and 4 are supported.")
        }
        // For example, with 2 attachments, slots 0 and 1 are shown and getOrNull returns null for
        // slots 2 and 3, which hides them.
        imageViews.forEachIndexed { index, imageView ->
            attachments.getOrNull(index)?.let { attachment ->
                imageView.setVisible(true)
                menuController.imageDownloader.downloadArtyGeekImage(imageView, getRelevantImage(attachment), R.drawable.image_placeholder)
                imageView.setOnClickListener {
                    // Each tap converts the whole list and passes this slot's index, so the
                    // gallery opens on the tapped item with all items available.
                    menuController.navigationController.goFullScreenGallery(
                        imageView, ToGeekFileConverter().convert(attachments), index
                    )
                }
            } ?: imageView.setVisible(false)
        }
    }

    private fun getRelevantImage(attachment: ServerAttachment): String? {
        // Video and YouTube attachments load their thumbnail. Every other type loads its file name
        // directly.
        return if (attachment.type == ServerAttachmentType.VIDEO || attachment.type == ServerAttachmentType.YOUTUBE) {
            attachment.thumbnail
        } else {
            attachment.fileName
        }
    }
}
