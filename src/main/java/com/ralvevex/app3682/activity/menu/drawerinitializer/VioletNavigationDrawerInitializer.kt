/*
 * Builds the violet-themed navigation drawer inside the given container while the object is being
 * constructed. It inflates the layout, reads its menu data and icons from the activity, which is
 * cast to MenuController, and then sets the drawer width, a slide listener, the item list and the
 * buttons. The order in init matters because the views and the AnimationController must exist
 * before the slide listener is registered, since that listener writes to the controller.
 * MY_SETTINGS is left out of the list and is reached only through the separate settings button.
 * prepareState builds a state object for the log-out view and refreshes it at once.
 */
package com.ralvevex.app3682.activity.menu.drawerinitializer

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.core.view.GravityCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.model.DrawerItem
import com.ralvevex.app3682.model.settings.NavigationItem
import com.ralvevex.app3682.model.template.violet.VioletMenuTemplate
import com.ralvevex.app3682.recycler.adapter.drawer.DrawerAdapter
import com.ralvevex.app3682.util.dp2px
import com.ralvevex.app3682.util.extension.android.hideKeyboard
import com.ralvevex.app3682.util.extension.android.inflateAndAttach
import com.ralvevex.app3682.util.extension.android.isRtl
import com.ralvevex.app3682.util.extension.android.setVisible
import com.ralvevex.app3682.view.animation.BendDirection
import com.ralvevex.app3682.view.animation.WaveBackgroundView
import com.ralvevex.app3682.view.navigationdrawer.AnimationSpeedDrawerLayout

import timber.log.Timber

