/*
 * Covers the account's session and settings flows: logging out, device settings, a language change
 * that recreates the activity, profile editing, password change, the sign-in popup and another
 * user's profile. Tests sign in through AccountDrive where needed. They check both the app's
 * state, through its account manager and views, and the stub server's stored data, which
 * StubServer.edit lets the test read as well as change. Stub edits made before Launch.menu() shape
 * what the app loads at start.
 */
package com.ralvevex.app3682.account

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Spinner
import com.google.gson.JsonObject
import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuActivity
import com.ralvevex.app3682.fragment.account.editprofile.BaseEditProfileFragment
import com.ralvevex.app3682.fragment.account.logindialog.BaseLoginDialogFragment
import com.ralvevex.app3682.fragment.account.mysettings.MySettingsFragment
import com.ralvevex.app3682.fragment.chat.room.BaseChatRoomFragment
import com.ralvevex.app3682.fragment.profile.myprofile.BaseMyProfileFragment
import com.ralvevex.app3682.fragment.profile.userprofile.BaseUserProfileFragment
import com.ralvevex.app3682.model.settings.NavigationItem
import com.ralvevex.app3682.stubserver.StubServer
import com.ralvevex.app3682.testing.Drive
import com.ralvevex.app3682.testing.Launch
import com.ralvevex.app3682.testing.TestServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SettingsAndSessionTest {
    @get:Rule val server = TestServer()

    private fun myProfile(menu: MenuActivity): BaseMyProfileFragment {
        AccountDrive.loggedIn(menu)
        Launch.open(menu, NavigationItem.MenuType.MY_ACCOUNT)
        val profile = AccountDrive.await<BaseMyProfileFragment>(menu)
        // The result of this wait is not checked; a logout button that never shows only surfaces
        // in the test that clicks it.
        Drive.until { profile.requireView().findViewById<View>(R.id.logout_profile_button).isShown }
        return profile
    }

    private fun deviceTokens(): Int {
        var n = 0
        // A missing deviceTokens array counts as 0.
        StubServer.edit { n = it.getAsJsonArray("deviceTokens")?.size() ?: 0 }
        return n
    }

    @Test fun logOutEndsTheSessionAndUnregistersTheDevice() {
        val menu = Launch.menu()
        val profile = myProfile(menu)
        // Signing in registers exactly one device token in the stub.
        assertEquals(1, deviceTokens())
        AccountDrive.click(profile.requireView(), R.id.logout_profile_button)
        assertTrue(Drive.until { !menu.accountManager.isAccountExist })
        // Logging out must remove that token from the stub as well as clear the account.
        assertTrue(Drive.until { deviceTokens() == 0 })
    }

    @Test fun logOutIsLocalEvenWhenTheServerFails() {
        val menu = Launch.menu()
        val profile = myProfile(menu)
        // With applicationStopped set in the stub, the logout request is expected to fail, yet the
        // local account must still be cleared.
        StubServer.edit { it.addProperty("applicationStopped", true) }
        AccountDrive.click(profile.requireView(), R.id.logout_profile_button)
        assertTrue(Drive.until { !menu.accountManager.isAccountExist })
    }

    @Test fun settingsSaveNotificationsAndCurrencyForTheDevice() {
        val menu = Launch.menu()
        // Settings open here without signing in, and what gets saved is stored as device settings.
        val settings = Launch.open(menu, NavigationItem.MenuType.MY_SETTINGS) as MySettingsFragment
        val root = settings.requireView()
        val check = root.findViewById<CheckBox>(R.id.notification_check)
        // The form is read only once its container shows, after the settings have loaded.
        assertTrue(Drive.until { root.findViewById<View>(R.id.content_container).isShown })
        assertTrue(check.isChecked)
        check.performClick()
        root.findViewById<Spinner>(R.id.currency_spinner).setSelection(1)
        AccountDrive.click(root, R.id.save_account)
        var saved: JsonObject? = null
        assertTrue(Drive.until { StubServer.edit { db -> saved = db.getAsJsonArray("deviceSettings")?.firstOrNull()?.asJsonObject }; saved != null })
        assertFalse(saved!!.get("showNotifications").asBoolean)
        // Spinner position 1 is expected to be stored as currency id 2, with notifications turned
        // off by the click.
        assertEquals(2, saved!!.get("currencyId").asInt)
    }

    @Test fun languageIsKeptOnTheServerAndTheAppIsRecreatedInIt() {
        Launch.splash()
        // The activity is built from the intent the splash started. Its controller is kept so that
        // app.get() later returns the recreated instance.
        val app = Robolectric.buildActivity(MenuActivity::class.java, Drive.nextStarted()).setup()   // follows the recreation
        val first = app.get()
        val root = Launch.open(first, NavigationItem.MenuType.MY_SETTINGS).requireView()
        assertTrue(Drive.until { root.findViewById<View>(R.id.content_container).isShown })
        // Spinner position 2 is expected to be stored as language 2 and to switch the locale to
        // ar.
        root.findViewById<Spinner>(R.id.language_spinner).setSelection(2)          // Arabic
        AccountDrive.click(root, R.id.save_account)
        // The wait runs inside Drive.recreating and ends when the controller holds a new activity.
        Drive.recreating { Drive.until { app.get() !== first } }
        assertTrue(app.get() !== first && Drive.until { app.get().window.decorView.isShown })
        StubServer.edit { db -> assertEquals(2, db.getAsJsonArray("deviceSettings")[0].asJsonObject.get("language").asInt) }
        assertEquals("ar", app.get().resources.configuration.locales[0].language)
    }

    @Test fun editProfileSavesTheNewName() {
        val menu = Launch.menu()
        AccountDrive.click(myProfile(menu).requireView(), R.id.edit_profile_button_label)
        val edit = AccountDrive.await<BaseEditProfileFragment>(menu).requireView()
        val first = edit.findViewById<EditText>(R.id.first_name)
        // Typing waits until the profile's name has loaded into the field, so a late load does not
        // replace the typed name.
        assertTrue(Drive.until { first.text.toString() == "Dana" })
        first.setText("Daria")
        AccountDrive.click(edit, R.id.save_account)
        // Seed user 7 is the signed-in account; the new name must reach both the stub and the
        // locally stored account.
        assertTrue(Drive.until { server.user(7).get("firstName").asString == "Daria" })
        assertTrue(Drive.until { menu.accountManager.restoreAccount()?.firstName == "Daria" })
    }

    @Test fun changePasswordWithTheProfile() {
        val menu = Launch.menu()
        AccountDrive.click(myProfile(menu).requireView(), R.id.edit_profile_button_label)
        val edit = AccountDrive.await<BaseEditProfileFragment>(menu).requireView()
        Drive.until { edit.findViewById<EditText>(R.id.first_name).text.isNotEmpty() }
        edit.findViewById<CheckBox>(R.id.change_password_check).isChecked = true
        AccountDrive.type(edit, R.id.current_password, "demo1234")
        AccountDrive.type(edit, R.id.new_password, "newpass99")
        // a confirmation that does not match keeps the form open and the password as it was
        AccountDrive.type(edit, R.id.confirm_new_password, "newpass98")
        AccountDrive.click(edit, R.id.save_account)
        Drive.settle()
        assertTrue(AccountDrive.find<BaseEditProfileFragment>(menu) != null)
        assertEquals("demo1234", server.user(7).get("_password").asString)
        // Fixing only the confirmation on the same form is enough for the second save to change
        // the password.
        AccountDrive.type(edit, R.id.confirm_new_password, "newpass99")
        AccountDrive.click(edit, R.id.save_account)
        assertTrue(Drive.until { server.user(7).get("_password").asString == "newpass99" })
    }

    @Test fun loginPopupOffersSignInToLoggedOutUsers() {
        // The popup is enabled in the stub's app config before launch, and it gets a longer wait
        // limit of 40_000 to appear.
        StubServer.edit { it.getAsJsonObject("appConfig").addProperty("isAuthPopupEnable", true) }
        val menu = Launch.menu()
        assertTrue(Drive.until(40_000) { menu.supportFragmentManager.findFragmentByTag(BaseLoginDialogFragment.TAG) != null })
        val popup = menu.supportFragmentManager.findFragmentByTag(BaseLoginDialogFragment.TAG) as BaseLoginDialogFragment
        // The popup's fields are looked up through its dialog's window, not through the activity's
        // views.
        val root = popup.dialog!!.window!!.decorView
        AccountDrive.type(root, R.id.email_edit, "demo@example.com")
        AccountDrive.type(root, R.id.password_edit, "demo1234")
        AccountDrive.click(root, R.id.login_button)
        assertTrue(Drive.until { menu.accountManager.isAccountExist })
    }

    @Test fun anotherUsersProfileShowsTheirPostsAndOffersAMessage() {
        val menu = Launch.menu()
        AccountDrive.loggedIn(menu)
        // User 8 is a different account from the signed-in user 7.
        menu.navigationController.goProfile(8)           // as a tap on another user's name does
        val profile = AccountDrive.await<BaseUserProfileFragment>(menu).requireView()
        assertTrue(Drive.until { Drive.texts(profile).containsAll(listOf("Omar Other", "Best flat white in town, says me.")) })
        // A post of the signed-in user must not show on the other user's profile.
        assertFalse(Drive.texts(profile).contains("My first visit, lovely place."))
        AccountDrive.click(profile, R.id.send_message_button)
        // The message button is expected to open a chat room screen.
        AccountDrive.await<BaseChatRoomFragment>(menu)
    }
}
