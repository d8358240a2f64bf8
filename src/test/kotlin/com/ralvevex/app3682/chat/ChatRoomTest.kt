/*
 * Robolectric tests of one chat room: loading and sending, starting a chat from user search, file,
 * image, video and location attachments, editing and deleting, a failed send kept for retry,
 * paging back through older messages, live typing and seen events, opening a shared location and
 * sending recorded voice. Tests reach a room through ChatDriver, act on its views, then poll with
 * Drive.until until the ChatRoomAdapter's message list or the server's data shows the result.
 * OtherUser plays the other side of a conversation or reads back what the server stored. messages
 * and row read the adapter's listItems, so assertions can check ids and status, not only shown
 * text.
 */
package com.ralvevex.app3682.chat

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.ComponentName
import android.content.IntentFilter
import android.net.Uri
import android.provider.OpenableColumns
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.VideoTrimmerActivity
import com.ralvevex.app3682.fragment.chat.room.BaseChatRoomFragment
import com.ralvevex.app3682.model.chat.MessageStatus
import com.ralvevex.app3682.model.chat.chatmessage.ChatMessage
import com.ralvevex.app3682.model.file.ServerAttachmentType
import com.ralvevex.app3682.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app3682.shop.ShopDrive
import com.ralvevex.app3682.stubserver.StubServer
import com.ralvevex.app3682.testing.Drive
import com.ralvevex.app3682.testing.Launch
import com.ralvevex.app3682.testing.TestServer
import com.ralvevex.app3682.util.audioUrl
import com.ralvevex.app3682.view.audioplayer.AudioView
import com.ralvevex.app3682.view.ChatBottomPicker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.fakes.RoboCursor
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayInputStream
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ChatRoomTest {
    @get:Rule val server = TestServer()

    /**
     * Keeps only the ChatMessage entries of listItems, as a new list on each call, so every poll
     * reads the adapter afresh.
     */
    private fun messages(room: Fragment) = (ChatDriver.recycler(room).adapter as ChatRoomAdapter).listItems.filterIsInstance<ChatMessage>()

    /** The row that shows [message], scrolled into view and laid out. */
    private fun row(room: Fragment, message: ChatMessage): View {
        val list = ChatDriver.recycler(room)
        // A message no longer in the list gives -1, for which no holder is ever found, so the
        // check below fails with "no row -1".
        val position = (list.adapter as ChatRoomAdapter).listItems.indexOf(message)
        list.scrollToPosition(position)
        // Scrolling only requests a layout; the holder exists after the next layout pass, so it is
        // polled for.
        check(Drive.until { list.findViewHolderForAdapterPosition(position) != null }) { "no row $position" }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test fun supportChatLoadsAndSends() {
        val menu = Launch.menu()
        val room = ChatDriver.fromHistoryMenu(menu, R.id.menu_item_chat_with_admin)
        // Waiting for the latest seeded message first means the earlier one asserted next has
        // loaded as well.
        Drive.until { ChatDriver.rows(room).contains("See you soon!") }
        assertTrue(ChatDriver.rows(room).toString(), ChatDriver.rows(room).contains("Yes, oat and almond."))
        ChatDriver.send(room, "A table for two at noon?")
        assertTrue(Drive.until { ChatDriver.rows(room).contains("A table for two at noon?") })
        // Reading the support conversation back as the demo account shows the message reached the
        // server, not just the local list.
        assertTrue(OtherUser("demo@example.com", "demo1234").get("v2/Chat/App/" + ChatDriver.SUPPORT).contains("A table for two at noon?"))
    }

    @Test fun productQuestionOfAUserWithoutSupportChatIsSent() {
        val menu = Launch.menu()
        ChatDriver.signIn(menu, "omar@example.com", "omar1234")
        ShopDrive.click(ShopDrive.product(menu, 0), R.id.chat_btn)
        // the question carries the product's photo: its row is an image message
        assertTrue(Drive.until { (Launch.shown(menu) as? BaseChatRoomFragment)?.let { r -> messages(r).any { it.id > 0 && it.body!!.startsWith("Flat white") } } == true })
        assertTrue(OtherUser().get("Chat/App").contains("Flat white"))
    }

    @Test fun searchAUserAndStartAChat() {
        val menu = Launch.menu()
        val search = ChatDriver.fromHistoryMenu(menu, R.id.menu_item_search_user)
        val field = search.requireView().findViewById<View>(R.id.animated_search_view)
        (field as android.view.ViewGroup).let { g -> (0 until g.childCount).map { g.getChildAt(it) }.filterIsInstance<EditText>().first() }.setText("Lena")
        Drive.until { ChatDriver.rows(search).any { it.contains("Lena Lee") } }
        val list = search.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.chat_search_recycler)
        val row = (0 until list.adapter!!.itemCount).first { Drive.texts(list.findViewHolderForAdapterPosition(it)!!.itemView).any { t -> t.contains("Lena Lee") } }
        list.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        // Settling lets the click's screen change run, so Launch.shown returns the opened room.
        Drive.settle()
        val room = Launch.shown(menu)
        ChatDriver.send(room, "Hello Lena")
        assertTrue(Drive.until { ChatDriver.rows(room).contains("Hello Lena") })
        // Lena's own account lists the new conversation's message, so it reached the other user.
        assertTrue(OtherUser("lena@example.com", "lena1234").get("Chat/App").contains("Hello Lena"))
    }

    @Test fun sendFileImageVideoAndLocationAttachments() {
        val menu = Launch.menu()
        val room = ChatDriver.room(menu, "Omar")
        val resolver = shadowOf(RuntimeEnvironment.getApplication().contentResolver)
        // the document's provider gives its name with a folder in it
        resolver.setCursor(Uri.parse("content://docs/menu.pdf"), RoboCursor().apply {
            setColumnNames(listOf(OpenableColumns.DISPLAY_NAME)); setResults(arrayOf(arrayOf<Any>("reports/menu.pdf")))
        })
        // Each pair is a picker button and the URI its picker returns; every URI gets 64 bytes of
        // content before the click, so the app has data to read when the result arrives.
        for ((button, uri) in listOf(R.id.pick_file to "content://docs/menu.pdf", R.id.pick_photo to "content://media/photo.jpg", R.id.pick_video to "content://media/clip.mp4")) {
            resolver.registerInputStream(Uri.parse(uri), ByteArrayInputStream(ByteArray(64) { 1 }))
            room.requireView().findViewById<View>(R.id.add_attachment_button).performClick()
            room.requireView().findViewById<View>(button).performClick()
            // The button's picker is taken from the started activities and answered with RESULT_OK
            // and the URI as data.
            val picker = shadowOf(menu).nextStartedActivityForResult
            shadowOf(menu).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.parse(uri)))
            // a gallery video goes through the trimmer, whose screen hands back the trimmed file
            generateSequence { shadowOf(menu).nextStartedActivityForResult }.firstOrNull { it.intent.component?.className == VideoTrimmerActivity::class.java.name }?.let { trim ->
                val trimmed = Uri.fromFile(File(trim.intent.getStringExtra("VIDEO_PATH_EXTRA")!!))
                shadowOf(menu).receiveResult(trim.intent, Activity.RESULT_OK, Intent().setData(trimmed))
            }
            Drive.settle()
        }
        pickLocation(menu, room)
        // Seeded messages have randomIds starting with "seed"; four SENT ones are the file, photo,
        // video and location.
        assertTrue(Drive.until { messages(room).count { it.status == MessageStatus.SENT && !it.randomId.startsWith("seed") } == 4 })
        val sent = messages(room).filter { !it.randomId.startsWith("seed") }
        // Picked as file, photo, video, they come back as VIDEO, IMAGE, FILE, so listItems hold
        // the newest first; the location message has no attachment type and mapNotNull drops it.
        assertEquals(listOf("VIDEO", "IMAGE", "FILE"), sent.mapNotNull { it.attachments?.firstOrNull()?.type?.name })
        assertEquals("Pier 4", sent.first { it.location != null }.location!!.address)
    }

    /**
     * Answers the map picker as it answers a chosen place: latitude 50.8, longitude -1.09 and the
     * address "Pier 4", which later tests look for.
     */
    private fun pickLocation(menu: com.ralvevex.app3682.activity.menu.MenuActivity, room: Fragment) {
        room.requireView().findViewById<View>(R.id.add_attachment_button).performClick()
        room.requireView().findViewById<View>(R.id.pick_location).performClick()
        val picker = shadowOf(menu).nextStartedActivityForResult
        // what MapActivity hands back for a picked place
        shadowOf(menu).receiveResult(picker.intent, Activity.RESULT_OK,
                Intent().putExtra("LTD_PREF", 50.8).putExtra("LNG_PREF", -1.09).putExtra("ADDRESS_PREF", "Pier 4"))
        Drive.settle()
    }

    @Test fun editAndDeleteOwnMessages() {
        val menu = Launch.menu()
        val room = ChatDriver.room(menu, "See you soon!")
        Drive.until { ChatDriver.rows(room).contains("Hi, do you have oat milk?") }
        val own = messages(room).first { it.id == 101 }
        // The edit button loads the message's text into message_et, checked next; the send after
        // it carries the changed text.
        row(room, own).findViewById<View>(R.id.edit_message_button).performClick()
        assertEquals("Hi, do you have oat milk?", room.requireView().findViewById<EditText>(R.id.message_et).text.toString())
        ChatDriver.send(room, "Hi, do you have soy milk?")
        assertTrue(Drive.until { ChatDriver.rows(room).contains("Hi, do you have soy milk?") })

        pickLocation(menu, room)
        // A positive id means the server has the location message, so there is a stored message
        // for the remove button to delete.
        Drive.until { messages(room).any { it.location != null && it.id > 0 } }
        val location = messages(room).first { it.location != null }
        row(room, location).findViewById<View>(R.id.remove_message_button).performClick()
        assertTrue(Drive.until { messages(room).none { it.location != null } })
    }

    /**
     * The retried message while it is NOT_SENT, or null once it is sent or absent.
     */
    private fun failed(room: Fragment) = messages(room).firstOrNull { it.body == "Are you open?" && it.status == MessageStatus.NOT_SENT }

    @Test fun failedMessageIsKeptOnTheDeviceAndRetried() {
        val menu = Launch.menu()
        var room = ChatDriver.room(menu, "See you soon!")
        Drive.until { messages(room).isNotEmpty() }
        // the server loses the conversation: the send fails and the message waits with a retry button
        var conversation: com.google.gson.JsonElement? = null
        // The first conversation is removed so the send fails, and kept so it can be put back once
        // the failure shows.
        StubServer.edit { db -> conversation = db.getAsJsonArray("chatConversations").remove(0) }
        ChatDriver.send(room, "Are you open?")
        assertTrue(Drive.until { failed(room) != null })
        // Put back at the end of the array so the retry can succeed.
        StubServer.edit { db -> db.getAsJsonArray("chatConversations").add(conversation) }
        // the user leaves the room and comes back: the failed message was stored and shows again
        room = ChatDriver.open(menu, ChatDriver.conversations(menu), "See you soon!")
        assertTrue(Drive.until { failed(room) != null })
        row(room, failed(room)!!).findViewById<View>(R.id.retry_button).performClick()
        assertTrue(Drive.until { messages(room).any { it.body == "Are you open?" && it.status == MessageStatus.SENT } })
        // sent, it is no longer stored for retry
        room = ChatDriver.open(menu, ChatDriver.conversations(menu), "Are you open?")
        assertTrue(Drive.until { messages(room).any { it.body == "Are you open?" } })
        assertEquals(null, failed(room))
    }

    @Test fun olderMessagesLoadPageByPageUpToTheFirst() {
        val omar = OtherUser()
        // 45 messages, more than one page; "Note 44" is the newest and names the conversation.
        repeat(45) { omar.send(ChatDriver.WITH_OMAR, "Note $it") }
        val room = ChatDriver.room(Launch.menu(), "Note 44")
        val list = ChatDriver.recycler(room)
        assertTrue(Drive.until { messages(room).any { it.body == "Note 44" } })
        // each time the top row shows, the page before it is loaded
        assertTrue(Drive.until(30_000) {
            list.scrollToPosition(list.adapter!!.itemCount - 1)
            messages(room).any { it.body == "Note 0" }
        })
    }

    @Test fun typingSeenAndLiveMessagesFromTheOtherSide() {
        val menu = Launch.menu()
        val room = ChatDriver.room(menu, "Omar")
        ChatDriver.startedChatService()
        // One live connection must exist before OtherUser's typing and messages can arrive over
        // it.
        assertTrue(Drive.until { StubServer.chatConnections() == 1 })
        val omar = OtherUser()
        omar.typing(ChatDriver.WITH_OMAR)
        // isShown is true only when the view and all its ancestors are visible.
        assertTrue(Drive.until { room.requireView().findViewById<View>(R.id.is_typing).isShown })
        omar.send(ChatDriver.WITH_OMAR, "Lunch at one?")
        assertTrue(Drive.until { ChatDriver.rows(room).contains("Lunch at one?") })
        ChatDriver.send(room, "Sure")
        // The seen event names the message by its server id, so the id must be assigned first.
        Drive.until { messages(room).any { it.body == "Sure" && it.id > 0 } }
        omar.seen(ChatDriver.WITH_OMAR, messages(room).first { it.body == "Sure" }.id)
        assertTrue(Drive.until { messages(room).first { it.body == "Sure" }.status == MessageStatus.SEEN })
    }

    @Test fun sharedLocationOpensInAMapsApp() {
        val menu = Launch.menu()
        val room = ChatDriver.room(menu, "Omar")
        pickLocation(menu, room)
        Drive.until { messages(room).any { it.location != null && it.id > 0 } }
        // a maps app is installed
        val maps = ComponentName("com.maps", "com.maps.Maps")
        shadowOf(RuntimeEnvironment.getApplication().packageManager).run {
            addActivityIfNotPresent(maps)
            addIntentFilterForActivity(maps, IntentFilter(Intent.ACTION_VIEW).apply { addDataScheme("geo"); addCategory(Intent.CATEGORY_DEFAULT) })
        }
        val location = messages(room).first { it.location != null }
        row(room, location).findViewById<View>(R.id.location_message_container).performClick()
        val opened = Drive.nextStarted()
        assertEquals("geo", opened?.data?.scheme)
        // The latitude given by pickLocation shows up in the opened URI.
        assertTrue(opened!!.data.toString().contains("50.8"))
    }

    @Test fun recordedVoiceIsUploadedAndSent() {
        // Granted before launch so the record button's permission check passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val menu = Launch.menu()
        val room = ChatDriver.room(menu, "Omar")
        val record = room.requireView().findViewById<View>(R.id.record_audio_button)
        // The first click starts recording; the second click below stops it and sends.
        record.performClick()
        // the device's recorder fills the file the app gave it (Robolectric's recorder writes nothing)
        val picker = room.requireView().findViewById<ChatBottomPicker>(R.id.chat_bottom_picker_container)
        // Reads the picker's private recordFile by reflection; a renamed field throws
        // NoSuchFieldException.
        val file = ChatBottomPicker::class.java.getDeclaredField("recordFile").apply { isAccessible = true }.get(picker) as File
        file.writeText("voice ".repeat(100))
        record.performClick()
        assertTrue(Drive.until { messages(room).any { it.status == MessageStatus.SENT && it.attachments?.firstOrNull()?.type == ServerAttachmentType.AUDIO } })
        val voice = messages(room).first { it.attachments?.firstOrNull()?.type == ServerAttachmentType.AUDIO }
        val sent = voice.attachments!!.first()
        // audioUrl gives the full URL; removing the server's base URL leaves the path
        // OtherUser.get takes, and the download must equal the 600 written characters.
        assertEquals("voice ".repeat(100), OtherUser().get(audioUrl(sent.fileName)!!.removePrefix(StubServer.baseUrl())))

        // played, the row scrolled away and back mid-play: the time runs on and stops at the end
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(menu, Uri.parse(audioUrl(sent.fileName))), ShadowMediaPlayer.MediaInfo(3_000, 0))
        val audio = Drive.find(row(room, voice)) { it is AudioView } as AudioView
        // Child 0 is the play button and child 2 the time text, going by AudioView's child order.
        audio.getChildAt(0).performClick()   // play
        val time = audio.getChildAt(2) as TextView
        assertTrue(Drive.until { time.text == "00:01" })
        val parent = audio.parent as ViewGroup
        val at = parent.indexOfChild(audio)
        // Removing and re-adding the view at its own index runs its detach and attach callbacks,
        // the same ones a row scrolled away and back goes through.
        parent.removeView(audio)
        parent.addView(audio, at)
        assertTrue(Drive.until { time.text == "00:02" })
        assertTrue(Drive.until { time.text == "00:00" })
    }
}
