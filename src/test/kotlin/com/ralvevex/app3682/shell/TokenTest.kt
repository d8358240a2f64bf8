package com.ralvevex.app3682.shell

import android.view.View
import android.widget.EditText
import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuActivity
import com.ralvevex.app3682.model.eventbus.UnauthorizedReceivedEvent
import com.ralvevex.app3682.stubserver.StubServer
import com.ralvevex.app3682.testing.Drive
import com.ralvevex.app3682.testing.Launch
import com.ralvevex.app3682.testing.TestServer
import kotlinx.coroutines.Job
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 69: an expired access token is refreshed; a refused session posts UnauthorizedReceivedEvent. */
@RunWith(RobolectricTestRunner::class)
class TokenTest {

    @get:Rule
    val server = TestServer()

    /** Signs in on the private app's login screen and returns the menu it opens. */
    private fun signedInMenu(): MenuActivity {
        server.restartWith("stub.private" to "true")
        Launch.splash()
        val login = Drive.launch(Drive.nextStarted()!!)
        login.findViewById<EditText>(R.id.email_edit).setText("demo@example.com")
        login.findViewById<EditText>(R.id.password_edit).setText("demo1234")
        login.findViewById<View>(R.id.login_button).performClick()
        val menu = Drive.launch(Drive.nextStarted()!!) as MenuActivity
        Drive.settle()
        return menu
    }

    private fun requestMyAccount(menu: MenuActivity): Boolean {
        var answered = false
        menu.myAccountRepository.getAccount(Job(), { answered = true }, { _, _ -> answered = true })
        return Drive.until { answered }
    }

    @Test
    fun expiredAccessTokenIsRefreshed() {
        val menu = signedInMenu()
        val before = menu.accountManager.restoreAccessToken()
        StubServer.expireAccessTokens()
        assertTrue(requestMyAccount(menu))
        assertTrue(Drive.until { menu.accountManager.restoreAccessToken() != before })
        assertNotEquals(before, menu.accountManager.restoreAccessToken())
        assertTrue(menu.accountManager.isAccountExist())
    }

    class Listener {
        var received = false

        @Subscribe
        fun on(event: UnauthorizedReceivedEvent) {
            received = true
        }
    }

    @Test
    fun refusedSessionSignsOut() {
        val menu = signedInMenu()
        val listener = Listener().also { EventBus.getDefault().register(it) }
        try {
            server.restartWith()   // the server forgets every token
            assertTrue(requestMyAccount(menu))
            assertTrue(Drive.until { listener.received })
            assertTrue(Drive.until { !menu.accountManager.isAccountExist() })
            assertFalse(menu.accountManager.isTokenExist())
        } finally {
            EventBus.getDefault().unregister(listener)
        }
    }
}
