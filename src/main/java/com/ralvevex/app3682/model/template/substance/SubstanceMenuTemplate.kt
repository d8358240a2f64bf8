/*
 * Supplies the Substance navigation drawer: a drawer row holder and one icon resource for each
 * drawer entry, from feed and shop through add-ons, events and the back-to-admin item. The holder
 * is inflated from the Substance drawer layout. It receives only the brand colour from the menu
 * controller, not the controller itself.
 */
package com.ralvevex.app3682.model.template.substance

import android.view.ViewGroup

import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.model.template.abstracttemplate.AbstractMenuTemplate
import com.ralvevex.app3682.recycler.holder.drawer.SubstanceDrawerViewHolder
import com.ralvevex.app3682.util.extension.android.inflate

class SubstanceMenuTemplate : AbstractMenuTemplate() {

    override fun drawerViewHolder(menuController: MenuController, parent: ViewGroup) : SubstanceDrawerViewHolder {
        return SubstanceDrawerViewHolder(parent.inflate(R.layout.item_substance_drawer), menuController.brandColor)
    }

    override fun getDrawerBackToAdminIcon(): Int {
        return R.drawable.ic_substance_drawer_back_to_admin
    }

    override fun getDrawerFeedIcon(): Int {
        return R.drawable.ic_substance_drawer_feed
    }

    override fun getDrawerShopIcon(): Int {
        return R.drawable.ic_substance_drawer_shop
    }

    override fun getDrawerGalleryIcon(): Int {
        return R.drawable.ic_substance_drawer_gallery
    }

    override fun getDrawerChatIcon(): Int {
        return R.drawable.ic_substance_drawer_chat
    }

    override fun getDrawerAboutIcon(): Int {
        return R.drawable.ic_substance_drawer_about
    }

    override fun getDrawerBookingIcon(): Int {
        return R.drawable.ic_substance_drawer_booking
    }

    override fun getDrawerAddonIcon(): Int {
        return R.drawable.ic_substance_drawer_addons
    }

    /**
     * Unlike the other icons, this resource name puts substance at the end, so rename the drawable
     * and this reference together.
     */
    override fun getDrawerEventIcon(): Int {
        return R.drawable.ic_drawer_events_substance
    }
}
