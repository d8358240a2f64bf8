/*
 * Runs the account screens end to end against the test server: signing in, a refused password,
 * form checks that send nothing, sign-up, password reset and social login. Each test opens a fresh
 * menu with Launch.menu and fills forms through AccountDrive. It then polls with Drive.until until
 * the account manager, a toast or the server's stored data shows the result. StubServer.edit is
 * used to read the server's data, such as the registered device tokens. For social login, the
 * provider page's redirect is fetched with OkHttp and handed to the web view's client, as a
 * browser would follow it.
 */
package com.ralvevex.app3682.account

import android.view.View
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app3682.R
import com.ralvevex.app3682.fragment.account.forgotpassword.BaseForgotPasswordFragment
import com.ralvevex.app3682.fragment.account.login.BaseSignInFragment
import com.ralvevex.app3682.fragment.account.signup.BaseSignUpFragment
import com.ralvevex.app3682.fragment.account.websociallogin.WebSocialLoginFragment
import com.ralvevex.app3682.model.settings.NavigationItem
import com.ralvevex.app3682.stubserver.StubServer
import com.ralvevex.app3682.testing.Drive
import com.ralvevex.app3682.testing.Launch
import com.ralvevex.app3682.testing.TestServer
import com.google.android.material.textfield.TextInputLayout
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SignInTest {
    /**
     * The get target puts the annotation on the getter, which is where JUnit looks for a rule
     * declared as a Kotlin property.
     */
    @get:Rule val server = TestServer()

    @Test fun signInFetchesTheAccount() {
        val menu = Launch.menu()
        AccountDrive.signIn(menu)
        // restoreAccount stays null until the sign-in reply is handled, so the safe call keeps the
        // condition false until then.
        assertTrue(Drive.until { menu.accountManager.restoreAccount()?.email == "demo@example.com" })
        assertEquals("Dana", menu.accountManager.restoreAccount()!!.firstName)
        var tokens = 0                                  // the device is registered for pushes
        // The count is read inside StubServer.edit's callback and polled until it is exactly 1; a
        // missing array counts as 0, and a second registration would also fail the check.
        assertTrue(Drive.until { StubServer.edit { tokens = it.getAsJsonArray("deviceTokens")?.size() ?: 0 }; tokens == 1 })
    }

    @Test fun wrongPasswordIsRefusedWithTheServersMessage() {
        val menu = Launch.menu()
        AccountDrive.signIn(menu, password = "wrong-pass")
        // The toast must match the server's message word for word, and the account manager must
        // then hold no account.
        assertTrue(Drive.until { ShadowToast.getTextOfLatestToast() == "The user name or password is incorrect" })
        assertFalse(menu.accountManager.isAccountExist)
    }

    @Test fun invalidEmailOrEmptyPasswordSendsNothing() {
        val menu = Launch.menu()
        // A malformed email must be caught on the form: after settling, no token is stored and the
        // email layout shows an error.
        val form = AccountDrive.signIn(menu, email = "not-an-email").requireView()
        Drive.settle(500)
        assertFalse(menu.accountManager.isTokenExist)
        assertTrue(form.findViewById<TextInputLayout>(R.id.email_layout).error != null)
        // The second half repeats the check with a valid email and an empty password, which must
        // flag the password layout instead.
        AccountDrive.type(form, R.id.email_edit, "demo@example.com")
        AccountDrive.type(form, R.id.password_edit, "")
        AccountDrive.click(form, R.id.loginBtn)
        Drive.settle(500)
        assertFalse(menu.accountManager.isTokenExist)
        assertTrue(form.findViewById<TextInputLayout>(R.id.password_layout).error != null)
    }

    @Test fun signUpCreatesAndSignsInANewAccount() {
        val menu = Launch.menu()
        // While signed out, MY_ACCOUNT leads to the sign-up form, which the await below relies on.
        Launch.open(menu, NavigationItem.MenuType.MY_ACCOUNT)
        val form = AccountDrive.await<BaseSignUpFragment>(menu).requireView()
        AccountDrive.type(form, R.id.sign_up_email_edit, "new.user@example.com")
        AccountDrive.type(form, R.id.sign_up_password_edit, "secret123")
        AccountDrive.type(form, R.id.confirm_password_edit, "secret123")
        AccountDrive.click(form, R.id.sign_up_btn)
        assertTrue(Drive.until { menu.accountManager.restoreAccount()?.email == "new.user@example.com" })
    }

    @Test fun forgotPasswordSendsTheRequestAndReturnsToSignIn() {
        val menu = Launch.menu()
        AccountDrive.signIn(menu, password = "")          // reaches the form; an empty password sends nothing
        AccountDrive.click(AccountDrive.await<BaseSignInFragment>(menu).requireView(), R.id.forgot_password_tv)
        val forgot = AccountDrive.await<BaseForgotPasswordFragment>(menu).requireView()
        AccountDrive.type(forgot, R.id.emailEdit, "demo@example.com")
        AccountDrive.click(forgot, R.id.forgotPasswordButton)
        // Being back on sign-in is detected by the sign-in fragment being found again; the toast
        // is checked only after that.
        assertTrue(Drive.until { AccountDrive.find<BaseSignInFragment>(menu) != null })
        assertEquals(menu.getString(R.string.WE_SEND_YOU_NEW_PASSWORD), ShadowToast.getTextOfLatestToast())
    }

    @Test fun socialLoginGoesThroughConsentAndTheProvidersPage() {
        val menu = Launch.menu()
        AccountDrive.signIn(menu, password = "")
        val list = AccountDrive.await<BaseSignInFragment>(menu).requireView().findViewById<RecyclerView>(R.id.rv_login_types)
        // This waits for row 1 to be laid out; its result is not asserted, so a timeout shows up
        // as the null failure on the next line.
        Drive.until { list.findViewHolderForAdapterPosition(1) != null }
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.socialLoginIv).performClick()   // Google
        // Tapping a provider first shows a consent dialog, and only its positive button continues
        // to the web page.
        val consent = ShadowDialog.getLatestDialog() as AlertDialog
        consent.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val web = AccountDrive.await<WebSocialLoginFragment>(menu).requireView().findViewById<WebView>(R.id.webView)
        val page = shadowOf(web).lastLoadedUrl
        // The URL is passed as the assertion message, so a failure prints the page that was
        // actually loaded.
        assertTrue(page, page.contains("Account/ExternalLogin?provider=Google"))
        // the browser follows the provider's page to its redirect
        val redirect = OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(page).build()).execute().use { it.header("Location")!! }
        // The redirect target is offered to the web view's client, which must return true to show
        // the app takes the URL instead of letting the web view load it.
        assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, redirect))
        // The signed-in account must carry the provider user's email, which proves the redirect
        // completed the login.
        assertTrue(Drive.until { menu.accountManager.restoreAccount()?.email == "google-user@example.com" })
    }
}