class VioletNavigationDrawerInitializer(private val activity: Activity,
                                        private val drawer: AnimationSpeedDrawerLayout,
                                        private val drawerContainer: LinearLayout) {

    internal val menuController: MenuController
    private val template: VioletMenuTemplate
    private val hideDrawerBtn: ImageView
    private val logoutBtn: View
    private val settingsBtn: TextView

    private val linearLayoutManager: LinearLayoutManager
    private val animationController: AnimationController

    init {
        // Inflate first: every findViewById below looks only inside this inflated layout.
        drawerContainer.inflateAndAttach(R.layout.content_navigation_drawer_violet)
        // The activity must implement MenuController, and its menuTemplate must be a
        // VioletMenuTemplate, or these casts throw.
        this.menuController = (activity as MenuController)
        this.template = (menuController.menuTemplate as VioletMenuTemplate)
        hideDrawerBtn = drawerContainer.findViewById(R.id.drawer_hide_icon)
        logoutBtn = drawerContainer.findViewById(R.id.log_out_button)
        settingsBtn = drawerContainer.findViewById(R.id.settingsButton)

        linearLayoutManager = LinearLayoutManager(activity)
        // This layout manager instance is the same one that setupDrawerItems later gives to the
        // recycler. The log-out and settings buttons, the wave background and the RTL flag go to
        // the controller too.
        animationController = AnimationController(
            linearLayoutManager, listOf(logoutBtn, settingsBtn), drawerContainer.findViewById<WaveBackgroundView>(R.id.waveBackground), activity.isRtl())


        setupDrawerView()
        setupFragmentContainerParallax()
        setupDrawerItems()
        setupSpecialButtons()
        // Settings is filtered out of the recycler list, so this button is its only entry point.
        setupCommonButton(settingsBtn, NavigationItem.MenuType.MY_SETTINGS)

        drawerContainer.findViewById<View>(R.id.drawer_header_container).setBackgroundColor(menuController.brandColor)
        drawerContainer.findViewById<View>(R.id.waveBackground).setBackgroundColor(menuController.brandColor)
    }

    /**
     * Uses the first navigation item of the given type. A click runs that item's drawer runnable.
     * If no such item is configured, the button is hidden instead, so with no MY_SETTINGS item the
     * settings button disappears.
     */
    private fun setupCommonButton(button: TextView, menuType: NavigationItem.MenuType) {
        val item = menuController.menuConfigStorage.navigationItems.firstOrNull { it.type == menuType }
        item?.let { navigationItem ->
            button.setOnClickListener { menuController.navigationController.getDrawerRunnables(navigationItem.type,
                    navigationItem.itemId, true).run() }
        } ?: button.setVisible(false)
    }

    /**
     * The adapter is passed as null. The state is refreshed immediately, so the log-out view's
     * visibility matches the stored account from the start.
     */
    fun prepareState() =
        VioletNavigationDrawerState(null, drawerContainer.findViewById(R.id.log_out_button), menuController).apply {
            refreshUserProfile()
        }

    private fun setupSpecialButtons() {
        hideDrawerBtn.setOnClickListener { drawer.closeDrawer(GravityCompat.START) }

        // The drawer closes first, then the user is logged out, then the home page opens.
        logoutBtn.setOnClickListener {
            drawer.closeDrawer(GravityCompat.START)
            with (menuController.navigationController) {
                goLogOut()
                goHomePage()
            }
        }
    }

    private fun setupDrawerItems() {
        val drawerItems = mutableListOf<DrawerItem>()

        // When an app id is stored, a back-to-admin entry goes first in the list. It has no menu
        // type, and its id and counter are both -1. Its action clears the cache and finishes the
        // activity instead of navigating.
        if (menuController.appIdStorage.isStored) {
            drawerItems.add(
                DrawerItem(drawerItemIcon = template.getDrawerBackToAdminIcon(),
                    drawerItemTitle = drawerContainer.resources.getString(R.string.BACK_TO_ADMIN),
                    menuType = null, itemId = -1, unreadCounter = -1,
                    action = Runnable {
                        menuController.disposeCache()
                        activity.finish()
                    }))
        }

        val navigationItems = menuController.menuConfigStorage.navigationItems

        val excludedTypes = setOf(NavigationItem.MenuType.MY_SETTINGS)
        // For example, configured items [FEED, MY_SETTINGS, SHOP] become [FEED, SHOP], with
        // back-to-admin placed before them when applicable. Each entry reads the unread counter
        // once, at build time.
        val filteredItems = navigationItems.filterNot { excludedTypes.contains(it.type) }.map {
            DrawerItem(
                    drawerItemIcon = getDrawerIcon(it.type),
                    drawerItemTitle = it.name,
                    menuType = it.type,
                    itemId = it.itemId,
                    unreadCounter = menuController.unreadMessagesConfig.getUnreadCounter(),
                    action = menuController.navigationController.getDrawerRunnables(it.type, it.itemId, true)
            )
        }
        drawerItems.addAll(filteredItems)

        drawerContainer.findViewById<RecyclerView>(R.id.navigation_recycler).apply {
            setHasFixedSize(true)
            layoutManager = linearLayoutManager
            adapter = DrawerAdapter(drawerItems, menuController)
        }
    }

    private fun setupFragmentContainerParallax() {
        drawer.addDrawerListener(object : AnimationSpeedDrawerLayout.SimpleDrawerListener() {
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                // The bend direction follows whether the drawer currently reports itself open:
                // START while open, END otherwise.
                animationController.bendDirection = if (drawer.isDrawerOpen(GravityCompat.START))
                    BendDirection.START else BendDirection.END
                animationController.drawerOffset = slideOffset
                Timber.d("current offset- $slideOffset")
                // The keyboard is hidden on every slide event, not only on the first one.
                activity.hideKeyboard()
            }

            override fun onDrawerOpened(drawerView: View) {
                super.onDrawerOpened(drawerView)
                // Forces the offset to exactly 1 once the drawer is open, so the final value does
                // not depend on the last slide offset.
                animationController.drawerOffset = 1f
            }
        })
    }

    private fun setupDrawerView() {
        (drawerContainer.layoutParams as AnimationSpeedDrawerLayout.LayoutParams).apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            marginStart = -dp2px(drawerContainer.resources, 64f)
        }.let { drawerContainer.layoutParams = it }
        drawer.also {
            // Sets the drawer's custom animation duration to 400.
            it.setAnimationDuration(400)
        }
    }

    @DrawableRes
    private fun getDrawerIcon(type: NavigationItem.MenuType): Int {
        val icon: Int
        when (type) {
            NavigationItem.MenuType.FEED -> icon = template.getDrawerFeedIcon()
            NavigationItem.MenuType.SHOP -> icon = template.getDrawerShopIcon()
            NavigationItem.MenuType.MY_ACCOUNT -> icon = template.getDrawerMyProfileIcon()
            NavigationItem.MenuType.ABOUT -> icon = template.getDrawerAboutIcon()
            NavigationItem.MenuType.GALLERY -> icon = template.getDrawerGalleryIcon()
            NavigationItem.MenuType.CHAT -> icon = template.getDrawerChatIcon()
            NavigationItem.MenuType.MY_SETTINGS -> icon = template.getDrawerMySettingsIcon()
            NavigationItem.MenuType.BOOKING -> icon = template.getDrawerBookingIcon()
            NavigationItem.MenuType.EVENTS -> icon = template.getDrawerEventIcon()
            NavigationItem.MenuType.ADDONS -> icon = template.getDrawerAddonIcon()
            NavigationItem.MenuType.TOURS -> icon = template.getDrawerAddonIcon()
        }
        return icon
    }

}
