/*
 * Builds drawer rows for the menu. Each call inflates this theme's drawer item layout into the
 * given parent and wraps it in a BlueberryDrawerViewHolder, together with the brand colour read
 * from the MenuController at that moment.
 */
package com.ralvevex.app3682.model.template.blueberry

import android.view.ViewGroup

import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.model.template.abstracttemplate.AbstractMenuTemplate
import com.ralvevex.app3682.recycler.holder.drawer.BlueberryDrawerViewHolder
import com.ralvevex.app3682.util.extension.android.inflate

class BlueberryMenuTemplate: AbstractMenuTemplate() {

    override fun drawerViewHolder(menuController: MenuController, parent: ViewGroup): BlueberryDrawerViewHolder {
        val view = parent.inflate(R.layout.item_blueberry_drawer)
        return BlueberryDrawerViewHolder(view, menuController.brandColor)
    }
}
