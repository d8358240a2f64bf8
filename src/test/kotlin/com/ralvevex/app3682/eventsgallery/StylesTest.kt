/*
 * Robolectric tests that walk the events list into an event's details and its calendar, and the
 * gallery list into its pager, checking visible text on each screen. A RuleChain sets
 * BookingSteps.style before the test server starts. Each test launches the menu, waits for a list
 * through loaded, clicks into the next screen and reads the shown fragment through Launch.shown.
 */
package com.ralvevex.app3682.eventsgallery

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app3682.R
import com.ralvevex.app3682.booking.BookingSteps
import com.ralvevex.app3682.fragment.events.calendar.BaseEventCalendarFragment
import com.ralvevex.app3682.fragment.events.details.BaseEventDetailsFragment
import com.ralvevex.app3682.fragment.gallery.pager.BaseGalleryPagerFragment
import com.ralvevex.app3682.model.settings.NavigationItem
import com.ralvevex.app3682.testing.Drive
import com.ralvevex.app3682.testing.Launch
import com.ralvevex.app3682.testing.TestServer
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.fakes.RoboMenuItem

/** The events (Substance) and gallery (Substance, Violet) screens in their other styles. */
@RunWith(RobolectricTestRunner::class)
class StylesTest {
    /**
     * outerRule wraps the server rule, so the style rule's setup runs before the server's and its
     * teardown after.
     */
    @get:Rule val rules: RuleChain = RuleChain.outerRule(BookingSteps.style).around(TestServer())

    /**
     * Returns the same list once its adapter reports at least one item; a missing adapter counts
     * as zero, and a timeout fails with "list stays empty".
     */
    private fun loaded(list: RecyclerView) = list.also { check(Drive.until { (it.adapter?.itemCount ?: 0) > 0 }) { "list stays empty" } }

    @Test fun eventsDetailsAndCalendarSubstance() {
        val menu = Launch.menu()
        val list = loaded(Launch.open(menu, NavigationItem.MenuType.EVENTS).requireView().findViewById(R.id.recycler))
        // The !! throws if row 0 has no view holder yet.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        Drive.settle()
        val details = Launch.shown(menu) as BaseEventDetailsFragment
        assertTrue(Drive.texts(details.requireView()).contains("Cupping night"))
        // Calls the options handler directly with a Robolectric menu item, as a tap on the
        // calendar action would.
        details.onOptionsItemSelected(RoboMenuItem(R.id.menu_item_calendar))
        Drive.settle()
        val day = loaded((Launch.shown(menu) as BaseEventCalendarFragment).requireView().findViewById<RecyclerView>(R.id.events_recycler))
        // today's events show below the month: the list's first row is laid out with a height
        assertTrue(Drive.until { (day.findViewHolderForAdapterPosition(0)?.itemView?.height ?: 0) > 0 })
        assertTrue(Drive.texts(day).contains("Morning run + coffee"))
    }

    /**
     * Shared by both gallery tests; the style in effect comes from the rule chain.
     */
    private fun galleryPager() {
        val menu = Launch.menu()
        val files = loaded(Launch.open(menu, NavigationItem.MenuType.GALLERY).requireView().findViewById(R.id.recycler_view))
        // The click goes to the row's imageView, not the row itself.
        files.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.imageView).performClick()
        Drive.settle()
        val pager = (Launch.shown(menu) as BaseGalleryPagerFragment).requireView()
        // Any text inside likeLayout counts as the pager having rendered its like controls.
        assertTrue(Drive.texts(pager.findViewById(R.id.likeLayout)).isNotEmpty())
    }

    @Test fun galleryPagerSubstance() = galleryPager()

    @Test fun galleryPagerViolet() = galleryPager()
}
