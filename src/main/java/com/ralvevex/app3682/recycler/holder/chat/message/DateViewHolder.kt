/*
 * Shows a day separator in the chat list by turning the item's date into a Joda LocalDateTime and
 * formatting it with the app's default-locale date helper.
 */
package com.ralvevex.app3682.recycler.holder.chat.message

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app3682.R
import com.ralvevex.app3682.model.chat.DateItem
import com.ralvevex.app3682.util.getDefaultDateWithDefaultLocale
import org.joda.time.LocalDateTime

class DateViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val chatDate: TextView = itemView.findViewById(R.id.chat_date)

    fun bind(dateItem: DateItem) {
        chatDate.text = LocalDateTime.fromDateFields(dateItem.date).getDefaultDateWithDefaultLocale()
    }
}
