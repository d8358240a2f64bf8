/*
 * Launches the app through the splash in its several configurations and checks where it leads. It
 * covers the menu and its drawer items for each drawer style, and the login screen of a private
 * app. A broken config or an unknown application must show a toast while the splash stays put, and
 * a stopped one must show the block screen. Config changes go through StubServer.edit before
 * launch, or through server.restartWith when a server property such as menu type, style or private
 * flag must change.
 */
package com.ralvevex.app3682.shell

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import android.widget.EditText
import com.google.gson.JsonArray
import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.BlockScreenActivity
import com.ralvevex.app3682.activity.menu.MenuActivity
import com.ralvevex.app3682.activity.privateapp.LoginOneActivity
import com.ralvevex.app3682.activity.splash.SplashActivity
import com.ralvevex.app3682.fragment.feed.newsfeed.BaseNewsFeedFragment
import com.ralvevex.app3682.model.settings.NavigationItem
import com.ralvevex.app3682.stubserver.StubServer
import com.ralvevex.app3682.testing.Drive
import com.ralvevex.app3682.testing.Launch
import com.ralvevex.app3682.testing.TestServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import timber.log.Timber
import java.time.Duration

/** The splash, the menu in each drawer style, the private app and the block screen. */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    @get:Rule
    val server = TestServer()

    /**
     * Shared check: the first screen is the feed, and the opened drawer holds all four item names
     * from the stub config.
     */
    private fun assertMenuListsTheServersItems(menu: MenuActivity) {
        assertTrue(Launch.shown(menu) is BaseNewsFeedFragment)
        Launch.openDrawer(menu)
        // a drawer that slides in (Substance, Violet) is laid out but still moving
        val texts = Drive.texts(menu.window.decorView, shownOnly = false)
        listOf("News", "Shop", "Gallery", "Events").forEach { name ->
            assertTrue("$name missing from $texts", texts.contains(name))
        }
    }

    @Test
    fun essentialDrawerListsTheMenuAndOpensTheFirstItem() {
        assertMenuListsTheServersItems(Launch.menu())
    }

    @Test
    fun substanceDrawerListsTheMenuAndOpensTheFirstItem() {
        // The stub restarts with menu type and style set to 1, the combination this test names
        // Substance.
        server.restartWith("stub.menuType" to "1", "stub.style" to "1")
        assertMenuListsTheServersItems(Launch.menu())
    }

    @Test
    fun violetDrawerListsTheMenuAndOpensTheFirstItem() {
        server.restartWith("stub.menuType" to "2", "stub.style" to "2")
        assertMenuListsTheServersItems(Launch.menu())
    }

    @Test
    fun privateAppSignsInBeforeTheMenu() {
        server.restartWith("stub.private" to "true")
        Launch.splash()
        // The private app sends the splash to the login screen; the cast fails if any other
        // activity starts.
        val login = Drive.launch(Drive.nextStarted()!!) as LoginOneActivity
        login.findViewById<EditText>(R.id.email_edit).setText("demo@example.com")
        login.findViewById<EditText>(R.id.password_edit).setText("demo1234")
        login.findViewById<android.view.View>(R.id.login_button).performClick()
        // Only the next start is checked here, not that the menu signs in; signedInMenu goes on to
        // wait for the account.
        val next = Drive.nextStarted()!!
        assertEquals(MenuActivity::class.java.name, next.component!!.className)
    }

    /**
     * Runs the splash until a toast appears and returns its text. Before that it asserts that no
     * activity starts within 500 ms, because a refused config must leave the splash open.
     */
    private fun splashToast(): String? {
        Launch.splash()
        Drive.until { ShadowToast.getTextOfLatestToast() != null }
        assertNull("the splash must stay", Drive.nextStarted(timeoutMs = 500))
        return ShadowToast.getTextOfLatestToast()
    }

    @Test
    fun splashLeftBeforeItsTimeIsUpOpensTheMenuOnlyWhenBack() {
        var menuAsked = false
        // This tree flags the splash's startMenuActivity log line, the point where the menu is
        // requested; it is uprooted in finally so no later test keeps it.
        val tree = object : Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
                if (message == "startMenuActivity") menuAsked = true
            }
        }
        Timber.plant(tree)
        try {
            val splash = Launch.splashController()
            val looper = shadowOf(Looper.getMainLooper())
            val app = shadowOf(RuntimeEnvironment.getApplication())
            // the settings arrive while the clock stands still: the menu waits out the splash's time
            val end = System.currentTimeMillis() + 15_000
            // This polls in real time for up to 15 s so background loading can finish, while each
            // idle runs only looper tasks already due.
            while (!menuAsked && System.currentTimeMillis() < end) { looper.idle(); Thread.sleep(10) }
            assertTrue(menuAsked)
            // With the splash stopped, 2 s of looper time must start no activity: the menu waits
            // for the splash to come back.
            splash.pause().stop()
            looper.idleFor(Duration.ofSeconds(2))
            assertNull(app.nextStartedActivity)
            splash.start().resume()
            // After resuming, 1.1 s more on the looper clock must be enough to start the menu.
            looper.idleFor(Duration.ofMillis(1_100))
            assertEquals(MenuActivity::class.java.name, app.nextStartedActivity?.component?.className)
        } finally {
            Timber.uproot(tree)
        }
    }

    @Test
    fun splashRefusesAMenuWithoutItems() {
        StubServer.edit { it.getAsJsonObject("menuConfig").add("navigationItems", JsonArray()) }
        assertEquals("Menu config is wrong", splashToast())
    }

    @Test
    fun splashRefusesAnAppWithoutBrand() {
        StubServer.edit { it.getAsJsonObject("appConfig").remove("appBrand") }
        assertEquals("The application brand wasn't set up", splashToast())
    }

    @Test
    fun splashRefusesAnAppWithoutSettings() {
        StubServer.edit { it.getAsJsonObject("appConfig").remove("settings") }
        assertEquals("The application settings is invalid", splashToast())
    }

    @Test
    fun splashStaysForAnUnknownApplication() {
        // the intent the app restarts itself with for another application id
        SplashActivity.start(Robolectric.buildActivity(Activity::class.java).setup().get(), 1, "", "")
        // The splash is launched from the intent that SplashActivity.start recorded.
        Launch.splash(Drive.nextStarted()!!)
        Drive.until { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("This application doesn't exist", ShadowToast.getTextOfLatestToast())
        // The splash must not move on within 500 ms.
        assertNull(Drive.nextStarted(timeoutMs = 500))
    }

    @Test
    fun stoppedApplicationShowsTheBlockScreen() {
        // With the stop flag set before launch, the splash goes to BlockScreenActivity and
        // finishes itself.
        StubServer.edit { it.addProperty("applicationStopped", true) }
        val splash = Launch.splash()
        assertEquals(BlockScreenActivity::class.java.name, Drive.nextStarted()!!.component!!.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun sectionRefusedForAStoppedApplicationShowsTheBlockScreen() {
        val menu = Launch.menu()
        // Here the flag is set after the menu is up, so only the next section request meets it.
        StubServer.edit { it.addProperty("applicationStopped", true) }
        Launch.open(menu, NavigationItem.MenuType.SHOP)
        assertEquals(BlockScreenActivity::class.java.name, Drive.nextStarted()!!.component!!.className)
        assertTrue(menu.isFinishing)
    }

    @Test
    fun appOpenedForAnAppIdOffersBackToAdmin() {
        server.restartWith("stub.menuType" to "1", "stub.style" to "1")
        SplashActivity.start(Robolectric.buildActivity(Activity::class.java).setup().get(), 3682, "", "")
        // The splash started with application id 3682 leads on to the menu, whose drawer must then
        // offer Back to admin.
        Launch.splash(Drive.nextStarted()!!)
        val menu = Drive.launch(Drive.nextStarted()!!) as MenuActivity
        Drive.settle()
        Launch.openDrawer(menu)
        val row = Drive.find(menu.window.decorView) { it is TextView && it.text.toString() == "Back to admin" }!!
        // The text view may not be clickable itself, so its ancestors are walked up to the first
        // with a click listener; clicking it must finish the menu.
        generateSequence(row) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        assertTrue(menu.isFinishing)
    }
}
