/*
 * Robolectric tests that open the About screen from the app's menu against the test server. They
 * drive the screen by clicking views and then check its texts and the intents the app starts.
 * openAbout returns only after the business name has appeared, so each test begins on a loaded
 * screen. item waits until a recycler row is bound before returning its view. The tests usually
 * inspect the next started intent rather than follow it; Drive.launch follows it.
 * MediaStoreProvider, registered under the media store authority, answers image inserts with a
 * fixed uri.
 */
package com.ralvevex.app3682.about

import android.Manifest
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app3682.R
import com.ralvevex.app3682.flow.about.policies.PoliciesActivity
import com.ralvevex.app3682.fragment.PdfViewFragment
import com.ralvevex.app3682.fragment.about.aboutus.BaseAboutUsFragment
import com.ralvevex.app3682.fragment.about.aboutus.shareappdialog.ShareAppDialogFragment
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import androidx.appcompat.app.AppCompatActivity
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore
import org.robolectric.Robolectric
import java.io.ByteArrayOutputStream
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import com.ralvevex.app3682.account.AccountDrive
import com.ralvevex.app3682.fragment.TermsAndConditionsFragment
import com.ralvevex.app3682.fragment.account.signup.BaseSignUpFragment

@RunWith(RobolectricTestRunner::class)
class AboutTest {
    @get:Rule val server = TestServer()

    /**
     * Returns the menu activity together with the About fragment, so tests can use either.
     */
    private fun openAbout(): Pair<AppCompatActivity, BaseAboutUsFragment> {
        val menu = Launch.menu()
        val about = Launch.open(menu, NavigationItem.MenuType.ABOUT) as BaseAboutUsFragment
        Drive.until { Drive.texts(about.requireView()).contains("Blue Harbor Cafe") }
        return menu to about
    }

    /**
     * A row may not exist right after the screen loads, so this waits for a bound holder at that
     * adapter position before the !! lookup.
     */
    private fun item(root: View, list: Int, position: Int): View {
        val rv = root.findViewById<RecyclerView>(list)
        Drive.until { rv.findViewHolderForAdapterPosition(position) != null }
        return rv.findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test fun aboutShowsTheBusinessHoursOpenStatusAndSocialLinks() {
        val (_, about) = openAbout()
        val root = about.requireView()
        val texts = Drive.texts(root)
        assertTrue(texts.toString(), texts.contains("Specialty coffee, cakes and a small wellness room by the harbour."))
        assertTrue(texts.toString(), texts.contains("hello@example.com"))
        // The time table has one row for each of the seven weekdays.
        assertEquals(7, root.findViewById<RecyclerView>(R.id.time_table_recycler).adapter!!.itemCount)
        assertTrue(root.findViewById<android.widget.TextView>(R.id.status_tv).text.isNotEmpty())
        assertTrue(root.findViewById<View>(R.id.map).isShown)   // Google's map view: it draws nothing here
        // Tapping the first social link's icon must start an intent whose data is that link's
        // page.
        item(root, R.id.social_links_recycler, 0).findViewById<View>(R.id.social_link_iv).performClick()
        assertEquals("https://instagram.com/example", Drive.nextStarted()?.data?.toString())
    }

    @Test fun contactSectionsCallMailAndOpenMaps() {
        val (menu, about) = openAbout()
        val app = RuntimeEnvironment.getApplication()
        // CALL_PHONE is granted first, so the phone row can start ACTION_CALL directly, as the
        // assertion below expects.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE)
        val maps = ComponentName("com.example.maps", "Maps")   // a maps app on the device
        shadowOf(app.packageManager).addActivityIfNotPresent(maps)
        // Registers an activity that handles ACTION_VIEW with the geo scheme, so the location
        // row's map intent has an activity to resolve to.
        shadowOf(app.packageManager).addIntentFilterForActivity(maps, IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("geo") })
        val root = about.requireView()
        item(root, R.id.app_data_recycler_view, 0).performClick()   // location
        assertTrue(Drive.nextStarted()!!.data.toString().contains("50.7989"))
        item(root, R.id.app_data_recycler_view, 1).performClick()   // phone
        val call = Drive.nextStarted()!!
        assertEquals(Intent.ACTION_CALL, call.action)
        assertEquals("tel:+44 23 9200 0000", call.data.toString())
        item(root, R.id.app_data_recycler_view, 2).performClick()   // e-mail
        val mail = Drive.nextStarted()!!
        // The mail intent arrives inside the outer intent's EXTRA_INTENT, as a chooser wraps it.
        // Its scheme-specific part is the bare address.
        assertEquals("hello@example.com", mail.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.data!!.schemeSpecificPart)
    }

