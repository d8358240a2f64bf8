/*
 * Covers cancelling a booking from its details screen. myAppointments signs in, grants calendar
 * access and opens the appointments tab of My account. details waits for the two listed bookings,
 * opens the one whose row mentions 5001 and waits until its details show that id. One test
 * declines through the confirmation dialog and expects the decline button to be gone when the
 * details are reopened. The other moves a booking to start within the hour and expects the decline
 * to be refused.
 */
package com.ralvevex.app3682.booking

import android.Manifest
import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app3682.R
import com.ralvevex.app3682.account.AccountDrive
import com.ralvevex.app3682.activity.menu.MenuActivity
import com.ralvevex.app3682.fragment.history.myappointmentinfo.BaseMyAppointmentInfoFragment
import com.ralvevex.app3682.fragment.history.myappointmentlist.MyAppointmentListFragment
import com.ralvevex.app3682.fragment.profile.myprofile.BaseMyProfileFragment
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
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

/** From an appointment's details: cancel it, or be refused inside the cancellation time. */
@RunWith(RobolectricTestRunner::class)
class MyAppointmentsTest {
    @get:Rule val server = TestServer()

    /** Signs in and opens the appointments tab of My account. */
    private fun myAppointments(): MenuActivity {
        val menu = Launch.menu()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
        AccountDrive.loggedIn(menu)
        Launch.open(menu, NavigationItem.MenuType.MY_ACCOUNT)
        // Tab 2 of the profile is the appointments list.
        AccountDrive.row(AccountDrive.await<BaseMyProfileFragment>(menu).requireView().findViewById(R.id.tab_recycler), 2).performClick()
        return menu
    }

    /** Opens the details of the seed's booking 5001 from the list shown. */
    private fun details(menu: MenuActivity): View {
        val list = AccountDrive.await<MyAppointmentListFragment>(menu).requireView().findViewById<RecyclerView>(R.id.recycler)
        // Exactly two rows must load; check throws IllegalStateException otherwise.
        check(Drive.until { (list.adapter?.itemCount ?: 0) == 2 })
        (0 until 2).map { AccountDrive.row(list, it) }.first { row -> Drive.texts(row).any { it.contains("5001") } }.performClick()
        val info = AccountDrive.await<BaseMyAppointmentInfoFragment>(menu).requireView()
        // Waits until the details show booking 5001, so the screen is known to belong to it.
        check(Drive.until { Drive.texts(info).any { it.contains("5001") } })
        return info
    }

    @Test fun cancelledFromItsDetailsAndNoLongerOffered() {
        val menu = myAppointments()
        details(menu).findViewById<View>(R.id.decline_booking_button).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(Drive.until { ShadowToast.getTextOfLatestToast() == menu.getString(R.string.APPOINTMENT_WAS_DECLINED) })
        // Details are opened again from the list, and the decline button must now be hidden.
        assertFalse(details(menu).findViewById<View>(R.id.decline_booking_button).isShown)
    }

    @Test fun startingWithinTheCancellationTimeItIsKept() {
        // One hour from now, in local time and without a zone offset.
        val soon = LocalDateTime.now().plusHours(1).format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss"))
        // Edits the first stored booking before the app launches, so the list and details already
        // carry the new time.
        StubServer.edit { db -> db.getAsJsonArray("bookings")[0].asJsonObject.addProperty("bookingDate", soon) }
        val menu = myAppointments()
        details(menu).findViewById<View>(R.id.decline_booking_button).performClick()
        // The refusal toast must equal the resource formatted with 2, and it appears straight from
        // the tap without a dialog.
        assertEquals(menu.getString(R.string.CANT_DECLINE_BEFORE_TIME, 2), ShadowToast.getTextOfLatestToast())
    }
}
