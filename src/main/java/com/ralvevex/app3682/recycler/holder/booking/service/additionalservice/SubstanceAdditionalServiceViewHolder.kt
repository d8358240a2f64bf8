/*
 * Renders an additional-service tile with an image or placeholder, a title, an optional price, a
 * duration and a check mark shown only when selected. The check mark's background is tinted with
 * the brand colour once per holder. It does not depend on the bound item.
 */
package com.ralvevex.app3682.recycler.holder.booking.service.additionalservice

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.model.booking.AdditionalService
import com.ralvevex.app3682.util.extension.android.colorizeDrawable
import com.ralvevex.app3682.util.extension.android.isVisible
import com.ralvevex.app3682.util.extension.android.setVisible

class SubstanceAdditionalServiceViewHolder(
        root: View, menuController: MenuController) :
        BaseAdditionalServiceViewHolder(root, menuController) {

    private val imageView = root.findViewById<ImageView>(R.id.additional_service_image)
    private val placeholderView = root.findViewById<ImageView>(R.id.placeholder)
    private val checkBox = root.findViewById<ImageView>(R.id.checked_img)
    private val titleView = root.findViewById<TextView>(androidx.media.R.id.title)
    private val priceView = root.findViewById<TextView>(R.id.price)
    private val durationView = root.findViewById<TextView>(R.id.duration)

    /**
     * Runs once when the holder is created, not on every bind.
     */
    init {
        checkBox.background.colorizeDrawable(menuController.brandColor)
    }

    override fun bind(additionalService: AdditionalService, isSelected: Boolean) {
        // A null or empty image counts as no image. In that case, the placeholder shows instead,
        // and exactly one of the two views is visible.
        val hasImage = !additionalService.image.isNullOrEmpty()
        placeholderView.setVisible(!hasImage)
        imageView.setVisible(hasImage)
        if (hasImage) {
            // A download starts only when an image exists. A hidden image view keeps whatever it
            // held before.
            menuController.imageDownloader.downloadArtyGeekImage(imageView, additionalService.image)
        }

        titleView.text = additionalService.name

        // Visibility comes from whether the list is empty, and then it gates formatting. This
        // keeps getFormattedPrice from receiving an empty list, and a hidden price view keeps its
        // old text.
        priceView.setVisible(additionalService.prices.isNotEmpty())
        if (priceView.isVisible()) {
            priceView.text =
                    getFormattedPrice(additionalService.prices)
        }
        durationView.text = getFormattedDuration(additionalService.duration)

        checkBox.setVisible(isSelected)
    }
}
