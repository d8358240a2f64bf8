/*
 * Binds one AdditionalService to a row that shows either a downloaded image or a placeholder, the
 * service name, an optional price, the duration and a background that marks selection. The views
 * are looked up once when the holder is built, and bind runs each time the holder is reused for an
 * item. Price and duration text come from the inherited getFormattedPrice and getFormattedDuration
 * helpers, and the image goes through the menu controller's image downloader.
 */
package com.ralvevex.app3682.recycler.holder.booking.service.additionalservice

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.model.booking.AdditionalService
import com.ralvevex.app3682.util.extension.android.isVisible
import com.ralvevex.app3682.util.extension.android.setVisible

class VioletAdditionalServiceViewHolder(
        root: View,
        menuController: MenuController
) : BaseAdditionalServiceViewHolder(root, menuController) {

    private val imageView: ImageView = root.findViewById(R.id.additional_service_image)
    private val placeholderView: ImageView = root.findViewById(R.id.placeholder)
    private val titleView: TextView = root.findViewById(R.id.additional_service_title)
    private val priceView: TextView = root.findViewById(R.id.additional_service_price)
    private val durationView: TextView = root.findViewById(R.id.additional_service_duration)

    override fun bind(additionalService: AdditionalService, isSelected: Boolean) {
        // A null image and an empty image both count as having no image, and the two visibility
        // calls are opposite, so exactly one of the placeholder and the image view is shown.
        val hasImage = !additionalService.image.isNullOrEmpty()
        placeholderView.setVisible(!hasImage)
        imageView.setVisible(hasImage)
        if (hasImage) {
            menuController.imageDownloader.downloadArtyGeekImage(imageView, additionalService.image)
        }
        titleView.text = additionalService.name
        priceView.setVisible(additionalService.prices.isNotEmpty())
        // This reads back the visibility set just above, so the price text is written only when
        // prices is non-empty. With no prices the view is hidden and keeps its old text.
        if (priceView.isVisible()) {
            priceView.text = getFormattedPrice(additionalService.prices)
        }
        durationView.text = getFormattedDuration(additionalService.duration)

        // Both branches set a colour, so a reused holder never keeps the previous item's selected
        // tint.
        root.setBackgroundColor(if (isSelected) ContextCompat.getColor(root.context, R.color.violet_additional_service_selected) else Color.WHITE)
    }
}
