/*
 * Robolectric tests of the profile's purchases and wishlist tabs for a signed-in account. The tab
 * helper signs in, opens My account, taps a tab in tab_recycler and waits for the target
 * fragment's list to lay out its first row. Each test deletes that row in the app and then checks
 * both the adapter and the matching JSON table on the stub server through rows().
 */
package com.ralvevex.app3682.shop

import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app3682.R
import com.ralvevex.app3682.account.AccountDrive
import com.ralvevex.app3682.activity.menu.MenuActivity
import com.ralvevex.app3682.fragment.history.mypurchaselist.MyPurchaseListFragment
import com.ralvevex.app3682.fragment.history.mywishlist.MyWishListFragment
import com.ralvevex.app3682.fragment.profile.myprofile.BaseMyProfileFragment
import com.ralvevex.app3682.model.settings.NavigationItem
import com.ralvevex.app3682.stubserver.StubServer
import com.ralvevex.app3682.testing.Drive
import com.ralvevex.app3682.testing.Launch
import com.ralvevex.app3682.testing.TestServer
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The shop side of the profile's tabs: my purchases and my wishlist. */
@RunWith(RobolectricTestRunner::class)
class HistoryTest {
    @get:Rule val server = TestServer()

    /** Signs in, opens the profile tab at [tab] and returns its list with its first row laid out. */
    private inline fun <reified T : Fragment> tab(tab: Int, list: Int): RecyclerView {
        // Every call starts a new menu, so each test passes through sign-in again.
        val menu: MenuActivity = Launch.menu()
        ShopDrive.signIn(menu)
        Launch.open(menu, NavigationItem.MenuType.MY_ACCOUNT)
        // The [tab] index is a position in the profile's tab list; 1 leads to purchases and 3 to
        // the wishlist in the tests below.
        AccountDrive.row(AccountDrive.await<BaseMyProfileFragment>(menu).requireView().findViewById(R.id.tab_recycler), tab).performClick()
        val rv = AccountDrive.await<T>(menu).requireView().findViewById<RecyclerView>(list)
        // Waiting for row 0 ensures the list is non-empty before a test acts on it.
        AccountDrive.row(rv, 0)
        return rv
    }

    private fun rows(table: String): Int {
        var n = 0
        // StubServer.edit hands over the server's JSON store in a lambda, so the size is carried
        // out through a captured var.
        StubServer.edit { db -> n = db.getAsJsonArray(table).size() }
        return n
    }

    @Test fun deletedPurchaseLeavesTheListAndTheServer() {
        val list = tab<MyPurchaseListFragment>(1, R.id.recycler)
        // A long click deletes the purchase with no confirmation step.
        AccountDrive.row(list, 0).performLongClick()
        assertTrue(Drive.until { list.adapter!!.itemCount == 0 })
        assertTrue(rows("purchases") == 0)
    }

    @Test fun wishRemovedFromTheWishlistTab() {
        val list = tab<MyWishListFragment>(3, R.id.my_wish_list_recycler)
        AccountDrive.row(list, 0).findViewById<View>(R.id.product_delete_action).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(Drive.until { list.adapter!!.itemCount == 0 })
        assertTrue(rows("wishes") == 0)
    }
}
