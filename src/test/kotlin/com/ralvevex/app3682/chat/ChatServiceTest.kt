/*
 * Checks that the chat service holds a server connection only while signed in. Signed out, the
 * started service stops itself and, after a 500 ms pause, StubServer reports no chat connection;
 * signed in, one connection opens and destroying the service closes it.
 */
package com.ralvevex.app3682.chat

import com.ralvevex.app3682.stubserver.StubServer
import com.ralvevex.app3682.testing.Drive
import com.ralvevex.app3682.testing.Launch
import com.ralvevex.app3682.testing.TestServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ChatServiceTest {
    @get:Rule val server = TestServer()

    @Test fun connectsWhileSignedInAndStopsOnDisconnect() {
        val menu = Launch.menu()
        val signedOut = ChatDriver.startedChatService()
        assertTrue(shadowOf(signedOut.get()).isStoppedBySelf)
        // The pause gives any connection attempt time to reach the server before zero is asserted.
        Drive.settle(500)
        assertEquals(0, StubServer.chatConnections())

        ChatDriver.signIn(menu)
        val service = ChatDriver.startedChatService()
        assertTrue(Drive.until { StubServer.chatConnections() == 1 })
        service.destroy()
        assertTrue(Drive.until { StubServer.chatConnections() == 0 })
    }
}
