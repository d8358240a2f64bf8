/*
 * The same purchase path, from categories to a guest's cash purchase, runs in two test classes
 * that each set a server style before the server starts.
 */
package com.ralvevex.app3682.shop

import com.ralvevex.app3682.R
import com.ralvevex.app3682.testing.Drive
import com.ralvevex.app3682.testing.Launch
import com.ralvevex.app3682.testing.TestServer
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowToast
import org.robolectric.RobolectricTestRunner

/** The shop path from categories to a guest's cash purchase in the Substance and Violet styles. */
@RunWith(RobolectricTestRunner::class)
class SubstanceShopTest {
    /**
     * ShopStyle is the outer rule, so stub.style is set before TestServer starts and cleared after
     * it stops.
     */
    @get:Rule val rules: RuleChain = RuleChain.outerRule(ShopStyle(1)).around(TestServer())

    @Test fun categoriesToPurchase() = walkToPurchase()
}

@RunWith(RobolectricTestRunner::class)
class VioletShopTest {
    @get:Rule val rules: RuleChain = RuleChain.outerRule(ShopStyle(2)).around(TestServer())

    @Test fun categoriesToPurchase() = walkToPurchase()
}

/**
 * Fills the cart, checks out, fills contact details with pickup, pays cash and waits for the
 * completion toast.
 */
private fun walkToPurchase() {
    val menu = Launch.menu()
    val cart = ShopDrive.cartWithFlatWhite(menu)
    // The cart's texts are passed as the message, so a failure shows what the cart did show.
    assertTrue(ShopDrive.texts(cart).toString(), ShopDrive.texts(cart).contains("Flat white"))
    ShopDrive.click(cart, R.id.checkout)
    // The form is found by its "Confirm purchase" text rather than by fragment identity.
    assertTrue(Drive.until { ShopDrive.texts(Launch.shown(menu)).contains("Confirm purchase") })
    val form = Launch.shown(menu)
    ShopDrive.fill(form)
    ShopDrive.click(form, R.id.pay_cash_btn)
    ShopDrive.click(form, R.id.confirm_purchase_btn)
    assertTrue(Drive.until { ShadowToast.getTextOfLatestToast() == menu.getString(R.string.PURCHASE_COMPLETED) })
}
