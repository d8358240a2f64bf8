package com.ralvevex.app3682.chat

import com.ralvevex.app3682.model.settings.NavigationItem
import com.ralvevex.app3682.testing.Drive
import com.ralvevex.app3682.testing.Launch
import com.ralvevex.app3682.testing.TestServer
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChatHistoryTest {
    @get:Rule val server = TestServer()

    @Test fun myConversationsAfterSignIn() {
        val menu = Launch.menu()
        val screen = ChatDriver.history(menu)
        Drive.until { ChatDriver.rows(screen).any { it.contains("Omar") } }
        assertTrue(ChatDriver.rows(screen).toString(), ChatDriver.rows(screen).any { it.contains("Omar") })
        assertTrue(ChatDriver.rows(screen).any { it.contains("See you soon!") })
    }

    @Test fun liveMessageOutsideTheChatRaisesTheUnreadBadge() {
        val menu = Launch.menu()
        ChatDriver.signIn(menu)
        Launch.open(menu, NavigationItem.MenuType.FEED)
        ChatDriver.startedChatService()
        Drive.until { com.ralvevex.app3682.stubserver.StubServer.chatConnections() == 1 }
        OtherUser().send(ChatDriver.WITH_OMAR, "Are you in today?")
        assertTrue(Drive.until { menu.unreadMessagesConfig.unreadCounter == 1 })
        println("DRAWER " + Drive.texts(menu.window.decorView))
    }
}
