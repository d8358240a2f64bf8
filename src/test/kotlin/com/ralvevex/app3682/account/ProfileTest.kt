/*
 * Exercises the signed-in user's own profile and its four tabs against the stub server. Each test
 * signs in, then opens My account again to reach the profile. It taps a tab through tab() and
 * works the list that tab shows, with booked() finding the seed's appointment row by its number.
 * Outcomes are read from the screens, from toasts and dialogs through Robolectric shadows, and
 * from the stub's stored data.
 */
package com.ralvevex.app3682.account

import android.Manifest
import android.view.View
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app3682.R
import com.ralvevex.app3682.fragment.history.myappointmentinfo.BaseMyAppointmentInfoFragment
import com.ralvevex.app3682.fragment.history.myappointmentlist.MyAppointmentListFragment
import com.ralvevex.app3682.fragment.history.myfeedlist.MyFeedListFragment
import com.ralvevex.app3682.fragment.history.mypurchaseinfo.BaseMyPurchaseInfoFragment
import com.ralvevex.app3682.fragment.history.mypurchaselist.MyPurchaseListFragment
import com.ralvevex.app3682.fragment.history.mywishlist.MyWishListFragment
import com.ralvevex.app3682.fragment.profile.myprofile.BaseMyProfileFragment
import com.ralvevex.app3682.fragment.shop.productdetails.base.BaseProductDetailsFragment
import com.ralvevex.app3682.model.settings.NavigationItem
import com.ralvevex.app3682.stubserver.StubServer
import com.ralvevex.app3682.testing.Drive
import com.ralvevex.app3682.testing.Launch
import com.ralvevex.app3682.testing.TestServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import androidx.appcompat.app.AlertDialog
import android.content.DialogInterface
import org.robolectric.shadows.ShadowToast
import com.ralvevex.app3682.activity.menu.MenuActivity

