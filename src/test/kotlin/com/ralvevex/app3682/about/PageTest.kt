/*
 * Drives the add-on page in Robolectric against the stub server. Each test opens the menu's
 * add-ons entry, waits for the visible tab's sections list and works its rows through real clicks.
 * Results are checked on what the app shows, on the intents it starts, and on what the stub
 * stored, read back through StubServer.edit. Rows must be scrolled into place with row() before
 * their views exist. Stub data must be edited before openPage() so the page loads it.
 */
package com.ralvevex.app3682.about

import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuActivity
import com.ralvevex.app3682.fragment.addon.BaseAddonFragment
import com.ralvevex.app3682.fragment.addon.page.PageFragment
import com.ralvevex.app3682.model.settings.NavigationItem
import com.ralvevex.app3682.stubserver.StubServer
import com.ralvevex.app3682.testing.Drive
import com.ralvevex.app3682.testing.Launch
import com.ralvevex.app3682.testing.TestServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowToast
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PageTest {
    @get:Rule val server = TestServer()

    private fun openPage(): Pair<MenuActivity, BaseAddonFragment> {
        val menu = Launch.menu()
        val page = Launch.open(menu, NavigationItem.MenuType.ADDONS) as BaseAddonFragment
        return menu to page
    }

    private fun sections(page: BaseAddonFragment, tab: Int = 0): RecyclerView {
        var rv: RecyclerView? = null
        Drive.until {
            // Only a resumed page counts, and only if its view's parent is shown or is not a View
            // at all, so pages of tabs out of sight are skipped.
            rv = page.childFragmentManager.fragments.filterIsInstance<PageFragment>()
                .firstOrNull { it.isResumed && it.view != null && (it.view!!.parent as? View)?.isShown != false }
                ?.requireView()?.findViewById(R.id.sections_recycler_view)
            (rv?.adapter?.itemCount ?: 0) > 0
        }
        // rv is null only if no such page was ever found; a page whose list stayed empty is still
        // returned.
        return rv ?: error("no sections shown")
    }

    private fun row(rv: RecyclerView, i: Int): View {
        // Rows off screen have no view holder until the list scrolls to them and lays them out.
        rv.scrollToPosition(i)
        check(Drive.until { rv.findViewHolderForAdapterPosition(i) != null }) { "row $i: h=${rv.height} children=${rv.childCount} items=${rv.adapter?.itemCount}" }
        return rv.findViewHolderForAdapterPosition(i)!!.itemView
    }

    @Test fun pageShowsTabsSectionsAndOpensLinks() {
        val (_, page) = openPage()
        val rv = sections(page)
        val avocado = row(rv, 1)
        assertTrue(Drive.texts(avocado).contains("Avocado toast"))
        val link = avocado.findViewById<RecyclerView>(R.id.buttons_recycler_view)
        // The link buttons sit in a nested list that binds its own rows, so its first holder is
        // awaited before the click.
        Drive.until { link.findViewHolderForAdapterPosition(0) != null }
        link.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.section_link_btn).performClick()
        // Clicking a link button is expected to start an intent whose data is that button's link.
        assertEquals("https://example.com/order", Drive.nextStarted()?.data?.toString())
        val granola = row(rv, 0)
        assertTrue(Drive.texts(granola).contains("Granola bowl"))
        granola.findViewById<View>(R.id.multi_section_iv).performClick()          // full-screen gallery
        assertTrue(Drive.nextStarted()!!.component!!.className.contains("Gallery"))
        val tabs = page.requireView().findViewById<com.google.android.material.tabs.TabLayout>(R.id.tabs)
        assertEquals(listOf("Breakfast", "Lunch"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
    }

    @Test fun sectionsArePaginated() {
        StubServer.edit { db ->
            val table = db.getAsJsonArray("appPageSections")
            // Fifteen sections, ids 300 to 314, go into tab 211 before the page opens, so they are
            // part of its first load.
            for (id in 300 until 315) table.add(JsonObject().apply {
                addProperty("id", id); addProperty("_tabId", 211); addProperty("title", "Dish $id")
                addProperty("description", "d"); add("attachments", JsonArray()); add("buttons", JsonArray())
                addProperty("displayButtonsAsLink", false)
            })
        }
        val (_, page) = openPage()
        val rv = sections(page)
        // The first load stops at 10 rows. Showing row 9, the last one, loads the next page, which
        // the test expects to bring the total to 17.
        assertEquals(10, rv.adapter!!.itemCount)
        row(rv, 9)
        assertTrue(Drive.until { rv.adapter!!.itemCount == 17 })
    }

    @Test fun selectedSectionsAreEmailed() {
        val (_, page) = openPage()
        val rv = sections(page)
        val root = page.requireView()
        root.findViewById<View>(R.id.share_page_view).performClick()      // nothing selected: nothing sent
        row(rv, 1).findViewById<View>(R.id.section_send_by_email_tv).performClick()
        root.findViewById<EditText>(R.id.share_email_et).setText("friend@example.com")
        root.findViewById<View>(R.id.share_page_view).performClick()
        var sent: JsonArray? = null
        // edit is used here only to read the stored emails; the loop ends once the share request
        // has reached the stub.
        assertTrue(Drive.until { StubServer.edit { sent = it.getAsJsonArray("pageEmails") }; sent != null })
        // A single stored email shows that the first click, with no section ticked, sent nothing.
        assertEquals(1, sent!!.size())
        val mail = sent!![0].asJsonObject
        assertEquals("friend@example.com", mail.get("userEmail").asString)
        // Only the ticked section's id, 232, is sent.
        assertEquals("[232]", mail.get("pageSectionIds").toString())
    }

    @Test fun invalidEmailIsRefusedBeforeAnyCall() {
        val (menu, page) = openPage()
        row(sections(page), 1).findViewById<View>(R.id.section_send_by_email_tv).performClick()
        page.requireView().findViewById<EditText>(R.id.share_email_et).setText("friend@")
        page.requireView().findViewById<View>(R.id.share_page_view).performClick()
        // An address without a domain is refused with the EMPTY_FIELD toast.
        assertEquals(menu.getString(R.string.EMPTY_FIELD), ShadowToast.getTextOfLatestToast())
        // The pause gives any request time to reach the stub before the test checks that none did.
        Drive.settle(500)
        StubServer.edit { assertNull(it.getAsJsonArray("pageEmails")) }
    }
}
