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
import org.robolectric.RobolectricTestRunner

/** The shop path from categories to the checkout form in the Substance and Violet styles. */
@RunWith(RobolectricTestRunner::class)
class SubstanceShopTest {
    @get:Rule val rules: RuleChain = RuleChain.outerRule(ShopStyle(1)).around(TestServer())

    @Test fun categoriesToCheckout() = walkToCheckout()
}

@RunWith(RobolectricTestRunner::class)
class VioletShopTest {
    @get:Rule val rules: RuleChain = RuleChain.outerRule(ShopStyle(2)).around(TestServer())

    @Test fun categoriesToCheckout() = walkToCheckout()
}

private fun walkToCheckout() {
    val menu = Launch.menu()
    val cart = ShopDrive.cartWithFlatWhite(menu)
    assertTrue(ShopDrive.texts(cart).toString(), ShopDrive.texts(cart).contains("Flat white"))
    ShopDrive.click(cart, R.id.checkout)
    assertTrue(Drive.until { ShopDrive.texts(Launch.shown(menu)).contains("Confirm purchase") })
}
