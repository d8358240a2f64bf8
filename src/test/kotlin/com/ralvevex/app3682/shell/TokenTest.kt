/*
 * Signs in through signedInMenu, then sends one account request through the menu's repository and
 * checks how the app handles the stub server's answer. When the server only expires tokens, the
 * request is answered and a different access token is stored. When the server restarts and forgets
 * them, UnauthorizedReceivedEvent must reach a registered listener, and the account and token must
 * be gone.
 */
package com.ralvevex.app3682.shell

import com.ralvevex.app3682.activity.menu.MenuActivity
import com.ralvevex.app3682.model.eventbus.UnauthorizedReceivedEvent
import com.ralvevex.app3682.stubserver.StubServer
import com.ralvevex.app3682.testing.Drive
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

/** An expired access token is refreshed; a refused session posts UnauthorizedReceivedEvent. */
@RunWith(RobolectricTestRunner::class)
class TokenTest {

    @get:Rule
    val server = TestServer()

    /**
     * Sends one account request and waits for either callback; true means an answer came, whether
     * success or error.
     */
    private fun requestMyAccount(menu: MenuActivity): Boolean {
        var answered = false
        menu.myAccountRepository.getAccount(Job(), { answered = true }, { _, _ -> answered = true })
        return Drive.until { answered }
    }

    @Test
    fun expiredAccessTokenIsRefreshed() {
        val menu = signedInMenu(server)
        val before = menu.accountManager.restoreAccessToken()
        StubServer.expireAccessTokens()
        assertTrue(requestMyAccount(menu))
        assertTrue(Drive.until { menu.accountManager.restoreAccessToken() != before })
        assertNotEquals(before, menu.accountManager.restoreAccessToken())
        assertTrue(menu.accountManager.isAccountExist())
    }

    /**
     * Plain EventBus subscriber that only records that the event arrived.
     */
    class Listener {
        var received = false

        @Subscribe
        fun on(event: UnauthorizedReceivedEvent) {
            received = true
        }
    }

    @Test
    fun refusedSessionSignsOut() {
        val menu = signedInMenu(server)
        // The listener is registered before the restart so it cannot miss the event, and it is
        // unregistered in finally so EventBus keeps no reference after the test.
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
