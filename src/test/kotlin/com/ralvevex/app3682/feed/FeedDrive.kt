package com.ralvevex.app3682.feed

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.ralvevex.app3682.activity.menu.LoggedUserSessionHelper
import com.ralvevex.app3682.activity.menu.MenuActivity
import com.ralvevex.app3682.fragment.feed.newsfeed.BaseNewsFeedFragment
import com.ralvevex.app3682.stubserver.StubServer
import com.ralvevex.app3682.testing.Drive
import com.ralvevex.app3682.testing.Launch
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import kotlin.coroutines.EmptyCoroutineContext

/** Small steps on the feed screens, taken through the app's own views and code. */
object FeedDrive {

    /** Seed order on the first page, newest first: the feed ids by row. */
    const val MY_IMAGE_POST = 0      // id 12, by the demo user
    const val OMAR_OG_POST = 2       // id 10, another user's text post with a link preview

    /** Starts the app and returns the news feed it opens on, once its first page is listed. */
    fun start(): Pair<MenuActivity, BaseNewsFeedFragment> {
        val menu = Launch.menu()
        val feed = Launch.shown(menu) as BaseNewsFeedFragment
        check(Drive.until { feed.recycler.adapter!!.itemCount > 0 }) { "feed empty; toast: ${ShadowToast.getTextOfLatestToast()}" }
        return menu to feed
    }

    /** The row at [position], scrolled into view and laid out. */
    fun row(rv: RecyclerView, position: Int): View {
        rv.scrollToPosition(position)
        var row: View? = null
        Drive.until { rv.findViewHolderForAdapterPosition(position)?.itemView?.also { row = it } != null }
        return row ?: error("row $position not shown: ${rv.adapter?.itemCount} items, attached ${rv.isAttachedToWindow}, computing ${rv.isComputingLayout}")
    }

    fun click(root: View, id: Int) {
        root.findViewById<View>(id).performClick()
        Drive.settle(300)
    }

    /** Signs the demo user in the way the app's LoginPresenter does: token, account, session. */
    fun signIn(menu: MenuActivity) {
        var done = false
        val repository = menu.myAccountRepository
        repository.login(menu.appId, "demo@example.com", "demo1234", EmptyCoroutineContext, { token ->
            menu.accountManager.storeToken(token.accessToken, token.refreshToken)
            repository.getAccount(EmptyCoroutineContext, {
                LoggedUserSessionHelper.logInUser(menu.accountManager, it)
                done = true
            }, { _, message -> error("account: $message") })
        }, { _, message -> error("login: $message") })
        check(Drive.until { done }) { "sign-in did not finish" }
    }

    /** Starts the app, signs in and reloads the feed as the signed-in user sees it. */
    fun startSignedIn(): Pair<MenuActivity, BaseNewsFeedFragment> {
        val (menu, feed) = start()
        signIn(menu)
        feed.onRefresh()
        Drive.settle()
        return menu to feed
    }

    /** The screen that the menu shows now, once it is a [T]. */
    inline fun <reified T : Fragment> shown(menu: MenuActivity): T {
        Drive.until { Launch.shown(menu) is T && Launch.shown(menu).view != null }
        return Launch.shown(menu) as? T ?: error("shown: ${Launch.shown(menu).javaClass.simpleName}")
    }

    /** Taps [button] on [screen] and answers the gallery it opens with a file holding [content]. */
    fun pickFromGallery(menu: MenuActivity, screen: Fragment, button: Int, content: ByteArray) {
        val picked = Uri.parse("content://media/external/file/$button")
        shadowOf(RuntimeEnvironment.getApplication().contentResolver).registerInputStream(picked, content.inputStream())
        click(screen.requireView(), button)
        val gallery = shadowOf(menu).nextStartedActivityForResult ?: error("no gallery opened")
        shadowOf(menu).receiveResult(gallery.intent, Activity.RESULT_OK, Intent().setData(picked))
        Drive.settle(300)
    }

    /** Opens the screen that the app started on [menu] for a result. */
    fun openForResult(menu: MenuActivity): Pair<Intent, Activity> {
        val request = shadowOf(menu).nextStartedActivityForResult?.intent ?: error("nothing started for a result")
        return request to Drive.launch(request)
    }

    /** Once [screen] finishes, hands its result back to [menu] for [request], as the system does. */
    fun returnResult(menu: MenuActivity, request: Intent, screen: Activity) {
        check(Drive.until { screen.isFinishing }) { "${screen.javaClass.simpleName} did not finish" }
        shadowOf(menu).receiveResult(request, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        Drive.settle(300)
    }

    /** Taps the positive button of the dialog on screen. */
    fun confirmDialog() {
        val dialog: Dialog = ShadowDialog.getLatestDialog() ?: error("no dialog")
        dialog.findViewById<Button>(android.R.id.button1).performClick()
        Drive.settle(300)
    }

    /** The server's copy of the post [id] (null once deleted). */
    fun serverFeed(id: Int): JsonObject? {
        var found: JsonObject? = null
        StubServer.edit { db ->
            found = db.getAsJsonArray("feeds").map { it.asJsonObject }.firstOrNull { it.get("id").asInt == id }?.deepCopy()
        }
        return found
    }

    fun serverInt(id: Int, field: String): Int = serverFeed(id)!!.get(field).asInt
}

/** Picks every section's style (stub.style) before the server loads its data. */
class Style(private val style: Int) : ExternalResource() {
    override fun before() {
        System.setProperty("stub.style", style.toString())
    }

    override fun after() {
        System.clearProperty("stub.style")
    }
}
