/*
 * Binds a Staff to a row with a circular photo and a name. The selection marker is handled first
 * by the base bind.
 */
package com.ralvevex.app3682.recycler.holder.booking.staff

import android.view.View
import android.widget.TextView

import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.model.booking.Staff
import com.ralvevex.app3682.util.extension.android.view

import de.hdodenhof.circleimageview.CircleImageView

class BookingStaffDefaultViewHolder(
        root: View,
        private val menuController: MenuController
) : BaseBookingStaffViewHolder(root) {

    private val imageView: CircleImageView by view(R.id.image)
    private val nameView: TextView by view(R.id.name)

    fun bind(staff: Staff, isSelected: Boolean) {
        super.bind(isSelected)
        val image = staff.image
        // For a non-empty image, the download receives image_placeholder as an extra drawable.
        // Otherwise the user placeholder is set directly, so a reused row never keeps the previous
        // staff member's photo.
        if (!image.isNullOrEmpty()) {
            menuController.imageDownloader.downloadArtyGeekImage(imageView, image!!, R.drawable.image_placeholder)
        } else {
            imageView.setImageResource(R.drawable.placeholder_user_image)
        }
        nameView.text = staff.name
    }
}
