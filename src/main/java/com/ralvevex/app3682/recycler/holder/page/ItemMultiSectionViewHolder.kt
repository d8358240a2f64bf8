/*
 * Section row that shows at most one preview image and implements the photo hook that the base
 * bind calls. When a preview name exists, the attachments are converted once. The same list
 * decides the video badge and becomes the gallery list opened on tap. With no preview, the image
 * card is hidden.
 */
package com.ralvevex.app3682.recycler.holder.page

import android.view.View
import android.widget.ImageView

import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.model.adapter.ToGeekFileConverter
import com.ralvevex.app3682.model.addon.TabSectionsItem
import com.ralvevex.app3682.model.file.ServerAttachmentType
import com.ralvevex.app3682.util.extension.android.setVisible
import com.ralvevex.app3682.view.PlaceholderCardView

class ItemMultiSectionViewHolder(itemView: View, menuController: MenuController) : BaseSectionViewHolder(itemView, menuController) {

    internal val multiSectionIv: ImageView = itemView.findViewById(R.id.multi_section_iv)
    private val multiSectionImageCv: PlaceholderCardView = itemView.findViewById(R.id.multi_section_image_cv)
    private val videoIcon: View = itemView.findViewById(R.id.video_icon)

    override fun initSectionPhotos(sectionItem: TabSectionsItem) {
        val sectionPreviewImage = sectionItem.imagePreview
        if (!sectionPreviewImage.isNullOrEmpty()) {
            val fileList = ToGeekFileConverter().convert(sectionItem.attachments)
            // Only the first attachment decides the badge. VIDEO or YOUTUBE shows it, and any
            // other type or an empty list hides it.
            val fileType = fileList.firstOrNull()?.type

            when (fileType) {
                ServerAttachmentType.VIDEO,
                ServerAttachmentType.YOUTUBE -> videoIcon.setVisible(true)
                else -> videoIcon.setVisible(false)
            }

            multiSectionImageCv.setVisible(true)
            multiSectionIv.setVisible(true)
            multiSectionIv.setOnClickListener {
                // Index 0 opens the gallery at the first converted attachment.
                menuController.navigationController.goFullScreenGallery(multiSectionIv, fileList, 0)
            }
            menuController.imageDownloader.downloadArtyGeekImage(multiSectionIv, sectionPreviewImage!!)
        } else {
            multiSectionImageCv.setVisible(false)
        }
    }
}
