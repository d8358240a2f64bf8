/*
 * Robolectric tests of the checkout form, reached from a cart holding one Flat white ($3.20). They
 * cover refused empty fields, a guest cash pickup, home delivery with an address, a delivery
 * dialog kept through recreation, coupons, a signed-in buyer completing a missing phone, and a
 * card payment on a web page. Results are read from the latest toast, the cart count and the
 * server's stored JSON through StubServer.edit. StubServer.paymentsPaid is static, shared state
 * that the card test sets, so it is reset after every test.
 */
package com.ralvevex.app3682.shop

import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.Spinner
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.google.android.material.textfield.TextInputLayout
import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuActivity
import com.ralvevex.app3682.fragment.account.personalinfosetter.PersonalInfoSetterDialogFragment
import com.ralvevex.app3682.fragment.shop.WebPaymentApprovedFragment
import com.ralvevex.app3682.fragment.shop.WebPaymentFragment
import com.ralvevex.app3682.stubserver.StubServer
import com.ralvevex.app3682.testing.Drive
import com.ralvevex.app3682.testing.Launch
import com.ralvevex.app3682.testing.TestServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.net.HttpURLConnection
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class CheckoutTest {
    @get:Rule val server = TestServer()

    /**
     * Without this reset, a paid flag left by the card test would make the next test's payment
     * page answer as paid.
     */
    @After fun unpaid() { StubServer.paymentsPaid = false }

    /**
     * Opens checkout from a fresh Flat white cart and returns the form once it has replaced the
     * cart and had 500 ms to lay out.
     */
    private fun checkout(menu: MenuActivity): Fragment {
        val cart = ShopDrive.cartWithFlatWhite(menu)
        ShopDrive.click(cart, R.id.checkout)
        // Identity comparison: the wait ends only when a different fragment instance is shown.
        Drive.until { Launch.shown(menu) !== cart }
        Drive.settle(500)
        return Launch.shown(menu)
    }

    /** Confirms, then skips the purchase feedback questions that a signed-in buyer gets. */
    private fun confirmAndSkipQuestions(form: Fragment) {
        ShopDrive.click(form, R.id.confirm_purchase_btn)
        var questions: DialogFragment? = null
        // Polls for the child DialogFragment whose dialog holds skip_tv and keeps it through also.
        // The isAdded check comes first because childFragmentManager throws on a fragment that is
        // no longer attached.
        assertTrue(Drive.until { form.isAdded && form.childFragmentManager.fragments.filterIsInstance<DialogFragment>().firstOrNull { it.dialog?.findViewById<View>(R.id.skip_tv) != null }?.also { questions = it } != null })
        // The questions dialog must show some text before it is skipped.
        assertTrue(Drive.texts(questions!!.dialog!!.window!!.decorView).isNotEmpty())
        questions!!.dialog!!.findViewById<View>(R.id.skip_tv).performClick()
    }

    @Test fun emptyContactFieldsAreRefused() {
        val form = checkout(Launch.menu())
        ShopDrive.click(form, R.id.confirm_purchase_btn)
        Drive.settle(500)
        // With nothing filled in, the phone field's layout carries an error, and the form still
        // being resumed shows that no navigation happened.
        assertNotNull(form.requireView().findViewById<TextInputLayout>(R.id.phone_input_layout).error)
        assertTrue(form.isResumed)
    }

    @Test fun guestCashPickupPurchaseCompletes() {
        val menu = Launch.menu()
        val form = checkout(menu)
        ShopDrive.fill(form)
        ShopDrive.click(form, R.id.pay_cash_btn)
        ShopDrive.click(form, R.id.confirm_purchase_btn)
        assertTrue(Drive.until { ShadowToast.getTextOfLatestToast() == menu.getString(R.string.PURCHASE_COMPLETED) })
        // A completed purchase also empties the cart.
        assertEquals(0, menu.productCartManager.count())
    }

    @Test fun homeDeliveryNeedsAnAddressAndReachesTheServerWithIt() {
        val menu = Launch.menu()
        val form = checkout(menu)
        ShopDrive.fill(form)
        ShopDrive.click(form, R.id.deliver_to_home_btn)
        // Row 0 of the providers dialog is the one the server later records as shipmentProviderId
        // 1.
        ShopDrive.row(ShopDrive.dialog(form), 0, R.id.recyclerView).performClick()   // Courier
        ShopDrive.click(form, R.id.pay_cash_btn)
        ShopDrive.click(form, R.id.confirm_purchase_btn)
        Drive.settle(500)
        // With no country chosen, confirming stops at this toast instead of buying.
        assertEquals(menu.getString(R.string.SELECT_YOUR_COUNTRY), ShadowToast.getTextOfLatestToast())
        form.requireView().findViewById<Spinner>(R.id.countries_spinner).setSelection(1)
        ShopDrive.type(form, R.id.city_et, "Lisbon")
        ShopDrive.type(form, R.id.address_et, "Rua Augusta 1")
        ShopDrive.type(form, R.id.zip_code_et, "1100")
        ShopDrive.click(form, R.id.confirm_purchase_btn)
        assertTrue(Drive.until { ShadowToast.getTextOfLatestToast() == menu.getString(R.string.PURCHASE_COMPLETED) })
        // The last stored purchase keeps the request the app sent under "_request", so the address
        // and provider can be checked as the server received them.
        StubServer.edit { db ->
            val delivery = db.getAsJsonArray("purchases").last().asJsonObject.getAsJsonObject("_request").getAsJsonObject("delivery")
            assertEquals("Rua Augusta 1", delivery.getAsJsonObject("address").get("address").asString)
            assertEquals(1, delivery.get("shipmentProviderId").asInt)
        }
    }

    @Test fun deliveryChoiceOpenWhenTheScreenIsRecreatedStillPicks() {
        Launch.splash()
        // Built from the splash's intent to get a controller whose recreate can be called.
        val app = Robolectric.buildActivity(MenuActivity::class.java, Drive.nextStarted()).setup()
        Drive.settle()
        val form = checkout(app.get())
        ShopDrive.click(form, R.id.deliver_to_home_btn)
        ShopDrive.dialog(form)
        // Drive.recreating swallows only the NullPointerException that Robolectric's recreate
        // raises from windowFocusChanged while frames are paused.
        Drive.recreating { app.recreate() }   // as a rotation does, with the providers' dialog showing
        Drive.settle(500)
        // After recreate, app.get() is the new activity, so its shown fragment is fetched again.
        val again = Launch.shown(app.get())
        ShopDrive.row(ShopDrive.dialog(again), 0, R.id.recyclerView).performClick()   // Courier
        // The pick closes the restored dialog, which shows it still reports to the recreated form.
        assertTrue(Drive.until { again.childFragmentManager.fragments.none { it is DialogFragment } })
    }

    @Test fun couponLowersTheTotalAndAnUnknownOneIsRefused() {
        val form = checkout(Launch.menu())
        ShopDrive.type(form, R.id.promo_code, "NOPE")
        ShopDrive.click(form, R.id.apply_coupon_button)
        // Any toast counts as the refusal; the total below must stay at $3.20.
        assertTrue(Drive.until { ShadowToast.getTextOfLatestToast() != null })
        assertTrue(ShopDrive.texts(form).containsAll(listOf("$3.20")))
        ShopDrive.type(form, R.id.promo_code, "WELCOME10")
        ShopDrive.click(form, R.id.apply_coupon_button)
        // WELCOME10 takes 10% off: $3.20 − $0.32 = $2.88.
        assertTrue(Drive.until { ShopDrive.texts(form).contains("$2.88") })
    }

    @Test fun signedInAccountWithoutAPhoneSavesItInTheContactDialogThenBuys() {
        val menu = Launch.menu()
        ShopDrive.signIn(menu, email = "lena@example.com", password = "lena1234")
        val form = checkout(menu)
        ShopDrive.fill(form)
        ShopDrive.click(form, R.id.pay_cash_btn)
        var before = 0
        // StubServer.edit takes a lambda, so the count is carried out through a captured var.
        StubServer.edit { before = it.getAsJsonArray("purchases").size() }
        ShopDrive.click(form, R.id.confirm_purchase_btn)
        var contact: PersonalInfoSetterDialogFragment? = null
        // For this account, confirming opens the contact dialog as a child of the form, which is
        // kept through also.
        assertTrue(Drive.until { form.childFragmentManager.fragments.filterIsInstance<PersonalInfoSetterDialogFragment>().firstOrNull()?.also { contact = it } != null })
        val root = contact!!.dialog!!.window!!.decorView
        assertEquals(View.GONE, root.findViewById<View>(R.id.email_block).visibility)   // only the missing phone is asked for
        root.findViewById<EditText>(R.id.phone_edit).setText("+15555550199")
        root.findViewById<View>(R.id.done).performClick()
        var purchases = before
        // The server's purchase count is read inside the poll, so the wait ends once a new
        // purchase has been stored.
        assertTrue(Drive.until { StubServer.edit { purchases = it.getAsJsonArray("purchases").size() }; purchases > before })
        // The new phone reaches both the server's user record and the account kept on the device.
        assertEquals("+15555550199", server.user(9).get("phoneNumber").asString)
        assertEquals("+15555550199", menu.accountManager.restoreAccount()!!.phoneNumber)
    }

    /** The redirect that the payment page answers with, as the WebView would follow it. */
    private fun paymentResult(web: WebView): String =
        (URL(shadowOf(web).lastLoadedUrl).openConnection() as HttpURLConnection).apply { instanceFollowRedirects = false }.getHeaderField("Location")

    @Test fun signedInCardPurchaseAsksQuestionsThenPaysOnTheWebPage() {
        val menu = Launch.menu()
        ShopDrive.signIn(menu)
        val form = checkout(menu)
        ShopDrive.fill(form)
        ShopDrive.click(form, R.id.pay_card_btn)
        ShopDrive.row(form, 0, R.id.rv_payment_types).performClick()
        confirmAndSkipQuestions(form)
        assertTrue(Drive.until { Launch.shown(menu) is WebPaymentFragment })
        val web = Launch.shown(menu).requireView().findViewById<WebView>(R.id.webView)
        val client = shadowOf(web).webViewClient
        // While unpaid, the page redirects to a URL ending in "/fail", and the screen stays on the
        // payment fragment.
        client.shouldOverrideUrlLoading(web, paymentResult(web).also { assertTrue(it.endsWith("/fail")) })
        Drive.settle(500)
        assertTrue(Launch.shown(menu) is WebPaymentFragment)
        // Once the server reports payments as paid, the same page's redirect leads the client to
        // the approved screen.
        StubServer.paymentsPaid = true
        client.shouldOverrideUrlLoading(web, paymentResult(web))
        assertTrue(Drive.until { Launch.shown(menu) is WebPaymentApprovedFragment })
    }
}