    @Test fun shareTheAppAsQrCodeOrText() {
        val (menu, about) = openAbout()
        about.onOptionsItemSelected(RoboMenuItem(R.id.menu_item_share))
        // Gives the dialog time to show before the child fragment manager is searched for it by
        // tag.
        Drive.settle(500)
        val dialog = about.childFragmentManager.findFragmentByTag(ShareAppDialogFragment.TAG) as ShareAppDialogFragment
        val window = dialog.dialog!!.window!!.decorView
        // The share buttons are pressed only after the QR image has been set on its view.
        Drive.until { window.findViewById<android.widget.ImageView>(R.id.shared_qr_iv).drawable != null }
        window.findViewById<View>(R.id.share_only_text_btn).performClick()
        val share = Drive.nextStarted()!!
        // Works both when a chooser wraps the share intent and when the share intent is started
        // directly.
        val inner = share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT) ?: share
        assertEquals("https://example.com/app", inner.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test fun shareTheAppAsTheQrImage() {
        val (_, about) = openAbout()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        // With the provider registered, the app's image insert returns MediaStoreProvider.IMAGE.
        // The stream registered for that uri collects the bytes the app writes.
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, MediaStore.AUTHORITY)
        val saved = ByteArrayOutputStream().also { shadowOf(about.requireContext().contentResolver).registerOutputStream(MediaStoreProvider.IMAGE, it) }
        about.onOptionsItemSelected(RoboMenuItem(R.id.menu_item_share))
        Drive.settle(500)
        val window = (about.childFragmentManager.findFragmentByTag(ShareAppDialogFragment.TAG) as ShareAppDialogFragment).dialog!!.window!!.decorView
        assertTrue(Drive.until { window.findViewById<android.widget.ImageView>(R.id.shared_qr_iv).drawable != null })
        window.findViewById<View>(R.id.share_qr_code_btn).performClick()
        val share = Drive.nextStarted()!!
        val inner = share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT) ?: share
        assertEquals("image/*", inner.type)
        assertEquals(MediaStoreProvider.IMAGE, inner.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))
        // A non-empty stream shows that the QR bitmap was actually written, not only shared by
        // uri.
        assertTrue(saved.size() > 0)
    }

    @Test fun businessTermsOpenThePdf() {
        // Edits the server's config before the screen opens, so the business terms point to a PDF
        // file.
        StubServer.edit { it.getAsJsonObject("appConfig").getAsJsonObject("termsOfUse").addProperty("fileName", "business-terms.pdf") }
        val (_, about) = openAbout()
        about.requireView().findViewById<View>(R.id.business_terms_tv).performClick()
        val intent = Drive.nextStarted()!!
        assertEquals(PoliciesActivity::class.java.name, intent.component!!.className)
        val policies = Drive.launch(intent) as PoliciesActivity
        val pdf = policies.supportFragmentManager.findFragmentByTag(PdfViewFragment.TAG)!!
        // The progress bar turning GONE marks the PDF as loaded. The until result is asserted, so
        // a timeout fails the test.
        assertTrue(Drive.until { pdf.requireView().findViewById<View>(R.id.progressBar).visibility == View.GONE })
        assertEquals("Be kind to each other. Orders can be cancelled up to two hours before pickup.", policies.title.toString())
    }

    @Test fun termsTextOpensFromItsLinkInTheSignUpForm() {
        val menu = Launch.menu()
        Launch.open(menu, NavigationItem.MenuType.MY_ACCOUNT)
        // Opening My Account leads to the sign-up form, and AccountDrive.await returns its
        // fragment.
        val terms = AccountDrive.await<BaseSignUpFragment>(menu).requireView().findViewById<TextView>(R.id.terms_tv)
        val text = terms.text as Spanned
        // Picks the clickable span whose text is exactly the link words and calls its onClick, the
        // same way a tap on the link would.
        text.getSpans(0, text.length, ClickableSpan::class.java)
            .first { text.substring(text.getSpanStart(it), text.getSpanEnd(it)) == "Terms and Conditions" }.onClick(terms)
        Drive.settle(500)
        val dialog = menu.supportFragmentManager.findFragmentByTag(TermsAndConditionsFragment.TAG) as TermsAndConditionsFragment
        // The dialog must show the terms string resource unchanged.
        assertEquals(menu.getString(R.string.TERMS_AND_CONDITIONS_TEXT), dialog.dialog!!.findViewById<TextView>(R.id.terms_text).text.toString())
    }
}

/** The device's media store, which files an inserted image under [IMAGE]. */
class MediaStoreProvider : ContentProvider() {
    companion object { val IMAGE: Uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1") }
    override fun onCreate() = true
    /**
     * Every insert returns the same IMAGE uri, whatever uri and values it receives, so the test
     * can register an output stream for that uri in advance.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri = IMAGE
    /**
     * update reports one changed row, delete reports none, and query returns no cursor.
     */
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 1
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?): Cursor? = null
    override fun getType(uri: Uri): String? = null
}
