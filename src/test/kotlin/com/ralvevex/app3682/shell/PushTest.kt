/*
 * Drives FirebaseNotificationService and UserLocationService directly inside Robolectric and
 * checks what they leave behind: token and location rows in the stub server, or notifications in
 * the shadow NotificationManager. Each push builds a fresh service and delivers a RemoteMessage on
 * a worker thread. The test then taps the posted notification by launching its saved intent and
 * checks the screen or profile page that opens. The tests expect non-chat pushes to be posted
 * under their type number and chat messages under 100.
 */
package com.ralvevex.app3682.shell

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.google.firebase.messaging.RemoteMessage
import com.ralvevex.app3682.R
import com.ralvevex.app3682.UserLocationService
import com.ralvevex.app3682.activity.menu.MenuActivity
import com.ralvevex.app3682.chat.ChatDriver
import com.ralvevex.app3682.fragment.chat.room.BaseChatRoomFragment
import com.ralvevex.app3682.fragment.feed.newsfeed.BaseNewsFeedFragment
import com.ralvevex.app3682.model.settings.NavigationItem
import com.ralvevex.app3682.fragment.profile.myprofile.BaseMyProfileFragment
import com.ralvevex.app3682.push.fcm.FirebaseNotificationService
import com.ralvevex.app3682.stubserver.StubServer
import com.ralvevex.app3682.testing.Drive
import com.ralvevex.app3682.testing.Launch
import com.ralvevex.app3682.testing.TestServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import kotlin.concurrent.thread

/** Push messages of each type and tokens, and the device location. */
@RunWith(RobolectricTestRunner::class)
class PushTest {

    @get:Rule
    val server = TestServer()

    /**
     * Reads the length of a top-level array in the stub server's data inside StubServer.edit; an
     * absent array counts as 0.
     */
    private fun serverTable(name: String): Int {
        var size = 0
        StubServer.edit { size = it.getAsJsonArray(name)?.size() ?: 0 }
        return size
    }

    @Test
    fun newPushTokenIsRegisteredWithTheServer() {
        Launch.menu()
        // The service is built and created directly after the menu is up, and handed a new token
        // as the system would.
        val service = Robolectric.buildService(FirebaseNotificationService::class.java).create().get()
        service.onNewToken("push-token-1")
        // Registration happens in the background, so the test polls until exactly one device token
        // is stored.
        assertTrue(Drive.until { serverTable("deviceTokens") == 1 })
    }

