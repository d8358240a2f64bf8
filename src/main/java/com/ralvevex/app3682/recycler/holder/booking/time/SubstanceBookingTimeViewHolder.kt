/*
 * Uses the base time-slot binding unchanged and adds no views or behaviour.
 */
package com.ralvevex.app3682.recycler.holder.booking.time

import android.view.View

import com.ralvevex.app3682.model.settings.appstyle.TimeFormat

class SubstanceBookingTimeViewHolder(root: View, timeFormat: TimeFormat)
    : BaseBookingTimeViewHolder(root, timeFormat)
