/*
 * Builds the navigation drawer for an activity that also implements MenuController, using its menu
 * template for icons and item decorations and its stored navigation items for the entries. It
 * locks the DrawerLayout, fills a RecyclerView through DrawerAdapter, wires the hide, settings and
 * logout views, and returns a BlueberryNavigationDrawerState that has its profile state refreshed
 * before it is returned. The views navigation_recycler, drawer_hide_icon, settings_container and
 * logout_container must already be in the activity's layout, so this must run after the content
 * view is set.
 */
package com.ralvevex.app3682.activity.menu.drawerinitializer

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.model.DrawerItem
import com.ralvevex.app3682.model.settings.NavigationItem
import com.ralvevex.app3682.recycler.adapter.drawer.DrawerAdapter
import com.ralvevex.app3682.view.navigationdrawer.AnimationSpeedDrawerLayout
import com.yarolegovich.slidingrootnav.SlidingRootNav
import timber.log.Timber

object BlueberryNavigationDrawerInitializer {

    /**
     * Casts the activity to MenuController, so an activity that does not implement it throws
     * ClassCastException here.
     */
    fun init(activity: Activity, drawer: AnimationSpeedDrawerLayout, slidingRoot: SlidingRootNav): BaseNavigationDrawerState {
        return initNavigationDrawer(activity, activity as MenuController, drawer, slidingRoot)
    }

    private fun initNavigationDrawer(activity: Activity, menuController: MenuController,
            drawer: AnimationSpeedDrawerLayout, slidingRoot: SlidingRootNav): BaseNavigationDrawerState {
        Timber.d("initNavigationDrawer")
        val menuTemplate = menuController.menuTemplate

        // Locks the start drawer closed so swipes cannot open the DrawerLayout; this code closes
        // the menu through slidingRoot instead.
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.START)
        drawer.resetAnimationDuration()

        val recyclerDrawer = activity.findViewById<RecyclerView>(R.id.navigation_recycler).apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(activity)
            // RTL layouts get the scrollbar on the right and all others on the left.
            verticalScrollbarPosition = getScrollBarPosition(activity)
            menuTemplate.getItemDecorations(activity).forEach { itemDecoration ->
                addItemDecoration(itemDecoration)
            }
        }
        // Indexed by NavigationItem.MenuType ordinal
        val iconRes =
                arrayOf(menuTemplate.getDrawerFeedIcon(),
                        menuTemplate.getDrawerShopIcon(),
                        menuTemplate.getDrawerMyProfileIcon(),
                        menuTemplate.getDrawerAboutIcon(),
                        menuTemplate.getDrawerGalleryIcon(),
                        menuTemplate.getDrawerChatIcon(),
                        menuTemplate.getDrawerMySettingsIcon(),
                        menuTemplate.getDrawerBookingIcon(),
                        menuTemplate.getDrawerEventIcon(),
                        menuTemplate.getDrawerTourIcon(),
                        menuTemplate.getDrawerAddonIcon()
                )
        // Entries appear in insertion order: the optional back-to-admin entry first, then
        // navigation items in their stored order.
        val drawerItems = ArrayList<DrawerItem>()
        // The back-to-admin entry is added only when an app id is stored; clicking it clears the
        // controller cache and then finishes this activity.
        if (menuController.appIdStorage.isStored) {
            drawerItems.add(
                    DrawerItem(
                            menuTemplate.getDrawerBackToAdminIcon(),
                            activity.getString(R.string.BACK_TO_ADMIN),
                            null,
                            -1,
                            -1,
                            Runnable {
                                menuController.disposeCache()
                                activity.finish()
                            }
                    )
            )
        }

        // MY_SETTINGS is skipped because the separate settings container below reaches it; every
        // other type picks its icon by ordinal, so a type whose ordinal is beyond the last index
        // of iconRes would throw. Each entry gets the unread counter value as read at this moment.
        menuController.menuConfigStorage.navigationItems.forEach { (type, title, id) ->
            if (type != NavigationItem.MenuType.MY_SETTINGS) {
                drawerItems.add(
                        DrawerItem(
                                iconRes[type.ordinal],
                                title,
                                type,
                                id,
                                menuController.unreadMessagesConfig.unreadCounter,
                                menuController.navigationController.getDrawerRunnables(type, id, true))
                )
            }
        }

        val adapter = DrawerAdapter(drawerItems, menuController)
        recyclerDrawer.adapter = adapter

        val drawerHideIcon = activity.findViewById<ImageView>(R.id.drawer_hide_icon)
        drawerHideIcon.setOnClickListener { slidingRoot.closeMenu() }

        val settingsContainer = activity.findViewById<LinearLayout>(R.id.settings_container)
        // With no MY_SETTINGS item configured, the settings row is hidden; otherwise a click runs
        // the same kind of drawer runnable that list entries use, for that id.
        val myProfileId = menuController.menuConfigStorage.findNavigationItemId(NavigationItem.MenuType.MY_SETTINGS)
        if (myProfileId == null) {
            settingsContainer.visibility = View.GONE
        } else {
            settingsContainer.setOnClickListener {
                Timber.d("onSettingsClick")
                menuController.navigationController.getDrawerRunnables(NavigationItem.MenuType.MY_SETTINGS,
                        myProfileId, true).run()
            }
        }

        val logOutContainer = activity.findViewById<LinearLayout>(R.id.logout_container)
        // Closes the menu first, then logs out, then navigates to the home page.
        logOutContainer.setOnClickListener {
            Timber.d("onLogoutClick")
            slidingRoot.closeMenu()
            menuController.navigationController.goLogOut()
            menuController.navigationController.goHomePage()
        }

        // Refreshing at once makes the logout row's visibility match the current account before
        // the drawer is used.
        return BlueberryNavigationDrawerState(adapter, logOutContainer, menuController).apply {
            refreshUserProfile()
        }
    }

    private fun getScrollBarPosition(activity: Activity): Int =
            if (activity.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL)
                View.SCROLLBAR_POSITION_RIGHT
            else
                View.SCROLLBAR_POSITION_LEFT

}
