/*
 * Robolectric tests of the product details screen reached through Shop > Drinks > Coffee by
 * ShopDrive.product. They check option pickers and prices, discount badges, related products and
 * the gallery, wishes, chat, catalog mode and sharing. Waits use Drive.until, and state kept on
 * the server is read back through StubServer.edit.
 */
package com.ralvevex.app3682.shop

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import com.ralvevex.app3682.fragment.shop.productdetails.bottompicker.BottomPickerDialog
import com.ralvevex.app3682.model.settings.NavigationItem
import android.widget.ImageView
import com.ralvevex.app3682.R
import com.ralvevex.app3682.fragment.chat.room.BaseChatRoomFragment
import com.ralvevex.app3682.testing.Drive
import com.ralvevex.app3682.testing.Launch
import com.ralvevex.app3682.testing.TestServer
import com.ralvevex.app3682.stubserver.StubServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProductDetailsTest {
    @get:Rule val server = TestServer()

    @Test fun detailsShowOptionsPriceAndAboutProduct() {
        val menu = Launch.menu()
        val details = ShopDrive.product(menu, 0)
        // Flat white opens on its default "Small" size at $3.20.
        assertTrue(ShopDrive.texts(details).containsAll(listOf("Flat white", "$3.20", "Size", "Small")))
        ShopDrive.click(details, R.id.item_picker)
        var sheet: BottomPickerDialog? = null
        // The picker is a BottomPickerDialog in the activity's fragment manager, not a child of
        // details; the wait ends once one has its view.
        assertTrue(Drive.until { menu.supportFragmentManager.fragments.filterIsInstance<BottomPickerDialog>().firstOrNull { it.view != null }?.also { sheet = it } != null })
        (sheet!!.requireView() as ListView).let { Drive.until { it.childCount > 1 }; it.performItemClick(it.getChildAt(1), 1, 1) }
        // Choosing position 1 in the picker switches to "Large" at $3.90.
        assertTrue(Drive.until { ShopDrive.texts(details).containsAll(listOf("$3.90", "Large")) })
        // Tapping the details container opens a separate screen that holds the product
        // description.
        ShopDrive.click(details, R.id.productDetailsContainer)
        Drive.until { Launch.shown(menu) !== details }
        Drive.settle(500)
        assertTrue(ShopDrive.texts(Launch.shown(menu)).contains("Double ristretto with steamed milk."))
    }

    @Test fun discountedProductShowsBadgeAndOldPrice() {
        val details = ShopDrive.product(Launch.menu(), 2)
        // The 20% discount turns $3.50 into $2.80, and both prices are shown.
        assertTrue(ShopDrive.texts(details).containsAll(listOf("Iced latte", "-20%", "$3.50", "$2.80")))
    }

    @Test fun relatedProductsShowAndThePhotoOpensTheGallery() {
        val menu = Launch.menu()
        Launch.open(menu, NavigationItem.MenuType.SHOP)
        // Row 1 of the top categories leads to a list whose row 0 opens Carrot cake.
        ShopDrive.tap(menu, 1)
        val cake = ShopDrive.tap(menu, 0)
        // Waiting for row 0 of the related list lets its texts, including Flat white, be laid out
        // before they are read.
        ShopDrive.row(cake, 0, R.id.propositions_recycler)
        assertTrue(ShopDrive.texts(cake).containsAll(listOf("Carrot cake", "Flat white")))
        val pager = cake.requireView().findViewById<ViewGroup>(R.id.productsViewPager)
        Drive.until { pager.childCount > 0 }
        pager.getChildAt(0).findViewById<View>(R.id.imageView).performClick()
        // The photo starts an activity whose class name contains "Gallery".
        assertTrue(Drive.nextStarted()!!.component!!.className.contains("Gallery"))
    }

    @Test fun wishIsKeptOnTheServerAndRemoved() {
        val menu = Launch.menu()
        ShopDrive.signIn(menu)
        // The details screen is reopened on every call, so the icon reflects the state loaded anew
        // rather than a toggle left on screen. Drawables loaded from the same resource share a
        // constant state, which makes the comparison possible.
        fun wishIcon(): Any? = ShopDrive.product(menu, 0).requireView().findViewById<ImageView>(R.id.product_details_wish_btn).drawable.constantState
        val unwished = wishIcon()
        // Drive.settle gives the wish request time to complete before the screen is reopened.
        ShopDrive.click(Launch.shown(menu), R.id.product_details_wish_btn); Drive.settle()
        assertNotEquals(unwished, wishIcon())
        ShopDrive.click(Launch.shown(menu), R.id.product_details_wish_btn); Drive.settle()
        assertEquals(unwished, wishIcon())
    }

    @Test fun askInChatNeedsSignInThenOpensTheSupportRoom() {
        val menu = Launch.menu()
        // As a guest, the chat button leads to sign-in; signIn with open false then works from
        // that screen.
        ShopDrive.click(ShopDrive.product(menu, 0), R.id.chat_btn)
        ShopDrive.signIn(menu, open = false)
        ShopDrive.click(ShopDrive.product(menu, 0), R.id.chat_btn)
        assertTrue(Drive.until { Launch.shown(menu) is BaseChatRoomFragment })
        assertTrue(Drive.until { ShopDrive.texts(Launch.shown(menu)).contains(menu.getString(R.string.SUPPORT)) })
        // The room receives a first message whose body starts with the product name.
        assertTrue(Drive.until { var sent = false; StubServer.edit { db -> sent = db.getAsJsonArray("chatMessages").any { it.asJsonObject.get("body")?.asString?.startsWith("Flat white") == true } }; sent })
    }

    @Test fun hiddenPricesAndCatalogModeShowNoPriceNoAddToCartNoCart() {
        // The server restarts with prices hidden and the shop shown as a catalog.
        server.restartWith("stub.pricesHidden" to "true", "stub.shopAsCatalog" to "true")
        val menu = Launch.menu()
        val coffee = ShopDrive.coffee(menu)
        // Row 0 being laid out ensures the absence checks below look at a loaded list.
        ShopDrive.row(coffee, 0)
        assertFalse(ShopDrive.cartItem(coffee).isVisible)
        assertTrue(ShopDrive.texts(coffee).none { it.contains("$") })
        val details = ShopDrive.tap(menu, 0)
        assertTrue(Drive.until { ShopDrive.texts(details).contains("Flat white") })
        assertTrue(ShopDrive.texts(details).none { it.contains("$") })
        // isShown is false if the button or any of its parents is hidden.
        assertFalse(details.requireView().findViewById<View>(R.id.add_to_car_button).isShown)
    }

    @Test fun shareOffersTheProductText() {
        ShopDrive.click(ShopDrive.product(Launch.menu(), 0), R.id.product_details_share_btn)
        val chooser = Drive.nextStarted()!!
        // A chooser wraps the share intent in EXTRA_INTENT; when it is missing, the started intent
        // itself carries the text.
        val text = (chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT) ?: chooser).getStringExtra(Intent.EXTRA_TEXT)
        assertTrue(text, text!!.contains("Flat white"))
    }
}
