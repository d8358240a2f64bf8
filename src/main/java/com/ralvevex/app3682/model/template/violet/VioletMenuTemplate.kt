/*
 * Maps each drawer entry to its violet icon drawable and builds the holder for drawer rows. Each
 * getter returns a fixed resource id and reads no state, so they can be called in any order or
 * repeatedly.
 */
package com.ralvevex.app3682.model.template.violet

import android.view.ViewGroup
import androidx.annotation.DrawableRes
import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.model.template.abstracttemplate.AbstractMenuTemplate
import com.ralvevex.app3682.recycler.holder.drawer.SubstanceDrawerViewHolder
import com.ralvevex.app3682.util.extension.android.inflate

class VioletMenuTemplate : AbstractMenuTemplate() {

    @DrawableRes override fun getDrawerFeedIcon(): Int {
        return R.drawable.ic_drawer_feed_violet
    }

    @DrawableRes override fun getDrawerShopIcon(): Int {
        return R.drawable.ic_drawer_shop_violet
    }

    @DrawableRes override fun getDrawerGalleryIcon(): Int {
        return R.drawable.ic_drawer_gallery_violet
    }

    @DrawableRes override fun getDrawerChatIcon(): Int {
        return R.drawable.ic_drawer_chat_violet
    }

    @DrawableRes override fun getDrawerMyProfileIcon(): Int {
        return R.drawable.ic_drawer_profile_violet
    }

    @DrawableRes override fun getDrawerAboutIcon(): Int {
        return R.drawable.ic_drawer_about_violet
    }

    @DrawableRes override fun getDrawerMySettingsIcon(): Int {
        return R.drawable.ic_drawer_settings_violet
    }

    @DrawableRes override fun getDrawerBookingIcon(): Int {
        return R.drawable.ic_drawer_booking_violet
    }

    /**
     * The add-on entry uses the pages icon.
     */
    @DrawableRes override fun getDrawerAddonIcon(): Int {
        return R.drawable.ic_drawer_pages_violet
    }

    @DrawableRes override fun getDrawerEventIcon(): Int {
        return R.drawable.ic_drawer_event_violet
    }

    @DrawableRes override fun getDrawerBackToAdminIcon(): Int {
        return R.drawable.ic_drawer_back_to_admin_violet
    }

    /**
     * Takes menuController first and parent second, the reverse of the booking holder factories,
     * so callers must not swap them. The holder receives only the controller's brandColor, not the
     * controller itself.
     */
    override fun drawerViewHolder(menuController: MenuController, parent: ViewGroup): SubstanceDrawerViewHolder {
        return SubstanceDrawerViewHolder(parent.inflate(R.layout.item_violet_drawer), menuController.brandColor)
    }
}