@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    @get:Rule val server = TestServer()

    private fun openProfile(): Pair<MenuActivity, BaseMyProfileFragment> {
        val menu = Launch.menu()
        // My account opens the sign-in form while logged out, so it is opened a second time, once
        // the account exists, to reach the profile.
        AccountDrive.loggedIn(menu)
        Launch.open(menu, NavigationItem.MenuType.MY_ACCOUNT)
        return menu to AccountDrive.await<BaseMyProfileFragment>(menu)
    }

    /** Taps the profile tab at [position] and returns the list it shows. */
    private inline fun <reified T : androidx.fragment.app.Fragment> tab(menu: MenuActivity, profile: BaseMyProfileFragment, position: Int, list: Int): RecyclerView {
        // The tab row is clicked and the screen it opens is awaited by type. Its list must then
        // fill, or the check fails and names the screen.
        AccountDrive.row(profile.requireView().findViewById(R.id.tab_recycler), position).performClick()
        val screen = AccountDrive.await<T>(menu)
        val rv = screen.requireView().findViewById<RecyclerView>(list)
        check(Drive.until { (rv.adapter?.itemCount ?: 0) > 0 }) { "${T::class.java.simpleName} is empty" }
        return rv
    }

    /** The row of the seed's booked appointment (5001). */
    private fun booked(list: RecyclerView): View =
        (0 until list.adapter!!.itemCount).map { AccountDrive.row(list, it) }.first { row -> Drive.texts(row).any { it.contains("5001") } }

    @Test fun myProfileShowsMeAndTheFourTabs() {
        val (menu, profile) = openProfile()
        assertTrue(Drive.until { Drive.texts(profile.requireView()).any { it.contains("Dana") } })
        assertEquals(4, profile.requireView().findViewById<RecyclerView>(R.id.tab_recycler).adapter!!.itemCount)
        // Tab positions 0 to 3 open posts, purchases, appointments and the wishlist, in that
        // order.
        val posts = tab<MyFeedListFragment>(menu, profile, 0, R.id.userProfileList_recycler)
        val post = AccountDrive.row(posts, 0)
        assertTrue(Drive.texts(post).contains("My first visit, lovely place."))
        val likes = post.findViewById<TextView>(R.id.likes_count).text.toString()
        post.findViewById<View>(R.id.like_button).performClick()                 // like my own post
        // The row is fetched again on each poll, because the list may rebind it with a new view
        // after the like.
        assertTrue(Drive.until { AccountDrive.row(posts, 0).findViewById<TextView>(R.id.likes_count).text.toString() != likes })
    }

    @Test fun myPurchasesListAndDetails() {
        val (menu, profile) = openProfile()
        val list = tab<MyPurchaseListFragment>(menu, profile, 1, R.id.recycler)
        val row = AccountDrive.row(list, 0)
        // Only digits are compared, so any prefix the label adds to the order id is ignored.
        assertEquals("401", row.findViewById<TextView>(R.id.purchase_id).text.toString().filter { it.isDigit() })
        row.performClick()
        val info = AccountDrive.await<BaseMyPurchaseInfoFragment>(menu)
        assertTrue(Drive.until { Drive.texts(info.requireView()).any { it.contains("Flat white") } })
        assertTrue(Drive.texts(info.requireView()).none { "%" in it })   // no unfilled format text
    }

    @Test fun myAppointmentsCancelWithinTheWindow() {
        val (menu, profile) = openProfile()
        val list = tab<MyAppointmentListFragment>(menu, profile, 2, R.id.recycler)
        assertEquals(2, list.adapter!!.itemCount)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(     // the user lets the app edit the calendar
            Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
        booked(list).findViewById<View>(R.id.appointment_status).performClick()
        // Tapping the status of a cancellable booking asks for confirmation first.
        val confirm = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(confirm.isShowing)
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(Drive.until { ShadowToast.getTextOfLatestToast() == menu.getString(R.string.APPOINTMENT_WAS_DECLINED) })
        var status = -1
        // edit only reads here. The test expects the first stored booking to be the cancelled one,
        // now with status 1.
        StubServer.edit { db -> status = db.getAsJsonArray("bookings")[0].asJsonObject.get("status").asInt }
        assertEquals(1, status)
    }

    @Test fun appointmentPastTheCancellationWindowIsKept() {
        // The flag is changed in the stub before sign-in, so the list loads the booking as no
        // longer cancellable.
        StubServer.edit { db -> db.getAsJsonArray("bookings")[0].asJsonObject.addProperty("isAbleToCancel", false) }
        val (menu, profile) = openProfile()
        val list = tab<MyAppointmentListFragment>(menu, profile, 2, R.id.recycler)
        booked(list).findViewById<View>(R.id.appointment_status).performClick()
        // Instead of a dialog, a toast built from CANT_DECLINE_BEFORE_TIME with the argument 2 is
        // shown.
        assertEquals(menu.getString(R.string.CANT_DECLINE_BEFORE_TIME, 2), ShadowToast.getTextOfLatestToast())
    }

    @Test fun appointmentDetailsOpenFromTheList() {
        val (menu, profile) = openProfile()
        val list = tab<MyAppointmentListFragment>(menu, profile, 2, R.id.recycler)
        booked(list).performClick()
        val info = AccountDrive.await<BaseMyAppointmentInfoFragment>(menu)
        val shown = Drive.until { Drive.texts(info.requireView()).any { it.contains("Classic massage") } }
        // On failure the message lists every text the details screen shows.
        assertTrue(Drive.texts(info.requireView()).toString(), shown)
    }

    @Test fun myWishlistOpensTheProduct() {
        val (menu, profile) = openProfile()
        val list = tab<MyWishListFragment>(menu, profile, 3, R.id.my_wish_list_recycler)
        AccountDrive.row(list, 0).findViewById<View>(R.id.product_container).performClick()
        // await fails the test if the product details screen never shows, so no assertion follows.
        AccountDrive.await<BaseProductDetailsFragment>(menu)
    }
}
