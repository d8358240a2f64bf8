/*
 * Drives a sliding root menu from the toolbar and switches it between an unlocked mode and a
 * locked mode. The drawer toggle is built and synced but never added as a drawer listener. Open
 * and close reactions therefore come from drag events on the sliding layout. Starting a drag hides
 * the keyboard. Ending one posts a DrawerOpenedEvent if the menu is now open, or calls the closed
 * listener if it is now closed. turnOn and turnOff each replace the toolbar navigation listener,
 * so the button's action depends on which of them was called last.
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
import com.yarolegovich.slidingrootnav.SlidingRootNav
import com.yarolegovich.slidingrootnav.callback.DragStateListener
import org.greenrobot.eventbus.EventBus

class SlidingActionBarController(activity: AppCompatActivity,
                                 drawer: AnimationSpeedDrawerLayout,
                                 private val mSlidingRoot: SlidingRootNav,
                                 toolbar: Toolbar,
                                 template: AbstractMenuTemplate,
                                 onMenuClosedListener: OnMenuClosedListener)
    : BaseActionBarController(activity, toolbar, template)
{
    init {
        mDrawerToggle = ActionBarDrawerToggle(activity, drawer, toolbar,
                R.string.OPEN_NAVIGATION_DRAWER, R.string.CLOSE_NAVIGATION_DRAWER)
        mDrawerToggle.syncState()
        mSlidingRoot.layout.addDragStateListener(object : DragStateListener {

            override fun onDragStart() {
                activity.hideKeyboard()
            }

            override fun onDragEnd(isMenuOpened: Boolean) {
                // The live menu state is read rather than the callback parameter. Because there
                // are two separate checks, nothing runs if the menu reports neither state.
                if (mSlidingRoot.isMenuOpened) {
                    EventBus.getDefault().post(DrawerOpenedEvent())
                }

                if (mSlidingRoot.isMenuClosed) {
                    onMenuClosedListener.onMenuClosed()
                }
            }
        })
    }

    override fun turnOn() {
        super.turnOn()
        mSlidingRoot.setMenuLocked(false)
        // Opens only from the closed state, so tapping while the menu is already open does
        // nothing.
        mToolbar.setNavigationOnClickListener { if (mSlidingRoot.isMenuClosed) mSlidingRoot.openMenu() }
    }

    override fun turnOff() {
        super.turnOff()
        // Locking keeps the menu from being dragged open while the button pops the back stack
        // instead.
        mSlidingRoot.setMenuLocked(true)
        mToolbar.setNavigationOnClickListener { mActivity.supportFragmentManager.popBackStack() }
    }
}
