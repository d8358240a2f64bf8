package com.ralvevex.app3682.shell

import android.app.NotificationManager
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.widget.EditText
import com.google.firebase.messaging.RemoteMessage
import com.ralvevex.app3682.R
import com.ralvevex.app3682.UserLocationService
import com.ralvevex.app3682.activity.menu.MenuActivity
import com.ralvevex.app3682.fragment.profile.myprofile.BaseMyProfileFragment
import com.ralvevex.app3682.push.fcm.FirebaseNotificationService
import com.ralvevex.app3682.stubserver.StubServer
import com.ralvevex.app3682.testing.Drive
import com.ralvevex.app3682.testing.Launch
import com.ralvevex.app3682.testing.TestServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Jobs 66 and 68: push messages and tokens, and the device location. */
@RunWith(RobolectricTestRunner::class)
class PushTest {

    @get:Rule
    val server = TestServer()

    private fun serverTable(name: String): Int {
        var size = 0
        StubServer.edit { size = it.getAsJsonArray(name)?.size() ?: 0 }
        return size
    }

    @Test
    fun newPushTokenIsRegisteredWithTheServer() {
        Launch.menu()
        val service = Robolectric.buildService(FirebaseNotificationService::class.java).create().get()
        service.onNewToken("push-token-1")
        assertTrue(Drive.until { serverTable("deviceTokens") == 1 })
    }

    @Test
    fun purchaseNotificationOpensMyPurchases() {
        // signed in on the private app's login screen, as a buyer is
        server.restartWith("stub.private" to "true")
        Launch.splash()
        val login = Drive.launch(Drive.nextStarted()!!)
        login.findViewById<EditText>(R.id.email_edit).setText("demo@example.com")
        login.findViewById<EditText>(R.id.password_edit).setText("demo1234")
        login.findViewById<View>(R.id.login_button).performClick()
        Drive.launch(Drive.nextStarted()!!)
        Drive.settle()
        val service = Robolectric.buildService(FirebaseNotificationService::class.java).create().get()
        service.onMessageReceived(RemoteMessage.Builder("app@push").setData(mapOf("type" to "1", "alert" to "Your order was shipped", "id" to "5")).build())
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notification = shadowOf(manager).allNotifications.single()
        // the user taps it
        val menu = Drive.launch(shadowOf(notification.contentIntent).savedIntent) as MenuActivity
        assertTrue("${Launch.shown(menu)}", Drive.until { Launch.shown(menu) is BaseMyProfileFragment })
    }

    @Test
    fun deviceLocationIsSentFromTheStart() {
        val app = RuntimeEnvironment.getApplication()
        val manager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(manager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 32.08; longitude = 34.78 })
        Launch.menu()
        val started = generateSequence { shadowOf(app).nextStartedService }.first { it.component?.className == UserLocationService::class.java.name }
        Robolectric.buildService(UserLocationService::class.java, started).create().startCommand(0, 1)
        assertTrue(Drive.until { serverTable("deviceLocations") == 1 })
        var latitude = 0.0
        StubServer.edit { latitude = it.getAsJsonArray("deviceLocations")[0].asJsonObject.get("latitude").asDouble }
        assertEquals(32.08, latitude, 0.001)
    }
}
