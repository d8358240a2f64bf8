/*
 * Date adapter that inflates the blueberry date layout and passes the menu controller to each
 * holder. It adds no tap handling, so binding and selection come entirely from the base adapter.
 */
package com.ralvevex.app3682.recycler.adapter.booking.date

import android.view.LayoutInflater
import android.view.ViewGroup

import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.recycler.holder.booking.date.BaseBookingDateViewHolder
import com.ralvevex.app3682.recycler.holder.booking.date.BlueberryBookingDateViewHolder

class BlueberryBookingDateAdapter(
private val menuController: MenuController
) : BaseBookingDateAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseBookingDateViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_booking_date_blueberry, parent, false)
        return BlueberryBookingDateViewHolder(view, menuController)
    }
}
