/*
 * Runs the booking flow under the Substance and Violet styles. Each test gets its style from its
 * name suffix through BookingSteps.style, which wraps TestServer so the server starts with that
 * style. extrasLeadToTheCalendar picks the first service and its first extra from a style-specific
 * view, then checks that the calendar lists dates. cashBookingIsConfirmedAndListed books the
 * second service in cash and checks that the new booking heads My appointments.
 */
package com.ralvevex.app3682.booking

import android.Manifest
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app3682.account.AccountDrive
import com.ralvevex.app3682.eventsgallery.SignIn
import com.ralvevex.app3682.fragment.booking.confirm.BaseBookingConfirmFragment
import com.ralvevex.app3682.fragment.history.myappointmentlist.MyAppointmentListFragment
import com.ralvevex.app3682.fragment.profile.myprofile.BaseMyProfileFragment
import com.ralvevex.app3682.model.settings.NavigationItem
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuActivity
import com.ralvevex.app3682.booking.BookingSteps.loaded
import com.ralvevex.app3682.booking.BookingSteps.services
import com.ralvevex.app3682.booking.BookingSteps.tap
import com.ralvevex.app3682.fragment.booking.additionalservices.VioletBookingAdditionalServicesFragment
import com.ralvevex.app3682.fragment.booking.calendar.fragment.BaseBookingCalendarFragment
import com.ralvevex.app3682.fragment.booking.services.SubstanceBookingAdditionalServicesPanelFragment
import com.ralvevex.app3682.stubserver.StubServer
import com.ralvevex.app3682.testing.Drive
import com.ralvevex.app3682.testing.Launch
import com.ralvevex.app3682.testing.TestServer
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The Substance and Violet booking styles: the extras step (a panel, a screen) and a cash booking. */
@RunWith(RobolectricTestRunner::class)
class BookingStylesTest {
    /**
     * The style rule must be the outer one, so stub.style is set before the server starts.
     */
    @get:Rule val rules: RuleChain = RuleChain.outerRule(BookingSteps.style).around(TestServer())

    /**
     * extras returns the root view that holds the extras list and the next button, which differs
     * by style.
     */
    private fun extrasLeadToTheCalendar(extras: (MenuActivity) -> View) {
        val menu = Launch.menu()
        tap(services(menu), 0)
        val root = extras(menu)
        // Waits for the extras to load and picks the first one before moving on.
        tap(loaded(root.findViewById(R.id.recycler_additional_services)), 0)
        root.findViewById<View>(R.id.next_button).performClick()
        Drive.settle()
        // The cast fails if the next button led anywhere other than the calendar.
        val calendar = (Launch.shown(menu) as BaseBookingCalendarFragment).requireView()
        val dates = calendar.findViewById<RecyclerView>(R.id.recycler_date)
        assertTrue(Drive.until { (dates.adapter?.itemCount ?: 0) > 0 })
    }

    /**
     * In Substance the extras sit in a panel fragment found by its tag; the double bang fails if
     * that panel was never added.
     */
    @Test fun extrasPanelSubstance() = extrasLeadToTheCalendar { menu ->
        menu.supportFragmentManager.findFragmentByTag(SubstanceBookingAdditionalServicesPanelFragment.TAG)!!.requireView()
    }

    /** Back massage at its last time, paid in cash: the confirmation, then the booking among My appointments. */
    private fun cashBookingIsConfirmedAndListed() {
        val menu = Launch.menu()
        // Grants calendar read and write before booking, as BookingTest's signIn does for the same
        // flow.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
        SignIn.demo(menu)
        // Row 1 is the service that has no extras, so the tap leads straight to the calendar.
        tap(services(menu), 1)
        val calendar = (Launch.shown(menu) as BaseBookingCalendarFragment).requireView()
        val times = loaded(calendar.findViewById(R.id.recycler_time))
        tap(times, times.adapter!!.itemCount - 1)   // the first time may begin meanwhile, and the server then drops it
        calendar.findViewById<View>(R.id.next_button).performClick()
        Drive.settle()
        val confirm = (Launch.shown(menu) as BaseBookingConfirmFragment).requireView()
        confirm.findViewById<View>(R.id.cash).performClick()
        // Settles after choosing cash so the choice is applied before the booking is confirmed.
        Drive.settle(500)
        confirm.findViewById<View>(R.id.confirm_button_booking).performClick()
        assertTrue(Drive.until { ShadowToast.getTextOfLatestToast() == menu.getString(R.string.BOOKING_CONFIRMED) })
        Launch.open(menu, NavigationItem.MenuType.MY_ACCOUNT)
        // Tab 2 of the profile opens the appointments list.
        AccountDrive.row(AccountDrive.await<BaseMyProfileFragment>(menu).requireView().findViewById(R.id.tab_recycler), 2).performClick()
        val mine = AccountDrive.await<MyAppointmentListFragment>(menu).requireView().findViewById<RecyclerView>(R.id.recycler)
        // the booking the server recorded heads the list
        var booked = ""
        // The last booking stored on the server is the one this test just made, so its id is the
        // one to look for.
        StubServer.edit { db -> booked = db.getAsJsonArray("bookings").last().asJsonObject.get("bookingId").asString }
        // Three rows means the seed's two bookings plus the new one.
        assertTrue(Drive.until { mine.adapter?.itemCount == 3 })
        // The new booking must be in row 0; any text in that row containing its id is enough.
        assertTrue(Drive.texts(AccountDrive.row(mine, 0)).any { it.contains(booked) })
    }

    @Test fun cashBookingSubstance() = cashBookingIsConfirmedAndListed()

    @Test fun cashBookingViolet() = cashBookingIsConfirmedAndListed()

    /**
     * In Violet the extras are a full screen, so the view is the one now shown.
     */
    @Test fun extrasScreenViolet() = extrasLeadToTheCalendar { menu ->
        (Launch.shown(menu) as VioletBookingAdditionalServicesFragment).requireView()
    }
}
