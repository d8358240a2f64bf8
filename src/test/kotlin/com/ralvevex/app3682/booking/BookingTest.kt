/*
 * Drives the default booking flow against the test server. It covers listing a category's
 * services, an extra travelling with its service, a refused coupon, a missing time, a cash booking
 * with a coupon and a card deposit. confirmation reaches the confirmation screen through a chosen
 * staff member, using nextWithTheFirstFreeTime, which scans the times from the last one down.
 * myBookings counts the user's bookings through the app's repository, so a booking can be compared
 * before and after.
 */
package com.ralvevex.app3682.booking

import android.Manifest
import android.provider.CalendarContract
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app3682.R
import com.ralvevex.app3682.eventsgallery.SignIn
import com.ralvevex.app3682.booking.BookingSteps.loaded
import com.ralvevex.app3682.booking.BookingSteps.services
import com.ralvevex.app3682.booking.BookingSteps.tap
import com.ralvevex.app3682.activity.menu.MenuActivity
import com.ralvevex.app3682.fragment.booking.calendar.fragment.BaseBookingCalendarFragment
import com.ralvevex.app3682.fragment.booking.confirm.BaseBookingConfirmFragment
import com.ralvevex.app3682.stubserver.StubServer
import com.ralvevex.app3682.testing.Drive
import com.ralvevex.app3682.testing.Launch
import com.ralvevex.app3682.testing.TestServer
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.fakes.RoboCursor
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class BookingTest {
    @get:Rule val server = TestServer()

    /** "Back massage" (no extras) -> calendar -> its staff (after "any"), last free time -> confirmation. */
    private fun confirmation(menu: MenuActivity): BaseBookingConfirmFragment {
        // Row 1 is Back massage, which skips the extras step.
        tap(services(menu), 1)
        val calendar = (Launch.shown(menu) as BaseBookingCalendarFragment).requireView()
        // Staff position 0 is "any", so position 1 is the first named staff member.
        tap(loaded(calendar.findViewById(R.id.recycler_staff)), 1)
        return nextWithTheFirstFreeTime(menu, calendar)
    }

    private fun nextWithTheFirstFreeTime(menu: MenuActivity, calendar: View): BaseBookingConfirmFragment {
        val slots = loaded(calendar.findViewById(R.id.recycler_calendar))
        // the last free time (the first may begin while the test runs, and the server then drops
        // it): a busy one leaves the next button hidden
        (slots.adapter!!.itemCount - 1 downTo 0).first { i -> tap(slots, i); calendar.findViewById<View>(R.id.next_button).isShown }
        calendar.findViewById<View>(R.id.next_button).performClick()
        Drive.settle()
        // The cast fails unless the next button led to the confirmation screen.
        return Launch.shown(menu) as BaseBookingConfirmFragment
    }

    /** Signs the demo user in as the login dialog does; the user also lets the app use the calendar. */
    private fun signIn(menu: MenuActivity) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
        SignIn.demo(menu)
    }

    /** The user's bookings as the server lists them (the profile's bookings tab asks the same). */
    private fun myBookings(menu: MenuActivity): Int {
        // -1 marks that no reply has come yet, because an empty list gives 0.
        var mine = -1
        // A failed request throws with the server's message, which ends the test before the wait
        // below.
        menu.myAccountRepository.getMyAppointmentPaginationInfo(null, Dispatchers.Main, { mine = it.data.size }, { _, m -> error(m ?: "") })
        // Fails if the repository never replies.
        check(Drive.until { mine >= 0 })
        return mine
    }

    @Test fun aCategoryListsItsServices() {
        val menu = Launch.menu()
        val texts = Drive.texts(services(menu))
        // The text list is the assertion message, so a failure shows what the list held.
        assertTrue(texts.toString(), texts.containsAll(listOf("Classic massage", "Back massage")))
    }

    @Test fun extrasTravelWithTheServiceToTheCalendarAndTheBooking() {
        val menu = Launch.menu()
        signIn(menu)
        val list = services(menu)
        tap(list, 0)
        // After the tap, the service's own row holds its extras list and its next button.
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        tap(loaded(row.findViewById(R.id.recycler_additional_services)), 0)
        row.findViewById<View>(R.id.next_button).performClick()
        Drive.settle()
        val calendar = (Launch.shown(menu) as BaseBookingCalendarFragment).requireView()
        loaded(calendar.findViewById(R.id.recycler_calendar))
        // booked together with an extra, the service is not tied to one staff member
        assertFalse(calendar.findViewById<View>(R.id.recycler_staff).isShown)
        val confirm = nextWithTheFirstFreeTime(menu, calendar).requireView()
        confirm.findViewById<View>(R.id.confirm_button_booking).performClick()     // cash, the default
        assertTrue(Drive.until { ShadowToast.getTextOfLatestToast() == menu.getString(R.string.BOOKING_CONFIRMED) })
        var booked = listOf<String>()
        // Reads the names of the services stored with the last booking, in their order.
        StubServer.edit { db -> booked = db.getAsJsonArray("bookings").last().asJsonObject.getAsJsonArray("appointmentServices").map { it.asJsonObject.get("name").asString } }
        // The service comes first, followed by its extra.
        assertEquals(listOf("Classic massage", "Hot stones"), booked)
    }

    @Test fun anUnknownCouponIsRefusedWithTheServersMessage() {
        val menu = Launch.menu()
        val confirm = confirmation(menu).requireView()
        confirm.findViewById<EditText>(R.id.promo_code).setText("NOPE")
        confirm.findViewById<View>(R.id.apply_coupon_button).performClick()
        assertTrue(Drive.until { ShadowToast.getTextOfLatestToast() == menu.getString(R.string.ERROR_COUPON_CODE_IS_INVALID) })
    }

    @Test fun nextWithoutATimeAsksForOne() {
        val menu = Launch.menu()
        tap(services(menu), 1)
        val calendar = (Launch.shown(menu) as BaseBookingCalendarFragment).requireView()
        loaded(calendar.findViewById(R.id.recycler_calendar))
        // No time has been tapped, so next must refuse with the select-date toast instead of
        // moving on.
        calendar.findViewById<View>(R.id.next_button).performClick()
        assertEquals(menu.getString(R.string.SELECT_DATE), ShadowToast.getTextOfLatestToast())
    }

    @Test fun cashBookingWithACouponIsRecordedAndPutInTheDeviceCalendar() {
        val menu = Launch.menu()
        signIn(menu)
        // The count before booking, so the later check expects exactly one more.
        val before = myBookings(menu)
        // the device has a calendar to put the booking in
        shadowOf(menu.contentResolver).setCursor(CalendarContract.Calendars.CONTENT_URI, RoboCursor().apply { setColumnNames(listOf(CalendarContract.Calendars._ID)); setResults(arrayOf(arrayOf<Any>(1L))) })
        val confirm = confirmation(menu).requireView()
        // The confirmation must name the staff member chosen at position 1.
        assertTrue(Drive.texts(confirm).toString(), Drive.texts(confirm).contains("Ava Stone"))
        confirm.findViewById<EditText>(R.id.promo_code).setText("SPA5")
        confirm.findViewById<View>(R.id.apply_coupon_button).performClick()
        // Settles so the coupon reply is applied before cash is chosen and the booking is
        // confirmed.
        Drive.settle()
        confirm.findViewById<View>(R.id.cash).performClick()
        confirm.findViewById<View>(R.id.confirm_button_booking).performClick()
        // The latest toast is the assertion message, so a refusal shows its text.
        assertTrue(ShadowToast.getTextOfLatestToast(), Drive.until { ShadowToast.getTextOfLatestToast() == menu.getString(R.string.BOOKING_CONFIRMED) })
        // At least one insert must reach the content resolver, which shows the booking was written
        // to the device calendar.
        assertTrue(shadowOf(menu.contentResolver).insertStatements.isNotEmpty())
        // The server must now list exactly one more booking for the user.
        assertEquals(before + 1, myBookings(menu))
    }

    @Test fun cardDepositGoesToTheWebPayment() {
        val menu = Launch.menu()
        signIn(menu)
        val confirm = confirmation(menu).requireView()
        confirm.findViewById<View>(R.id.credit_card).performClick()
        confirm.findViewById<View>(R.id.confirm_button_booking).performClick()
        Drive.settle()
        // The payment choice appears in a fragment whose tag contains "Panel"; first throws if
        // none is shown.
        val panel = menu.supportFragmentManager.fragments.first { it.tag?.contains("Panel") == true }
        panel.requireView().findViewById<View>(R.id.btnDeposit).performClick()
        panel.requireView().findViewById<View>(R.id.btnConfirm).performClick()
        // The web payment screen is matched by its simple class name.
        assertTrue(Drive.until { Launch.shown(menu).javaClass.simpleName == "WebPaymentFragment" })
    }
}
