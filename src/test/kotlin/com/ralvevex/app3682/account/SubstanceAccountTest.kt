/*
 * Checks the profile screen under the Substance style. A signed-in user opens My account, and the
 * tab list must show four tabs. Tab 1 must open a purchase list with one entry, and tab 2 an
 * appointment list with two entries.
 */
package com.ralvevex.app3682.account

import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app3682.R
import com.ralvevex.app3682.fragment.history.myappointmentlist.MyAppointmentListFragment
import com.ralvevex.app3682.fragment.history.mypurchaselist.MyPurchaseListFragment
import com.ralvevex.app3682.fragment.profile.myprofile.substance.SubstanceMyProfileFragment
import com.ralvevex.app3682.model.settings.NavigationItem
import com.ralvevex.app3682.testing.Drive
import com.ralvevex.app3682.testing.Launch
import com.ralvevex.app3682.testing.TestServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SubstanceAccountTest {
    /**
     * SubstanceStyle is the outer rule, so stub.style is set before TestServer starts and is
     * cleared only after the server stops.
     */
    @get:Rule val rules: RuleChain = RuleChain.outerRule(SubstanceStyle()).around(TestServer())

    @Test fun substanceSignInThenProfileTabsShowPurchasesAndAppointments() {
        val menu = Launch.menu()
        AccountDrive.loggedIn(menu)
        Launch.open(menu, NavigationItem.MenuType.MY_ACCOUNT)
        val profile = AccountDrive.await<SubstanceMyProfileFragment>(menu)
        val tabs = profile.requireView().findViewById<RecyclerView>(R.id.tab_recycler)
        // Four tabs must load before any tab is tapped; a missing adapter counts as zero.
        assertTrue(Drive.until { (tabs.adapter?.itemCount ?: 0) == 4 })
        // Tab 1 opens the purchases list.
        AccountDrive.row(tabs, 1).performClick()
        val purchases = AccountDrive.await<MyPurchaseListFragment>(menu).requireView().findViewById<RecyclerView>(R.id.recycler)
        assertTrue(Drive.until { purchases.adapter?.itemCount == 1 })
        // Tab 2 opens the appointments list.
        AccountDrive.row(tabs, 2).performClick()
        val bookings = AccountDrive.await<MyAppointmentListFragment>(menu).requireView().findViewById<RecyclerView>(R.id.recycler)
        assertTrue(Drive.until { bookings.adapter?.itemCount == 2 })
        // This repeats the count as an equality, so a failure reports the actual number.
        assertEquals(2, bookings.adapter!!.itemCount)
    }
}
