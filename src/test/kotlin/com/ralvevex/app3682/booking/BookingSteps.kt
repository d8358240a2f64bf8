/*
 * Holds the booking steps the booking tests share. loaded waits for a list to show rows, and tap
 * scrolls to a row and clicks it, or a view inside it. services chains both to go from BOOKING
 * through the first category to its services list. style is a rule that sets stub.style from the
 * test method's name.
 */
package com.ralvevex.app3682.booking

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuActivity
import com.ralvevex.app3682.fragment.booking.services.BaseBookingServicesFragment
import com.ralvevex.app3682.model.settings.NavigationItem
import com.ralvevex.app3682.testing.Drive
import com.ralvevex.app3682.testing.Launch
import org.junit.rules.TestRule
import org.junit.runners.model.Statement

/** The booking screens' steps, shared by the booking tests. */
object BookingSteps {
    /**
     * Fails with IllegalStateException "list stays empty" when Drive.until gives up; otherwise it
     * returns the same list, so calls can be chained.
     */
    fun loaded(list: RecyclerView) = list.also { check(Drive.until { (it.adapter?.itemCount ?: 0) > 0 }) { "list stays empty" } }

    fun tap(list: RecyclerView, i: Int, id: Int? = null) {
        // Scrolling first makes sure the row is laid out; findViewHolderForAdapterPosition returns
        // null for positions without a bound view, and the double bang turns that into an
        // exception.
        list.scrollToPosition(i); Drive.settle(300)
        val item = list.findViewHolderForAdapterPosition(i)!!.itemView
        (if (id == null) item else item.findViewById<View>(id)).performClick()
        Drive.settle()
    }

    /** BOOKING -> first category -> its services. */
    fun services(menu: MenuActivity): RecyclerView {
        // Opens BOOKING, waits for its categories and taps the first one.
        tap(loaded(Launch.open(menu, NavigationItem.MenuType.BOOKING).requireView().findViewById(R.id.recycler)), 0)
        // The screen shown after the tap must be a BaseBookingServicesFragment, or the cast
        // throws.
        return loaded((Launch.shown(menu) as BaseBookingServicesFragment).requireView().findViewById(R.id.recycler))
    }

    /** Tests whose name ends in Substance or Violet run against a server with that style. */
    val style = TestRule { base, test ->
        object : Statement() {
            override fun evaluate() {
                // For example, cashBookingViolet gives "2" and extrasPanelSubstance gives "1"; any
                // other name leaves the property unset.
                val style = when { test.methodName.endsWith("Substance") -> "1"; test.methodName.endsWith("Violet") -> "2"; else -> null }
                style?.let { System.setProperty("stub.style", it) }
                // The finally block clears the property even when the test fails, so a style
                // cannot carry over into the next test.
                try { base.evaluate() } finally { System.clearProperty("stub.style") }
            }
        }
    }
}
