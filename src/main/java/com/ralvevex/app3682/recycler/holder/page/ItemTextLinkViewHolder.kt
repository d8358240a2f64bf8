/*
 * Binds a ButtonsItem to one text link: the start compound drawable and the text both take the
 * menu config's parsed color, the text shows the item name, and a click opens the item's URL. bind
 * returns the same TextView it fills.
 */
package com.ralvevex.app3682.recycler.holder.page

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.model.addon.ButtonsItem
import com.ralvevex.app3682.util.extension.android.colorizeDrawable
import com.ralvevex.app3682.util.openUrl

class ItemTextLinkViewHolder(itemView: View, private val menuController: MenuController) :
    RecyclerView.ViewHolder(itemView) {

    private val textLink: TextView = itemView.findViewById(R.id.section_link_tv)

    fun bind(buttonsItem: ButtonsItem): TextView {
        with(itemView) {
            val parsedColor = menuController.menuConfigStorage.menuConfig.parsedColor()

            with(textLink) {
                compoundDrawablesRelative[0].colorizeDrawable(parsedColor)
                setTextColor(parsedColor)

                text = buttonsItem.name
                // Each bind replaces the previous click listener, so a recycled holder opens only
                // the URL of the item it was last bound to.
                setOnClickListener { context.openUrl(buttonsItem.url) }
            }
        }
        return textLink
    }

}
