package com.ralvevex.app3682.chat

import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuActivity
import com.ralvevex.app3682.model.settings.NavigationItem
import com.ralvevex.app3682.service.ChatService
import com.ralvevex.app3682.stubserver.StubServer
import com.ralvevex.app3682.testing.Drive
import com.ralvevex.app3682.testing.Launch
import okhttp3.FormBody
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.fakes.RoboMenuItem

/** Chat screens need a signed-in user: opening CHAT signed out shows the sign-in form, filled here. */
object ChatDriver {
    const val SUPPORT = "c0ffee00-0000-4000-8000-000000000001"
    const val WITH_OMAR = "c0ffee00-0000-4000-8000-000000000002"

    fun signIn(menu: MenuActivity, email: String = "demo@example.com", password: String = "demo1234") {
        Launch.open(menu, NavigationItem.MenuType.CHAT)
        // the sign-up form comes first; its "Sign in" link leads to the sign-in form
        menu.findViewById<View>(R.id.goToSignInBtn)?.takeIf { it.isShown }?.performClick()
        check(Drive.until { shownView(menu, R.id.email_edit) != null }) { "no sign-in form" }
        (shownView(menu, R.id.email_edit) as EditText).setText(email)
        (shownView(menu, R.id.password_edit) as EditText).setText(password)
        (shownView(menu, R.id.loginBtn) ?: shownView(menu, R.id.login_btn))!!.performClick()
        check(Drive.until { menu.accountManager.restoreAccount() != null }) { "sign-in failed" }
        Drive.settle()
    }

    private fun shownView(menu: MenuActivity, id: Int): View? {
        fun find(v: View): View? = if (v.id == id && v.isShown) v else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).asSequence().mapNotNull { find(g.getChildAt(it)) }.firstOrNull() }
        return find(menu.window.decorView)
    }

    /** Signs in and opens the conversations list. */
    fun history(menu: MenuActivity): Fragment {
        signIn(menu)
        return conversations(menu)
    }

    /** Opens the conversations list from the drawer and lets it load. */
    /** The screen that the conversations' menu item [itemId] opens. */
    fun fromHistoryMenu(menu: MenuActivity, itemId: Int): Fragment {
        history(menu).onOptionsItemSelected(RoboMenuItem(itemId))
        Drive.settle()
        return Launch.shown(menu)
    }

    fun conversations(menu: MenuActivity): Fragment {
        val screen = Launch.open(menu, NavigationItem.MenuType.CHAT)
        Drive.until { recycler(screen).adapter!!.itemCount > 0 }
        return screen
    }

    /** Signs in, opens the list and taps the conversation whose row shows [name]. */
    fun room(menu: MenuActivity, name: String): Fragment = open(menu, history(menu), name)

    /** Taps the conversation of [history] whose row shows [name] and returns the room it opens. */
    fun open(menu: MenuActivity, history: Fragment, name: String): Fragment {
        val list = recycler(history)
        val position = (0 until list.adapter!!.itemCount).first { Drive.texts(list.findViewHolderForAdapterPosition(it)!!.itemView).any { t -> t.contains(name) } }
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        Drive.settle()
        return Launch.shown(menu)
    }

    fun recycler(screen: Fragment): RecyclerView = listOf(R.id.recycler, R.id.recycler_view, R.id.chat_search_recycler)
        .firstNotNullOf { screen.requireView().findViewById<RecyclerView>(it) }

    /** Every text shown in the rows of [screen]'s list. */
    fun rows(screen: Fragment): List<String> {
        val list = recycler(screen)
        return (0 until list.adapter!!.itemCount).flatMap { i -> list.findViewHolderForAdapterPosition(i)?.let { Drive.texts(it.itemView) } ?: emptyList() }
    }

    /** The texts of [view]'s visible text views, whether or not the drawer holding them is open. */
    fun allTexts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is android.widget.TextView -> listOf(view.text.toString())
        view is android.view.ViewGroup -> (0 until view.childCount).flatMap { allTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Types [text] and taps Send once it is enabled again (a user cannot tap it while a message is on its way). */
    fun send(room: Fragment, text: String) {
        val button = room.requireView().findViewById<View>(R.id.send_message_button)
        check(Drive.until { button.isEnabled }) { "Send stays disabled" }
        room.requireView().findViewById<EditText>(R.id.message_et).setText(text)
        button.performClick()
    }

    /** Runs the ChatService that the app asked the system to start, as the system would. */
    fun startedChatService(): ServiceController<ChatService> {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        var intent: Intent? = null
        while (true) {
            val next = app.nextStartedService ?: break
            if (next.component?.className == ChatService::class.java.name) intent = next
        }
        checkNotNull(intent) { "the app did not start ChatService" }
        return Robolectric.buildService(ChatService::class.java, intent).create().startCommand(0, 1)
    }
}

/** Another client of the server (the seed's second user), acting through the REST API. */
class OtherUser(email: String = "omar@example.com", password: String = "omar1234") {
    private val http = OkHttpClient()
    private val token: String = JsonParser().parse(call(Request.Builder().url(StubServer.baseUrl() + "Token")
            .post(FormBody.Builder().add("username", email).add("password", password).add("grant_type", "password").build()).build()))
            .asJsonObject.get("accessToken").asString

    fun send(conversationId: String, body: String) = put("POST", "Chat/App", """{"conversationId":"$conversationId","randomId":"r${System.nanoTime()}","body":"$body"}""")
    fun typing(conversationId: String) = put("PUT", "Chat/IsTyping", """{"conversationId":"$conversationId"}""")
    fun get(path: String): String = call(Request.Builder().url(StubServer.baseUrl() + path).header("Authorization", "bearer $token").build())
    fun seen(conversationId: String, messageId: Int) = put("PUT", "Chat/Seen", """{"conversationId":"$conversationId","messageId":$messageId}""")

    private fun put(method: String, path: String, json: String): String = call(Request.Builder().url(StubServer.baseUrl() + path)
            .header("Authorization", "bearer $token")
            .method(method, RequestBody.create(MediaType.parse("application/json"), json)).build())

    private fun call(request: Request): String = http.newCall(request).execute().use {
        check(it.isSuccessful) { "${request.url()}: ${it.code()}" }
        it.body()!!.string()
    }
}

/** Sets the server's section style (stub.style) before the server starts, and clears it after. */
class Style(private val style: Int) : ExternalResource() {
    override fun before() { System.setProperty("stub.style", style.toString()) }
    override fun after() { System.clearProperty("stub.style") }
}
