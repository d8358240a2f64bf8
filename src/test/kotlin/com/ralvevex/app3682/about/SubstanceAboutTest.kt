/*
 * Checks that the about screen and the add-on page show their seed content when the app runs in
 * the Substance style.
 */
package com.ralvevex.app3682.about

import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app3682.R
import com.ralvevex.app3682.account.SubstanceStyle
import com.ralvevex.app3682.fragment.about.aboutus.SubstanceAboutUsFragment
import com.ralvevex.app3682.fragment.addon.SubstanceAddonFragment
import com.ralvevex.app3682.fragment.addon.page.PageFragment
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
class SubstanceAboutTest {
    /**
     * SubstanceStyle is the outer rule, so it is in effect before TestServer starts and until
     * after it stops.
     */
    @get:Rule val rules: RuleChain = RuleChain.outerRule(SubstanceStyle()).around(TestServer())

    @Test fun substanceAboutAndPageShowTheirContent() {
        val menu = Launch.menu()
        val about = Launch.open(menu, NavigationItem.MenuType.ABOUT) as SubstanceAboutUsFragment
        assertTrue(Drive.until { Drive.texts(about.requireView()).contains("hello@example.com") })
        // The time table list is expected to hold 7 rows once the contact text shows.
        assertEquals(7, about.requireView().findViewById<RecyclerView>(R.id.time_table_recycler).adapter!!.itemCount)
        val page = Launch.open(menu, NavigationItem.MenuType.ADDONS) as SubstanceAddonFragment
        assertTrue(Drive.until {
            // Any page fragment counts here, visible or not, as long as its sections list holds 2
            // rows.
            page.childFragmentManager.fragments.filterIsInstance<PageFragment>().any { p ->
                p.view?.findViewById<RecyclerView>(R.id.sections_recycler_view)?.adapter?.itemCount == 2 }
        })
    }
}
