/*
 * Robolectric tests of the chat conversation list and of what a live message does while the chat
 * is not on screen. Each test starts from Launch.menu(), acts through ChatDriver and polls with
 * Drive.until until the asynchronously loaded state appears. The second test orders its steps:
 * sign in, move to the feed, start the chat service, and wait for one chat connection on
 * StubServer before OtherUser sends. Only then does it read the drawer's chat row and the posted
 * notifications.
 */
package com.ralvevex.app3682.chat

import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app3682.R
import com.ralvevex.app3682.model.settings.NavigationItem
import com.ralvevex.app3682.stubserver.StubServer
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
        // The result of the wait is ignored; the assertion below carries the failure and puts the
        // current rows in its message.
        Drive.until { ChatDriver.rows(screen).any { it.contains("Omar") } }
        assertTrue(ChatDriver.rows(screen).toString(), ChatDriver.rows(screen).any { it.contains("Omar") })
        assertTrue(ChatDriver.rows(screen).any { it.contains("See you soon!") })
    }

    @Test fun liveMessageOutsideTheChatRaisesTheUnreadBadge() {
        val menu = Launch.menu()
        ChatDriver.signIn(menu)
        Launch.open(menu, NavigationItem.MenuType.FEED)
        ChatDriver.startedChatService()
        Drive.until { StubServer.chatConnections() == 1 }
        OtherUser().send(ChatDriver.WITH_OMAR, "Are you in today?")
        // the drawer's chat row shows the badge
        val drawer: RecyclerView = menu.findViewById(R.id.navigation_recycler)
        // The adapter is typed with a wildcard, so it is cast to make createViewHolder and
        // bindViewHolder callable with a concrete holder type.
        @Suppress("UNCHECKED_CAST") val items = drawer.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        // the drawer is closed, so its rows are bound here as the list binds them when it opens
        fun chatRow() = (0 until items.itemCount).map { i ->
            items.createViewHolder(drawer, items.getItemViewType(i)).also { items.bindViewHolder(it, i) }.itemView
        }.map { ChatDriver.allTexts(it) }.first { it.contains("Chat") }
        // "1" matches the single message sent above.
        assertTrue(Drive.until { chatRow().contains("1") })
        // and the message is notified
        val notifications = org.robolectric.Shadows.shadowOf(menu.getSystemService(android.app.NotificationManager::class.java)).allNotifications
        // "android.title" is the notification's title extra; the sender's full name is expected
        // there.
        assertTrue(notifications.any { it.extras.getString("android.title") == "Omar Other" })
    }
}
