package com.ralvevex.app3682.testing

import android.Manifest
import android.content.Intent
import android.widget.ImageButton
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuActivity
import com.ralvevex.app3682.activity.splash.SplashActivity
import com.ralvevex.app3682.model.settings.NavigationItem
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Starts the app the way a user does, from SplashActivity, and walks its menu. */
object Launch {

    /** Grants what the splash asks for and starts it (with [intent], if given). */
    fun splash(intent: Intent? = null): SplashActivity = splashController(intent).get()

    /** As [splash], keeping the controller that moves the splash through its lifecycle. */
    fun splashController(intent: Intent? = null): ActivityController<SplashActivity> {
        Drive.framesFollowTheClock()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION)
        return Robolectric.buildActivity(SplashActivity::class.java, intent).setup()
    }

    /** Starts the app from the splash and returns the menu it opens. */
    fun menu(): MenuActivity {
        splash()
        val intent = Drive.nextStarted() ?: error("the splash opened no screen")
        val menu = Drive.launch(intent) as? MenuActivity ?: error("the splash opened ${intent.component}")
        Drive.settle()
        return menu
    }

    /** Opens the drawer item of [type], as a tap on it in the drawer does, and lets it load. */
    fun open(menu: MenuActivity, type: NavigationItem.MenuType): Fragment {
        val item = menu.menuConfigStorage.navigationItems.first { it.type == type }
        menu.navigationController.getDrawerRunnables(type, item.itemId, true).run()
        Drive.settle()
        return shown(menu)
    }

    /** Taps the toolbar's menu button of the screen shown, which opens the drawer. */
    fun openDrawer(menu: MenuActivity) {
        val toolbar = Drive.find(shown(menu).requireView()) { it is Toolbar && it.navigationIcon != null } as Toolbar
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton }.performClick()
        Drive.settle(500)
    }

    /** The screen (fragment) that the menu shows now. */
    fun shown(menu: MenuActivity): Fragment =
        menu.supportFragmentManager.findFragmentById(R.id.content_container)
            ?: error("the menu shows no screen")
}
