/*
 * Robolectric tests of the cart, each starting from Launch.menu() against the TestServer rule.
 * ShopDrive.cartWithFlatWhite walks Shop > Drinks > Coffee, opens Flat white, adds it and follows
 * the shopping dialog's "go to cart" button to the cart screen. The tests then check the cart's
 * count and total, removal, that the cart survives navigation, and that it is stored and restored
 * across activities. Each wait goes through Drive.until, which runs the main looper in 50 ms steps
 * and returns false after 15 s, so every assertTrue around it turns a timeout into a failure.
 */
package com.ralvevex.app3682.shop

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuActivity
import com.ralvevex.app3682.model.settings.NavigationItem
import com.ralvevex.app3682.testing.Drive
import com.ralvevex.app3682.testing.Launch
import com.ralvevex.app3682.testing.TestServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CartTest {
    /**
     * Each test runs inside this rule; the names and prices asserted here are whatever its server
     * returns.
     */
    @get:Rule val server = TestServer()

    @Test fun addedProductCanBeCountedUpAndRemoved() {
        val cart = ShopDrive.cartWithFlatWhite(Launch.menu())
        assertTrue(ShopDrive.texts(cart).containsAll(listOf("Flat white", "Total (1 item): $3.20")))
        // ShopDrive.row waits until row 0 of the cart list has a view holder, so the click below
        // never hits a missing row.
        val row = ShopDrive.row(cart, 0, R.id.my_cart_recycler)
        (row.findViewById<ViewGroup>(R.id.counter_view)).getChildAt(2).performClick()
        assertTrue(Drive.until { ShopDrive.texts(cart).contains("Total (1 item): $6.40") })
        // The same row view is reused, since raising the count updates the total without replacing
        // this row.
        row.findViewById<View>(R.id.removeFromCartButton).performClick()
        assertTrue(Drive.until { !ShopDrive.texts(cart).contains("Flat white") })
    }

    @Test fun cartOutlivesLeavingTheShop() {
        val menu = Launch.menu()
        ShopDrive.cartWithFlatWhite(menu)
        // Leaving for the feed and coming back to the shop shows the cart is not tied to the
        // screen that filled it.
        Launch.open(menu, NavigationItem.MenuType.FEED)
        // cartItem polls until the toolbar menu holds the cart item; its action view, not the
        // item, takes the click.
        ShopDrive.cartItem(Launch.open(menu, NavigationItem.MenuType.SHOP)).actionView!!.performClick()
        // Launch.shown is read again inside the poll because the click replaces the shown screen.
        assertTrue(Drive.until { ShopDrive.texts(Launch.shown(menu)).contains("Flat white") })
    }

    @Test fun cartIsKeptOnTheDeviceAndRestoredByTheNextMenu() {
        // The intent the splash starts is captured so MenuActivity can be built by hand, which
        // gives a controller that can pause and save state.
        Launch.splash()
        val intent = Drive.nextStarted()!!
        val menu = Robolectric.buildActivity(MenuActivity::class.java, intent).setup()
        ShopDrive.cartWithFlatWhite(menu.get())
        menu.pause().saveInstanceState(Bundle())                    // MenuPresenter.storeCart
        // Emptying the live cart means the check below passes only through what was stored on
        // pause.
        menu.get().productCartManager.setCart(emptyList())          // as a new process starts
        // Drive.launch builds, starts and resumes a fresh activity from the same intent.
        val next = Drive.launch(intent) as MenuActivity              // MenuPresenter.restoreCart
        assertEquals(listOf("Flat white"), next.productCartManager.cart().map { it.name })
    }

    @Test fun productWithComponentsGoesThroughTheIngredientsList() {
        val menu = Launch.menu()
        // Product 2 of the Coffee list has components, so adding it leads to an ingredients screen
        // instead of straight to the dialog.
        ShopDrive.click(ShopDrive.product(menu, 2), R.id.add_to_car_button)
        Drive.until { ShopDrive.texts(Launch.shown(menu)).contains("Vanilla syrup") }
        val ingredients = Launch.shown(menu)
        assertTrue(ShopDrive.texts(ingredients).containsAll(listOf("Vanilla syrup", "Extra shot")))
        ShopDrive.click(ingredients, R.id.add_to_cart_btn)
        // ShopDrive.dialog waits for the form's first child DialogFragment and settles 300 ms
        // before its button is clicked.
        ShopDrive.dialog(ingredients).dialog!!.findViewById<View>(R.id.go_to_cart_btn).performClick()
        assertTrue(Drive.until { ShopDrive.texts(Launch.shown(menu)).contains("Iced latte") })
    }
}