    /**
     * Shadow of the app's NotificationManager, fetched anew on each access; notifications are read
     * back by the id they were posted under.
     */
    private val notifications get() = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java))

    /** Delivers a data message as Firebase does: to the created service, on a worker thread. */
    private fun push(vararg data: Pair<String, String>) {
        val service = Robolectric.buildService(FirebaseNotificationService::class.java).create().get()
        // The pairs become the message's data map; if a key is repeated, the last value wins.
        val message = RemoteMessage.Builder("app@push").setData(mapOf(*data)).build()
        // join blocks until the handler returns, so any notification is posted before the caller
        // goes on.
        thread { service.onMessageReceived(message) }.join()
    }

    /** The user taps the notification posted under [id]: the menu it opens. */
    private fun tap(id: Int): MenuActivity {
        // The notification's content PendingIntent is unwrapped to its saved Intent and launched;
        // the cast fails if it opens anything but MenuActivity.
        val menu = Drive.launch(shadowOf(notifications.getNotification(id).contentIntent).savedIntent) as MenuActivity
        Drive.settle()
        return menu
    }

    private fun profileTab(menu: MenuActivity): Int? {
        // The wait's result is not checked: if the profile never shows, the as? cast gives null,
        // which the callers' assertEquals then rejects.
        Drive.until { Launch.shown(menu) is BaseMyProfileFragment }
        return (Launch.shown(menu) as? BaseMyProfileFragment)?.requireView()?.findViewById<ViewPager>(R.id.viewpager)?.currentItem
    }

    @Test
    fun purchaseNotificationOpensMyPurchases() {
        signedInMenu(server)
        push("type" to "1", "alert" to "Your order was shipped", "id" to "5")
        assertEquals(1, profileTab(tap(1)))
    }

    @Test
    fun bookingNotificationOpensMyAppointments() {
        // types 4, 5, 6 and 8 (reminder, cancelled, completed, booked by the business) share this way
        signedInMenu(server)
        push("type" to "5", "alert" to "Your booking was cancelled", "id" to "3")
        assertEquals(2, profileTab(tap(5)))
    }

    @Test
    fun newPostNotificationOpensTheFeed() {
        // the menu's first item is the shop here, so only the notification leads to the feed
        StubServer.edit { it.getAsJsonObject("menuConfig").getAsJsonArray("navigationItems").run { add(remove(0)) } }
        Launch.menu()
        push("type" to "7", "alert" to "New post", "id" to "11")
        assertTrue(Launch.shown(tap(7)) is BaseNewsFeedFragment)
    }

    @Test
    fun notificationsPostedTogetherEachOpenTheirOwnScreen() {
        // Three pushes stay posted side by side under distinct ids, and each tap reads its own
        // notification, so none may replace another.
        signedInMenu(server)
        push("type" to "3", "alert" to "Your order was returned", "id" to "5")
        push("type" to "6", "alert" to "Your booking is completed", "id" to "3")
        push("type" to "7", "alert" to "New post", "id" to "11")
        assertEquals(1, profileTab(tap(3)))
        assertEquals(2, profileTab(tap(6)))
        assertTrue(Launch.shown(tap(7)) is BaseNewsFeedFragment)
    }

    @Test
    fun trackerMessageShowsTheBrandAndOpensTheApp() {
        Launch.menu()
        // No id field is sent here; the notification is still expected under 10, with the brand's
        // large icon.
        push("type" to "10", "alert" to "Your courier is near")
        val notification = notifications.getNotification(10)
        assertEquals("Your courier is near", notification.extras.getString(Notification.EXTRA_TEXT))
        assertNotNull(notification.getLargeIcon())
        assertTrue(Launch.shown(tap(10)) is BaseNewsFeedFragment)
    }

    /**
     * Builds the chatMessage data entry as a JSON string: id also forms randomId, conversation and
     * owner fill their fields, and own sets isOwn.
     */
    private fun chat(id: Int, conversation: String, owner: String, own: Boolean = false) = "chatMessage" to
            """{"id":$id,"conversationId":"$conversation","createdOn":0,"status":"0","messageType":"0","randomId":"push-$id","body":"Lunch at one?",""" +
            """"isOwn":$own,"owner":{"id":8,"memberType":"1","firstName":"$owner","lastName":"Other","imageName":"omar.png"}}"""

    @Test
    fun chatMessageNotificationOpensItsRoom() {
        val menu = Launch.menu()
        ChatDriver.signIn(menu)
        Launch.open(menu, NavigationItem.MenuType.FEED)
        push("type" to "11", chat(900, ChatDriver.WITH_OMAR, "Omar"))
        // The chat notification's title is the owner's first and last name joined.
        assertEquals("Omar Other", notifications.getNotification(100).extras.getString(Notification.EXTRA_TITLE))
        val room = Launch.shown(tap(100))
        assertTrue("$room", room is BaseChatRoomFragment)
        // The room opened by the tap must load its history, polled until a row contains the
        // expected text.
        assertTrue(Drive.until { ChatDriver.rows(room).contains("Deal.") })
    }

    @Test
    fun chatMessageIsNotNotifiedWhenOwnInItsOpenRoomOrMuted() {
        // None of the three pushes in this test may post a notification: one for the room already
        // open, one marked as the user's own, and one after notifications are saved as off. The
        // single isEmpty at the end covers all three.
        val menu = Launch.menu()
        ChatDriver.room(menu, "Omar")
        push("type" to "11", chat(901, ChatDriver.WITH_OMAR, "Omar"))                 // its room is open
        push("type" to "11", chat(902, ChatDriver.SUPPORT, "Dana", own = true))      // the user's own
        // the user turns notifications off in the settings
        val settings = Launch.open(menu, NavigationItem.MenuType.MY_SETTINGS).requireView()
        // The settings form must be on screen before its checkbox is tapped.
        assertTrue(Drive.until { settings.findViewById<View>(R.id.content_container).isShown })
        settings.findViewById<View>(R.id.notification_check).performClick()
        settings.findViewById<View>(R.id.save_account).performClick()
        // This waits until the stored account holds the saved flag, so the last push sees it.
        assertTrue(Drive.until { menu.accountManager.restoreAccount()?.accountSettings?.showNotifications == false })
        push("type" to "11", chat(903, ChatDriver.WITH_OMAR, "Omar"))
        assertTrue(notifications.allNotifications.isEmpty())
    }

    @Test
    fun deviceLocationIsSentFromTheStart() {
        val app = RuntimeEnvironment.getApplication()
        val manager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // The GPS provider is enabled and given a fix before launch, so the location service finds
        // it.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(manager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 32.08; longitude = 34.78 })
        Launch.menu()
        // This walks the recorded service starts in order to the UserLocationService intent; first
        // throws if none was started.
        val started = generateSequence { shadowOf(app).nextStartedService }.first { it.component?.className == UserLocationService::class.java.name }
        // The recorded start is replayed by building the service from that intent and sending it a
        // start command.
        Robolectric.buildService(UserLocationService::class.java, started).create().startCommand(0, 1)
        assertTrue(Drive.until { serverTable("deviceLocations") == 1 })
        var latitude = 0.0
        StubServer.edit { latitude = it.getAsJsonArray("deviceLocations")[0].asJsonObject.get("latitude").asDouble }
        // The stored latitude must be within 0.001 of the simulated 32.08.
        assertEquals(32.08, latitude, 0.001)
    }
}
