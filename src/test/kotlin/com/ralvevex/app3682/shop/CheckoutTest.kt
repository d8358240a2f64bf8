package com.ralvevex.app3682.shop

import android.view.View
import android.webkit.WebView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.google.android.material.textfield.TextInputLayout
import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuActivity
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
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.net.HttpURLConnection
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class CheckoutTest {
    @get:Rule val server = TestServer()

    @After fun unpaid() { StubServer.paymentsPaid = false }

    private fun checkout(menu: MenuActivity): Fragment {
        val cart = ShopDrive.cartWithFlatWhite(menu)
        ShopDrive.click(cart, R.id.checkout)
        Drive.until { Launch.shown(menu) !== cart }
        Drive.settle(500)
        return Launch.shown(menu)
    }

    private fun fill(form: Fragment) {
        ShopDrive.type(form, R.id.phone_et, "+15555550123")
        ShopDrive.type(form, R.id.first_name_et, "Ann")
        ShopDrive.type(form, R.id.last_name_et, "Lee")
        ShopDrive.type(form, R.id.email_et, "ann@example.com")
        ShopDrive.click(form, R.id.pick_from_store_btn)
        ShopDrive.click(form, R.id.agree_with_terms_cb)
    }

    /** Confirms, then skips the purchase feedback questions that follow. */
    private fun confirmAndSkipQuestions(form: Fragment) {
        ShopDrive.click(form, R.id.confirm_purchase_btn)
        var questions: DialogFragment? = null
        assertTrue("" + ShadowToast.getTextOfLatestToast() + Drive.texts(form.requireActivity().window.decorView), Drive.until { form.isAdded && form.childFragmentManager.fragments.filterIsInstance<DialogFragment>().firstOrNull { it.dialog?.findViewById<View>(R.id.skip_tv) != null }?.also { questions = it } != null })
        assertTrue(Drive.texts(questions!!.dialog!!.window!!.decorView).isNotEmpty())
        questions!!.dialog!!.findViewById<View>(R.id.skip_tv).performClick()
    }

    @Test fun emptyContactFieldsAreRefused() {
        val form = checkout(Launch.menu())
        ShopDrive.click(form, R.id.confirm_purchase_btn)
        Drive.settle(500)
        assertNotNull(form.requireView().findViewById<TextInputLayout>(R.id.phone_input_layout).error)
        assertTrue(form.isResumed)
    }

    @Test fun cashPickupPurchaseCompletesAfterTheQuestions() {
        val menu = Launch.menu()
        val form = checkout(menu)
        fill(form)
        ShopDrive.click(form, R.id.pay_cash_btn)
        confirmAndSkipQuestions(form)
        assertTrue(Drive.until { ShadowToast.getTextOfLatestToast() == menu.getString(R.string.PURCHASE_COMPLETED) })
        assertEquals(0, menu.productCartManager.count())
    }

    @Test fun couponLowersTheTotalAndAnUnknownOneIsRefused() {
        val form = checkout(Launch.menu())
        ShopDrive.type(form, R.id.promo_code, "NOPE")
        ShopDrive.click(form, R.id.apply_coupon_button)
        assertTrue("" + ShadowToast.getTextOfLatestToast(), Drive.until { ShadowToast.getTextOfLatestToast() == "Coupon is not valid." })
        ShopDrive.type(form, R.id.promo_code, "WELCOME10")
        ShopDrive.click(form, R.id.apply_coupon_button)
        assertTrue(Drive.until { ShopDrive.texts(form).contains("$2.88") })
    }

    @Test fun cardPaymentRunsTheWebPageToSuccess() {
        val menu = Launch.menu()
        val form = checkout(menu)
        fill(form)
        ShopDrive.click(form, R.id.pay_card_btn)
        ShopDrive.row(form, 0, R.id.rv_payment_types).performClick()
        confirmAndSkipQuestions(form)
        assertTrue(Drive.until { Launch.shown(menu) is WebPaymentFragment })
        val web = Launch.shown(menu).requireView().findViewById<WebView>(R.id.webView)
        StubServer.paymentsPaid = true
        // the payment page answers with a redirect to its result address, which the WebView follows
        val page = (URL(shadowOf(web).lastLoadedUrl).openConnection() as HttpURLConnection).apply { instanceFollowRedirects = false }
        val result = page.getHeaderField("Location")
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, result)
        assertTrue(Drive.until { Launch.shown(menu) is WebPaymentApprovedFragment })
    }
}
