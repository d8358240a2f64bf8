/*
 * Base class for menu templates. It gives default drawer icons and item decorations, and makes
 * each subclass build the drawer's view holder from a MenuController and a parent ViewGroup. The
 * icon getters are open and return null until a subclass overrides them.
 */
package com.ralvevex.app3682.model.template.abstracttemplate

import android.content.Context
import android.view.ViewGroup

import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.recycler.holder.drawer.BaseDrawerViewHolder

abstract class AbstractMenuTemplate {

    /**
     * Neither this nor drawerIconId is open, so every template gets an empty list here and 0
     * there; the context argument is not used.
     */
    fun getItemDecorations(context: Context): List<RecyclerView.ItemDecoration> = listOf()

    fun drawerIconId(): Int = 0

    @DrawableRes
    open fun getDrawerFeedIcon(): Int? = null

    @DrawableRes
    open fun getDrawerGalleryIcon(): Int? = null

    @DrawableRes
    open fun getDrawerBackToAdminIcon(): Int? = null

    @DrawableRes
    open fun getDrawerShopIcon(): Int? = null

    @DrawableRes
    open fun getDrawerAddonIcon(): Int? = null

    @DrawableRes
    open fun getDrawerEventIcon(): Int? = null

    @DrawableRes
    open fun getDrawerBookingIcon(): Int? = null

    @DrawableRes
    open fun getDrawerChatIcon(): Int? = null

    @DrawableRes
    open fun getDrawerAboutIcon(): Int? = null

    @DrawableRes
    open fun getDrawerMyProfileIcon(): Int? = null

    @DrawableRes
    open fun getDrawerMySettingsIcon(): Int? = null

    @DrawableRes
    open fun getDrawerTourIcon(): Int? = null

    /**
     * The only abstract member, so it is the one thing each menu template must supply.
     */
    abstract fun drawerViewHolder(menuController: MenuController, parent: ViewGroup): BaseDrawerViewHolder
}
