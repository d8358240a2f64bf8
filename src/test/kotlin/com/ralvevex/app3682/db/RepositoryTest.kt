/*
 * Tests what the app keeps on the device. The first test drives two repositories directly:
 * removing an edit by its id drops only the earliest match, and account settings hold a single row
 * that each add replaces. The second saves a currency on the settings screen while signed out and
 * checks the menu reads it back.
 */
package com.ralvevex.app3682.db

import android.widget.Spinner
import com.ralvevex.app3682.R
import com.ralvevex.app3682.db.repository.acccountsettings.AccountSettingsRepository
import com.ralvevex.app3682.db.repository.feed.EditFeedRepository
import com.ralvevex.app3682.model.account.AccountSettings
import com.ralvevex.app3682.model.feed.EditFeedModel
import com.ralvevex.app3682.model.settings.AccountLanguage
import com.ralvevex.app3682.model.settings.NavigationItem
import com.ralvevex.app3682.testing.Drive
import com.ralvevex.app3682.testing.Launch
import com.ralvevex.app3682.testing.TestServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** What the app keeps on the device (db/repository on the Realm stand-in). */
@RunWith(RobolectricTestRunner::class)
class RepositoryTest {
    @get:Rule val server = TestServer()

    @Test fun repositoriesAddRemoveTheFirstMatchAndReplace() {
        // use closes the repository after the block, even when an assertion fails.
        EditFeedRepository().use { edits ->
            listOf(EditFeedModel(1, "first"), EditFeedModel(1, "again"), EditFeedModel(2, "other")).forEach { edits.add(it) }
            // EditFeedModel(1) carries only the id, yet it matches the entries whose descriptions
            // differ, so matching goes by id.
            edits.remove(EditFeedModel(1))
            assertEquals("again", edits.first()!!.description)      // only the first match goes
            edits.remove(EditFeedModel(1))
            assertEquals("other", edits.first()!!.description)
        }
        AccountSettingsRepository().use { settings ->
            settings.add(AccountSettings(1, AccountLanguage.ENGLISH, true))
            settings.add(AccountSettings(2, AccountLanguage.HEBREW, false))
            assertEquals(AccountSettings(2, AccountLanguage.HEBREW, false), settings.first())   // one row, replaced
        }
    }

    @Test fun deviceSettingsAreReadBackWhileSignedOut() {
        val menu = Launch.menu()
        val settings = Launch.open(menu, NavigationItem.MenuType.MY_SETTINGS).requireView()
        // content_container showing means the settings have loaded and the spinner holds its
        // entries.
        Drive.until { settings.findViewById<android.view.View>(R.id.content_container).isShown }
        // Spinner position 1 is expected to become currency id 2 below.
        settings.findViewById<Spinner>(R.id.currency_spinner).setSelection(1)
        settings.findViewById<android.view.View>(R.id.save_account).performClick()
        // the currency chosen is kept on the device and read back for the prices
        assertTrue(Drive.until { menu.currency.id == 2 })
    }
}
