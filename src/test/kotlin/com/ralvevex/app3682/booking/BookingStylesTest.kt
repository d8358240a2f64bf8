package com.ralvevex.app3682.booking

import android.view.View
import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuActivity
import com.ralvevex.app3682.booking.BookingSteps.loaded
import com.ralvevex.app3682.booking.BookingSteps.services
import com.ralvevex.app3682.booking.BookingSteps.tap
import com.ralvevex.app3682.fragment.booking.additionalservices.VioletBookingAdditionalServicesFragment
import com.ralvevex.app3682.fragment.booking.calendar.fragment.BaseBookingCalendarFragment
import com.ralvevex.app3682.fragment.booking.services.SubstanceBookingAdditionalServicesPanelFragment
import com.ralvevex.app3682.testing.Drive
import com.ralvevex.app3682.testing.Launch
import com.ralvevex.app3682.testing.TestServer
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The extras step of the Substance (a panel) and Violet (a screen) booking styles. */
@RunWith(RobolectricTestRunner::class)
class BookingStylesTest {
    @get:Rule val rules: RuleChain = RuleChain.outerRule(BookingSteps.style).around(TestServer())

    private fun extrasLeadToTheCalendar(extras: (MenuActivity) -> View) {
        val menu = Launch.menu()
        tap(services(menu), 0)
        val root = extras(menu)
        tap(loaded(root.findViewById(R.id.recycler_additional_services)), 0)
        root.findViewById<View>(R.id.next_button).performClick()
        Drive.settle()
        val calendar = (Launch.shown(menu) as BaseBookingCalendarFragment).requireView()
        val dates = calendar.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_date)
        assertTrue(Drive.until { (dates.adapter?.itemCount ?: 0) > 0 })
    }

    @Test fun extrasPanelSubstance() = extrasLeadToTheCalendar { menu ->
        menu.supportFragmentManager.findFragmentByTag(SubstanceBookingAdditionalServicesPanelFragment.TAG)!!.requireView()
    }

    @Test fun extrasScreenViolet() = extrasLeadToTheCalendar { menu ->
        (Launch.shown(menu) as VioletBookingAdditionalServicesFragment).requireView()
    }
}
