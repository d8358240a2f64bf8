/*
 * Connects a drawer layout to the toolbar's navigation button through a drawer toggle and switches
 * between two modes. In the on mode the drawer can be swiped open. In the off mode the drawer is
 * locked and the button, routed to onClick, pops the fragment back stack. Opening the drawer hides
 * the keyboard and posts a DrawerOpenedEvent on the default EventBus, and closing it calls the
 * supplied listener.
 */
package com.ralvevex.app3682.activity.menu.actionbarcontroller

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.ralvevex.app3682.R
import com.ralvevex.app3682.model.eventbus.DrawerOpenedEvent
import com.ralvevex.app3682.model.template.abstracttemplate.AbstractMenuTemplate
import com.ralvevex.app3682.util.extension.android.hideKeyboard
import com.ralvevex.app3682.view.navigationdrawer.ActionBarDrawerToggle
import com.ralvevex.app3682.view.navigationdrawer.AnimationSpeedDrawerLayout
import org.greenrobot.eventbus.EventBus

class DrawerActionBarController(activity: AppCompatActivity,
                                private val mDrawer: AnimationSpeedDrawerLayout,
                                toolbar: Toolbar,
                                template: AbstractMenuTemplate,
                                onMenuClosedListener: OnMenuClosedListener)
    : BaseActionBarController(activity, toolbar, template), View.OnClickListener
{
    init {
        // The open and close overrides call the toggle's own handling first, then run the
        // app-level side effects.
        mDrawerToggle = object : ActionBarDrawerToggle(activity, mDrawer, toolbar,
                R.string.OPEN_NAVIGATION_DRAWER, R.string.CLOSE_NAVIGATION_DRAWER) {

            override fun onDrawerOpened(drawerView: View) {
                super.onDrawerOpened(drawerView)
                activity.hideKeyboard()
                EventBus.getDefault().post(DrawerOpenedEvent())
            }

            override fun onDrawerClosed(drawerView: View) {
                super.onDrawerClosed(drawerView)
                onMenuClosedListener.onMenuClosed()
            }
        }

        // The overrides above only run once the toggle is registered as a listener on the drawer.
        mDrawer.addDrawerListener(mDrawerToggle)
        mDrawerToggle.syncState()
    }

    override fun turnOn() {
        super.turnOn()
        // Clears the listener that turnOff installs, so the button stops popping the back stack.
        mDrawerToggle.setToolbarNavigationClickListener(null)
        // 0: drawer unlocked
        mDrawer.setDrawerLockMode(0)
    }

    override fun turnOff() {
        super.turnOff()
        mDrawerToggle.setToolbarNavigationClickListener(this)
        // 1: drawer locked closed
        mDrawer.setDrawerLockMode(1)
    }

    // Only reached after turnOff, because that is the only place this controller is set as the
    // navigation click listener.
    override fun onClick(v: View) {
        mActivity.supportFragmentManager.popBackStack()
    }
}
