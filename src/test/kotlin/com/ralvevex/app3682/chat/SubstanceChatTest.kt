/*
 * Runs the chat room tests under Style(1), where the support conversation opens as a
 * SubstanceChatRoomFragment. One test selects an own message to reach its edit button, sends the
 * edit, checks that a blank message is refused with a toast, and then sends again; the other
 * checks that two sent messages are laid out in sending order.
 */
package com.ralvevex.app3682.chat

import android.view.View
import androidx.appcompat.widget.Toolbar
import com.ralvevex.app3682.R
import com.ralvevex.app3682.fragment.chat.room.SubstanceChatRoomFragment
import com.ralvevex.app3682.model.chat.chatmessage.ChatMessage
import com.ralvevex.app3682.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app3682.testing.Drive
import com.ralvevex.app3682.testing.Launch
import com.ralvevex.app3682.testing.TestServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SubstanceChatTest {
    /**
     * Style is the outer rule, so it is applied before the server rule starts and undone after it
     * ends.
     */
    @get:Rule val rules: RuleChain = RuleChain.outerRule(Style(1)).around(TestServer())

    @Test fun substanceRoomLoadsEditsAndSends() {
        val menu = Launch.menu()
        val room = ChatDriver.room(menu, "See you soon!")
        assertTrue(room is SubstanceChatRoomFragment)
        // the collapsed header's toolbar names the conversation, not the app
        assertEquals("Support", room.requireView().findViewById<Toolbar>(R.id.toolbar).title.toString())
        assertTrue(Drive.until { ChatDriver.rows(room).contains("Hi, do you have oat milk?") })
        val list = ChatDriver.recycler(room)
        val adapter = list.adapter as ChatRoomAdapter
        // The holder is looked up on every call because a click can rebind the row to a new view.
        fun ownRow() = list.findViewHolderForAdapterPosition(adapter.listItems.indexOfFirst { (it as? ChatMessage)?.id == 101 })!!.itemView
        ownRow().performClick()   // selects it: its Edit button shows
        // Selection shows the edit button; the pause lets that change lay out before it is
        // clicked.
        Drive.settle(300)
        ownRow().findViewById<View>(R.id.edit_message_button).performClick()
        ChatDriver.send(room, "Hi, do you have soy milk?")
        assertTrue(Drive.until { ChatDriver.rows(room).contains("Hi, do you have soy milk?") })
        ChatDriver.send(room, "  ")   // a blank message is not sent
        // "  " is refused: the toast is the only result, and the next send shows the room still
        // works.
        assertEquals(menu.getString(R.string.PLEASE_TYPE_A_MESSAGE), ShadowToast.getTextOfLatestToast())
        ChatDriver.send(room, "Thanks")
        assertTrue(Drive.until { ChatDriver.rows(room).contains("Thanks") })
    }

    @Test fun substanceRoomListsSentMessagesInOrder() {
        val room = ChatDriver.room(Launch.menu(), "See you soon!")
        ChatDriver.send(room, "First")
        ChatDriver.send(room, "Second")
        assertTrue(Drive.until { ChatDriver.rows(room).containsAll(listOf("First", "Second")) })
        val list = ChatDriver.recycler(room)
        // Only laid-out children are searched; first throws if no child shows the text.
        fun top(text: String) = (0 until list.childCount).map { list.getChildAt(it) }.first { Drive.texts(it).contains(text) }.top
        // The smaller top means higher on screen, so "First" sits above "Second".
        assertTrue(top("First") < top("Second"))
    }
}
