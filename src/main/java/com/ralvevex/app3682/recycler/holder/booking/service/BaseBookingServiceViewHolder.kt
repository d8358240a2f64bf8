/*
 * Base holder for a bookable service row: bind stores the service, sets its title, loads its image
 * only when the image string is non-empty and, for discounted services, shows a rounded discount
 * percent and the struck-through undiscounted price. Subclasses call bind first and then read
 * formattedPrice and formattedDuration, which derive from the stored service and the menu
 * controller's current currency.
 */
package com.ralvevex.app3682.recycler.holder.booking.service

import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.model.booking.bookingservice.BookingService
import com.ralvevex.app3682.model.booking.bookingservice.calculateDiscountPercent
import com.ralvevex.app3682.model.booking.bookingservice.calculateFinalPrices
import com.ralvevex.app3682.model.booking.bookingservice.isDiscounted
import com.ralvevex.app3682.util.getBookingServiceDuration
import com.ralvevex.app3682.util.getBookingServiceFormattedPrice
import com.ralvevex.app3682.util.extension.android.setVisible

import java.math.RoundingMode
import java.text.DecimalFormat

abstract class BaseBookingServiceViewHolder(
    protected val root: View,
    protected val menuController: MenuController
) : RecyclerView.ViewHolder(root) {

    /**
     * Set on each bind; formattedPrice and formattedDuration throw if read before the
     * first bind.
     */
    private lateinit var bookingService: BookingService

    protected val titleTv = root.findViewById<TextView>(R.id.booking_service_title)
    protected val imageIv = root.findViewById<ImageView>(R.id.booking_service_image)
    private val discountPercentTv = root.findViewById<TextView>(R.id.discountPercentLabel)
    /**
     * Set once, as the old price is always struck through; this assignment keeps the other paint
     * flags.
     */
    private val oldPriceTv = root.findViewById<TextView>(R.id.oldPriceTextView).apply {
        paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
    }

    @CallSuper
    open fun bind(bookingService: BookingService, isSelected: Boolean) {
        this.bookingService = bookingService

        titleTv.text = bookingService.title

        // Null and empty both hide the image view and skip the download; visibility is set again
        // on each bind, so a reused row does not keep the previous row's state.
        val shouldShowImage = bookingService.image.isNullOrEmpty().not()
        imageIv.setVisible(shouldShowImage)

        if (shouldShowImage) {
            menuController.imageDownloader.downloadArtyGeekImage(imageIv, bookingService.image)
        }

        // Both labels are hidden for undiscounted services, and their text is only written when
        // discounted, so a hidden label may still hold an earlier row's text.
        discountPercentTv.setVisible(bookingService.isDiscounted())
        oldPriceTv.setVisible(bookingService.isDiscounted())

        if (bookingService.isDiscounted()) {
            // The percent map is looked up by the current currency's id; for example, 12.5 is
            // shown as "-13%" through PERCENT_FORMAT.
            val discountPercent = bookingService.calculateDiscountPercent()[menuController.currency.id]
            discountPercentTv.text = "-${PERCENT_FORMAT.format(discountPercent)}%"
            // The struck-through price uses the undiscounted prices; formattedPrice uses the
            // final ones.
            oldPriceTv.text = getBookingServiceFormattedPrice(menuController.currency, bookingService.prices)
        }
    }

    protected val formattedPrice: String
        get() {
            val currency = menuController.currency
            // Computed again on every read, so a currency change shows up on the next read without
            // a rebind.
            return getBookingServiceFormattedPrice(currency, bookingService.calculateFinalPrices())
        }

    protected val formattedDuration: String
        get() = root.context.getBookingServiceDuration(bookingService.duration)

    companion object {
        // Pattern "0" keeps no decimals, and HALF_UP rounds a half away from zero: 12.5 gives 13
        // and 12.4 gives 12.
        private val PERCENT_FORMAT = DecimalFormat("0").apply {
            roundingMode = RoundingMode.HALF_UP
        }
    }
}
