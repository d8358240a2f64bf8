/*
 * Date adapter that uses the substance layout and reports each row tap to a callback as the tapped
 * position. It does not change the selection itself, so the highlight moves only if the callback's
 * owner calls selectItem.
 */
package com.ralvevex.app3682.recycler.adapter.booking.date

import android.view.LayoutInflater
import android.view.ViewGroup

import com.ralvevex.app3682.R
import com.ralvevex.app3682.recycler.holder.booking.date.BaseBookingDateViewHolder
import com.ralvevex.app3682.recycler.holder.booking.date.SubstanceBookingDateViewHolder

class SubstanceBookingDateAdapter(
private val onBookingDateClickListener: (position: Int) -> Unit
) : BaseBookingDateAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseBookingDateViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_booking_date_substance, parent, false)
        return SubstanceBookingDateViewHolder(view)
    }

    /**
     * The base bind runs first so the date and highlight are set, and then the tap listener
     * replaces whatever listener the recycled view held before.
     */
    override fun onBindViewHolder(holder: BaseBookingDateViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        holder.itemView.setOnClickListener {
            onBookingDateClickListener.invoke(position)
        }
    }
}
