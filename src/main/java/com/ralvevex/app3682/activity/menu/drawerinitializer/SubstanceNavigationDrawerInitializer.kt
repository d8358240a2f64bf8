/*
 * Builds the navigation drawer for a menu activity: it paints the drawer container with the brand
 * gradient, widens it, scales the fragment content as the drawer slides, and wires the profile,
 * settings, log-out and hide controls. List items come from the menu config storage. Each item
 * gets a runnable from the controller's navigation controller and is shown through a
 * DrawerAdapter. The activity must also implement MenuController, because the public init casts it
 * to one. The result is a SubstanceNavigationDrawerState, and its profile is refreshed once before
 * it is returned.
 */
package com.ralvevex.app3682.activity.menu.drawerinitializer

import android.app.Activity
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.LoggedUserSessionHelper
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.model.DrawerItem
import com.ralvevex.app3682.model.settings.NavigationItem
import com.ralvevex.app3682.model.settings.brandgradient.colors
import com.ralvevex.app3682.recycler.adapter.drawer.DrawerAdapter
import com.ralvevex.app3682.util.dp2px
import com.ralvevex.app3682.util.extension.android.hideKeyboard
import com.ralvevex.app3682.view.navigationdrawer.AnimationSpeedDrawerLayout
import com.ralvevex.app3682.view.substance.SubstanceDrawerUserProfileView

import timber.log.Timber

object SubstanceNavigationDrawerInitializer {
    /**
     * Scale bounds for the fragment container: 1 when the drawer is closed and 1.03 when it is
     * fully open.
     */
    private val HEADER_BAR_SCALE_MIN = 1f
    private val HEADER_BAR_SCALE_MAX = 1.03F

    fun init(activity: Activity, drawer: AnimationSpeedDrawerLayout, drawerContainer: LinearLayout, fragmentContainer: View): BaseNavigationDrawerState {
        // The cast throws ClassCastException if the activity is not a MenuController.
        return init(activity, activity as MenuController, drawer, drawerContainer, fragmentContainer)
    }

    private fun init(activity: Activity, controller: MenuController, drawer: AnimationSpeedDrawerLayout,
                     drawerContainer: LinearLayout, fragmentContainer: View) : BaseNavigationDrawerState {

        Timber.d("init")

        val res = drawerContainer.resources
        val colors = controller.brandGradient.colors()
        drawerContainer.background = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors)

        // The cast requires the container to be a direct child of AnimationSpeedDrawerLayout. A
        // MATCH_PARENT width with a negative start margin of 64dp, converted to pixels for the
        // screen density, pushes its start edge outside the parent.
        val layoutParams = drawerContainer.layoutParams as AnimationSpeedDrawerLayout.LayoutParams
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.marginStart = -dp2px(res, 64f)
        drawerContainer.layoutParams = layoutParams

