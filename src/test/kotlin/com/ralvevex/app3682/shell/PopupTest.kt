/*
 * Checks that a popup placed in the stub server's app config appears as a dialog after the menu
 * launches, once its delay has passed.
 */
package com.ralvevex.app3682.shell

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.ralvevex.app3682.stubserver.StubServer
import com.ralvevex.app3682.testing.Drive
import com.ralvevex.app3682.testing.Launch
import com.ralvevex.app3682.testing.TestServer
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The server's popups show on their trigger, after their delay. */
@RunWith(RobolectricTestRunner::class)
class PopupTest {

    @get:Rule
    val server = TestServer()

    @Test
    fun popupForAnyScreenShowsAfterItsDelay() {
        StubServer.edit {
            val popup = JsonObject().apply {
                addProperty("title", "Spring sale")
                addProperty("description", "Everything 10% off")
                addProperty("trigger", "0")
                addProperty("delay", 2)
            }
            // This replaces appPopups with a one-item array before launch, so the app reads the
            // popup when it starts.
            it.getAsJsonObject("appConfig").add("appPopups", JsonArray().apply { add(popup) })
        }
        Launch.menu()
        // (the device has no Google Play services: the app says so in a dialog of its own)
        fun popupTexts() = ShadowDialog.getShownDialogs().filter { it.isShowing }
            .map { Drive.texts(it.window!!.decorView) }.firstOrNull { "Spring sale" in it }
        // Polling covers the popup's delay; the description is then checked on that same dialog.
        assertTrue(Drive.until { popupTexts() != null })
        assertTrue(popupTexts()!!.contains("Everything 10% off"))
    }
}
