/*
 * Binds one section button. It applies the main template's button styling, sets the label and
 * opens the item's url from the button's context on click, then returns the button to the caller.
 */
package com.ralvevex.app3682.recycler.holder.page

import android.view.View
import android.widget.Button

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.model.addon.ButtonsItem
import com.ralvevex.app3682.util.openUrl

class ItemButtonLinkViewHolder(itemView: View, private val menuController: MenuController) : RecyclerView.ViewHolder(itemView) {

    private val button: Button = itemView.findViewById(R.id.section_link_btn)

    fun bind(buttonsItem: ButtonsItem): Button {
        val globalTemplate = menuController.mainTemplate
        globalTemplate.initButton(button, menuController)
        button.text = buttonsItem.name
        button.setOnClickListener {
            openUrl(button.context, buttonsItem.url)
        }

        return button
    }
}