        drawer.addDrawerListener(object : AnimationSpeedDrawerLayout.SimpleDrawerListener() {
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                // Content grows from the min scale (closed) to the max scale (fully open)
                val scale = HEADER_BAR_SCALE_MIN - ((HEADER_BAR_SCALE_MIN - HEADER_BAR_SCALE_MAX) * slideOffset)
                // Worked example: at slideOffset 0.5, scale = 1 - (1 - 1.03) * 0.5 = 1.015.
                fragmentContainer.scaleX = scale
                fragmentContainer.scaleY = scale
                // This runs on every slide callback, so the keyboard is hidden repeatedly during a
                // drag, not once.
                activity.hideKeyboard()
            }
        })
        drawer.resetAnimationDuration()

        val context = activity
        // With attachToRoot set to true, inflate returns drawerContainer itself, so the lookups on
        // contentView search the whole container.
        val contentView = LayoutInflater.from(context)
                .inflate(R.layout.content_navigation_drawer_substance, drawerContainer, true)

        val userView = contentView.findViewById<SubstanceDrawerUserProfileView>(R.id.user_profile)
        // The profile view is made visible and clickable only when the config allows a profile.
        // Otherwise it keeps the visibility set in the layout.
        if (controller.menuConfigStorage.menuConfig.isProfileAvailable) {
            userView.visibility = View.VISIBLE
            userView.setMenuController(controller)
            userView.setOnClickListener {
                // The !! throws if the config flags a profile as available but holds no MY_ACCOUNT
                // item.
                controller.navigationController.getDrawerRunnables(NavigationItem.MenuType.MY_ACCOUNT,
                        controller.menuConfigStorage.findNavigationItemId(NavigationItem.MenuType.MY_ACCOUNT)!!, true).run()
            }
        }

        val logOutBtn = drawerContainer.findViewById<View>(R.id.log_out_button)
        logOutBtn.setOnClickListener { LoggedUserSessionHelper.logOutUser(controller.accountManager) }

        val recyclerView = contentView.findViewById<RecyclerView>(R.id.navigation_recycler)
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(context)

        val navigationItems = arrayListOf<DrawerItem>()

        val configItemModels = controller.menuConfigStorage.navigationItems
        val menuTemplate = controller.menuTemplate
        // Indexed by menu type ordinal
        val oldDrawerItemIcons = arrayOf(menuTemplate.getDrawerFeedIcon(), menuTemplate.getDrawerShopIcon(), menuTemplate.getDrawerMyProfileIcon(),
                menuTemplate.getDrawerAboutIcon(), menuTemplate.getDrawerGalleryIcon(), menuTemplate.getDrawerChatIcon(), menuTemplate.getDrawerMySettingsIcon(),
                menuTemplate.getDrawerBookingIcon(), menuTemplate.getDrawerEventIcon(), menuTemplate.getDrawerTourIcon(), menuTemplate.getDrawerAddonIcon())

        // When an app id is stored, a back-to-admin entry is placed first. It has a null menu type
        // and -1 ids, and it clears the controller cache and finishes the activity.
        if (controller.appIdStorage.isStored) {
            val backToAdminIcon = menuTemplate.getDrawerBackToAdminIcon()
            navigationItems.add(DrawerItem(backToAdminIcon, res.getString(R.string.BACK_TO_ADMIN),
                    null, -1, -1,
                    Runnable {
                        controller.disposeCache()
                        activity.finish()
                    }))
        }
        // Settings and account are left out of the list because they are reached through the
        // settings button and the profile view. The ordinal lookup needs every menu type ordinal
        // to be below 11, or it throws ArrayIndexOutOfBoundsException.
        configItemModels
                .filter { it.menuType != NavigationItem.MenuType.MY_SETTINGS && it.menuType != NavigationItem.MenuType.MY_ACCOUNT }
                .forEach { item ->
                    val iconId = oldDrawerItemIcons[item.menuType.ordinal]
                    // Every list item receives the same unread counter as its right-hand text.
                    val rightText = controller.unreadMessagesConfig.unreadCounter
                    val onClick = controller.navigationController.getDrawerRunnables(item.menuType, item.menuStackId, true)
                    navigationItems.add(DrawerItem(iconId, item.title, item.menuType, item.menuStackId, rightText, onClick))
                }
        val adapter = DrawerAdapter(navigationItems, controller)
        recyclerView.adapter = adapter

        drawerContainer.findViewById<ImageView>(R.id.drawer_hide_icon).setOnClickListener { drawer.closeDrawer(Gravity.START) }

        // The settings button is hidden when the config has no MY_SETTINGS item. Otherwise a click
        // runs that item's navigation runnable.
        val settingsButton = activity.findViewById<FrameLayout>(R.id.settings_button)
        val settingsId = controller.menuConfigStorage.findNavigationItemId(NavigationItem.MenuType.MY_SETTINGS)

        if (settingsId == null) settingsButton.visibility = View.GONE
        else {
            settingsButton.setOnClickListener {
                Timber.d("onSettingsClick")
                controller.navigationController.getDrawerRunnables(NavigationItem.MenuType.MY_SETTINGS, settingsId, true).run()
            }
        }

        // On click, the drawer is closed first, then logout and navigation to the home page run,
        // in that order.
        activity.findViewById<FrameLayout>(R.id.log_out_button).setOnClickListener {
            Timber.d("onLogoutClick")
            drawer.closeDrawer(Gravity.START)
            controller.navigationController.goLogOut()
            controller.navigationController.goHomePage()
        }

        val drawerState = SubstanceNavigationDrawerState(adapter, userView, logOutBtn, controller)
        // The state is refreshed once here so that the profile and the log-out visibility match
        // the stored account as soon as the drawer is built.
        drawerState.refreshUserProfile()

        return drawerState
    }
}
