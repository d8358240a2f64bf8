/*
 * Binds one square media item of a product gallery. bind sizes the outer frame to
 * mediaFileDimension and the inner card to a fraction of that size. It then loads the image and
 * shows a play button only for video attachments. A selected card animates to full size and
 * opacity, and any other card returns to a smaller, half-transparent state. Tapping the image
 * opens a full-screen gallery over all attachments, starting at this position.
 */
package com.ralvevex.app3682.recycler.holder.shop

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.model.adapter.ToGeekFileConverter
import com.ralvevex.app3682.model.serverattachment.ServerAttachment
import com.ralvevex.app3682.model.serverattachment.isVideo
import com.ralvevex.app3682.util.extension.android.setVisible

class GalleryScrollViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    companion object {
        /**
         * This is the fraction of the frame side used for the card, so a 200 px frame gives a 180
         * px card.
         */
        private const val CARD_SCALE_RATIO = 0.9f
    }

    private val image = itemView.findViewById<ImageView>(R.id.image)
    private val frameContainer = itemView.findViewById<FrameLayout>(R.id.frame_container)
    private val card = itemView.findViewById<CardView>(R.id.card)
    private val playBtn = itemView.findViewById<ImageView>(R.id.play_btn)

    fun bind(
        position: Int,
        imageName: String?,
        menuController: MenuController,
        mediaFileDimension: Int,
        attachments: List<ServerAttachment>,
        isSelected: Boolean
    ) {
        // position indexes attachments directly, so it must lie within the list's range or this
        // line throws.
        playBtn.setVisible(attachments[position].isVideo())

        val frameLayoutParams = frameContainer.layoutParams
        // The frame is forced to a square whose side is mediaFileDimension pixels.
        frameLayoutParams.height = mediaFileDimension
        frameLayoutParams.width = mediaFileDimension

        val cardDim = CARD_SCALE_RATIO * mediaFileDimension
        // The pivot sits at the bottom centre of the card, so scaling grows it upward and sideways
        // while its bottom edge stays put.
        card.pivotX = cardDim / 2
        card.pivotY = cardDim
        val cardLayoutParams = card.layoutParams
        // toInt truncates, so a 155 px frame gives 0.9 × 155 = 139.5 and a 139 px card.
        cardLayoutParams.height = cardDim.toInt()
        cardLayoutParams.width = cardDim.toInt()

        val downloader = menuController.imageDownloader
        downloader.downloadArtyGeekImage(image, imageName, R.drawable.image_placeholder)
        // A selected card is scaled back up to the full frame size (1 / CARD_SCALE_RATIO)
        if (isSelected) {
            card.animate()
                    .scaleX(1.1111112f)
                    .scaleY(1.1111112f)
                    .alpha(1f)
                    .start()
        } else {
            // Animating on every bind also resets a recycled card that was left enlarged by an
            // earlier selected bind.
            card.animate()
                    .scaleX(1f)
                    .scaleY(1f)
                    .alpha(0.5f)
                    .start()
        }
        // The listener is replaced on every bind, and the attachments are converted only at tap
        // time.
        image.setOnClickListener { _: View? ->
            menuController.navigationController.goFullScreenGallery(
                    image,
                    ToGeekFileConverter().convert(attachments),
                    position)
        }
    }

}
