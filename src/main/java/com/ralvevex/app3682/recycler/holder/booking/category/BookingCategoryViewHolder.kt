/*
 * Binds a booking category row by setting its title and then choosing between the placeholder and
 * the real image. When the category has an image, the image view is shown and the menu
 * controller's image downloader loads the image into it.
 */
package com.ralvevex.app3682.recycler.holder.booking.category

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.model.booking.BookingCategory
import com.ralvevex.app3682.util.extension.android.setVisible
import com.ralvevex.app3682.util.extension.android.view

class BookingCategoryViewHolder(root: View, private val menuController: MenuController) : RecyclerView.ViewHolder(root) {

    private val titleView: TextView by view(R.id.booking_category_title)
    private val imageView: ImageView by view(R.id.booking_category_image)
    private val placeholderView: ImageView by view(R.id.placeholder)

    fun bind(bookingCategory: BookingCategory) {
        titleView.text = bookingCategory.title

        val bookingImage = bookingCategory.image
        // Null and empty strings both count as no image, so the download only starts with a
        // non-empty value.
        val hasImage: Boolean = !bookingImage.isNullOrEmpty()
        // Both views get their visibility on every bind, so a recycled row never shows both or
        // neither.
        placeholderView.setVisible(!hasImage)
        imageView.setVisible(hasImage)

        if (hasImage) menuController.imageDownloader.downloadArtyGeekImage(imageView, bookingCategory.image)
    }
}
