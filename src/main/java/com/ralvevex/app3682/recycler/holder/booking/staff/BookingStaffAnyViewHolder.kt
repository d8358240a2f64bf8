/*
 * Staff row that binds no staff data. It only tints its image's background shape with the brand
 * colour, and selection comes from the inherited bind.
 */
package com.ralvevex.app3682.recycler.holder.booking.staff

import android.view.View
import android.widget.ImageView

import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.util.extension.android.colorizeBackgroundShape
import com.ralvevex.app3682.util.extension.android.view

class BookingStaffAnyViewHolder(root: View, menuController: MenuController)
    : BaseBookingStaffViewHolder(root) {

    private val imageView: ImageView by view(R.id.image)

    /**
     * Runs once per holder at construction, because the tint does not depend on which item is
     * bound.
     */
    init {
        imageView.colorizeBackgroundShape(menuController.brandColor)
    }
}
