/*
 * Robolectric tests of the events screens: paging of the list, attending and unattending, the
 * details screen, sending a signed-out user to sign in, and the calendar. events opens the EVENTS
 * screen and waits for its first items; row scrolls to a position, settles, and returns the
 * laid-out row. Attend state is checked after reopening the list so it comes from the server, not
 * the old views. The server's events give a first page of ten, a second of two, with "Cupping
 * night" first.
 */
package com.ralvevex.app3682.eventsgallery

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.maps.MapActivity
import com.ralvevex.app3682.activity.menu.MenuActivity
import com.ralvevex.app3682.fragment.account.MyAccountFragment
import com.ralvevex.app3682.fragment.events.calendar.BaseEventCalendarFragment
import com.ralvevex.app3682.fragment.events.details.BaseEventDetailsFragment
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
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class EventsTest {
    @get:Rule val server = TestServer()

    private fun events(menu: MenuActivity): RecyclerView {
        val list = Launch.open(menu, NavigationItem.MenuType.EVENTS).requireView().findViewById<RecyclerView>(R.id.recycler)
        // check turns a timed-out wait into an IllegalStateException with "no events shown".
        check(Drive.until { (list.adapter?.itemCount ?: 0) > 0 }) { "no events shown" }
        return list
    }

    private fun row(list: RecyclerView, i: Int): View {
        // The 300 ms settle lets the scroll lay out the row; the !! throws if it is still not laid
        // out.
        list.scrollToPosition(i); Drive.settle(300)
        return list.findViewHolderForAdapterPosition(i)!!.itemView
    }

    @Test fun eventsArePagedByTheLastEventId() {
        val list = events(Launch.menu())
        // The first page arrives whole, so ten items show as soon as any do.
        assertEquals(10, list.adapter!!.itemCount)
        assertTrue(Drive.texts(row(list, 0)).contains("Cupping night"))
        // Showing the last loaded row triggers the next page, which brings the total from 10 to
        // 12.
        row(list, 9)
        assertTrue(Drive.until { list.adapter!!.itemCount == 12 })
    }

    @Test fun attendAndUnattendAreKeptByTheServer() {
        val menu = Launch.menu()
        SignIn.demo(menu)
        var list = events(menu)
        row(list, 0).findViewById<View>(R.id.container_attend).performClick()
        val attending = menu.getString(R.string.ATTENDING)
        assertTrue(Drive.until { Drive.texts(row(list, 0)).contains(attending) })
        // A freshly opened list reloads from the server, so "attending" there is the server's
        // state.
        list = events(menu).also { Drive.settle() }
        assertTrue(Drive.texts(row(list, 0)).contains(attending))
        row(list, 0).findViewById<View>(R.id.container_attend).performClick()
        assertTrue(Drive.until { Drive.texts(row(list, 0)).contains(menu.getString(R.string.ATTEND)) })
    }

    @Test fun detailsOfAnAttendedEventOfferToUnattend() {
        val menu = Launch.menu()
        SignIn.demo(menu)
        row(events(menu), 0).findViewById<View>(R.id.container_attend).performClick()
        Drive.settle()
        // The list is reopened after attending, so the details open with the server's attend state
        // and no wait is needed below.
        row(events(menu).also { Drive.settle() }, 0).performClick()
        Drive.settle()
        val details = (Launch.shown(menu) as BaseEventDetailsFragment).requireView()
        assertTrue(Drive.texts(details).contains(menu.getString(R.string.ATTENDING)))
        details.findViewById<View>(R.id.container_attend).performClick()
        assertTrue(Drive.until { Drive.texts(details).contains(menu.getString(R.string.ATTEND)) })
    }

    @Test fun attendingWithoutAnAccountLeadsToSignIn() {
        val menu = Launch.menu()
        val list = events(menu)
        // Tapped while signed out.
        row(list, 0).findViewById<View>(R.id.container_attend).performClick()
        // The refusal comes back before the main looper runs again, as the app's own order has it:
        // the request's coroutine starts (and hears the 401) before the menu's 401 handler leaves
        // the screen. Otherwise the screen could be gone before the refusal reaches it.
        Thread.sleep(1_000)
        // the server's refusal (401) is shown, and the menu opens the sign-in screen
        val refused = list.context.getString(R.string.ERROR_AN_INTERNAL_SERVER_ERROR)
        // Both conditions are polled together: the refusal's toast and the sign-in screen shown by
        // the menu.
        assertTrue(Drive.until { ShadowToast.getTextOfLatestToast() == refused && Launch.shown(menu) is MyAccountFragment })
    }

    @Test fun detailsShowTheEventItsMapAndShare() {
        val menu = Launch.menu()
        row(events(menu), 0).performClick()
        Drive.settle()
        val details = Launch.shown(menu) as BaseEventDetailsFragment
        val texts = Drive.texts(details.requireView())
        assertTrue(texts.toString(), texts.containsAll(listOf("Cupping night", "Taste five single origins side by side.", "12 Harbor Street, Portsmouth")))
        details.requireView().findViewById<View>(R.id.container_location).performClick()
        // The location row starts MapActivity.
        assertEquals(MapActivity::class.java.name, Drive.nextStarted()!!.component!!.className)
        details.requireView().findViewById<View>(R.id.container_share).performClick()
        val share = Drive.nextStarted()!!
        // Share is wrapped in a chooser intent.
        assertEquals(Intent.ACTION_CHOOSER, share.action)
    }

    @Test fun calendarMarksEventDaysAndListsTodaysEvents() {
        val menu = Launch.menu()
        row(events(menu), 0).performClick()
        Drive.settle()
        (Launch.shown(menu) as BaseEventDetailsFragment).onOptionsItemSelected(RoboMenuItem(R.id.menu_item_calendar))
        Drive.settle()
        val calendar = Launch.shown(menu) as BaseEventCalendarFragment
        val root = calendar.requireView()
        val day = root.findViewById<RecyclerView>(R.id.events_recycler)
        // The day's list loads asynchronously after the calendar opens.
        assertTrue(Drive.until { (day.adapter?.itemCount ?: 0) > 0 })
        assertTrue(Drive.texts(day).contains("Morning run + coffee"))
        val marked = root.findViewById<com.ralvevex.app3682.view.EventCalendarView>(R.id.calendar).selectedDates
        // At least one date is marked for the days with events.
        assertTrue(marked.toString(), marked.isNotEmpty())
    }
}
