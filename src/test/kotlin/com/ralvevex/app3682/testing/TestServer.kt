package com.ralvevex.app3682.testing

import com.ralvevex.app3682.Configuration
import com.ralvevex.app3682.MainApplication
import com.ralvevex.app3682.stubserver.StubServer
import com.google.gson.JsonObject
import okhttp3.OkHttpClient
import org.greenrobot.eventbus.EventBus
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowEnvironment
import java.io.File
import java.net.URI
import javax.inject.Provider

/**
 * Runs the replacement server (stubs/server) on the loopback port that the build reserved and
 * put in the server.url setting, which the app reads as its base URL. Each test gets a fresh
 * store seeded from the data file, and a fresh EventBus: the screens of earlier tests stay
 * subscribed to the static default bus otherwise. The app's files folder (Configuration.PROJECT_DIR,
 * fixed once per JVM) starts empty and stays in the external storage, as on a device, and the
 * app's requests still in flight are cancelled after the test, so that none reaches the next
 * test's server.
 */
class TestServer : ExternalResource() {

    val url: String = System.getProperty("server.url")
        ?: error("server.url is not set: run the tests through Maven (pom.xml reserves the port)")

    private val settings = mutableListOf<String>()

    override fun before() {
        EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
        File(Configuration.PROJECT_DIR).deleteRecursively()
        ShadowEnvironment.setExternalStorageDirectory(File(Configuration.PROJECT_DIR).parentFile!!.toPath())
        restart()
    }

    private fun restart() {
        StubServer.stop()
        StubServer.start(URI(url).port)
    }

    /**
     * Restarts the server with its stub.* settings (stubs/server Store.applyStyleSettings), e.g.
     * "stub.menuType" to "1"; they are cleared after the test.
     */
    fun restartWith(vararg pairs: Pair<String, String>) {
        pairs.forEach { (key, value) -> System.setProperty(key, value); settings += key }
        restart()
    }

    /** The server's record of user [id] (seed users: 7 demo, 8 Omar, 9 Lena). */
    fun user(id: Int): JsonObject {
        var user: JsonObject? = null
        StubServer.edit { db -> user = db.getAsJsonArray("users").map { it.asJsonObject }.first { it.get("id").asInt == id } }
        return user!!
    }

    override fun after() {
        (RuntimeEnvironment.getApplication() as MainApplication).injector?.let { injector ->
            val field = injector.javaClass.getDeclaredField("provideOkHttpClient\$app_releaseProvider")
            ((field.apply { isAccessible = true }.get(injector) as Provider<*>).get() as OkHttpClient).dispatcher().cancelAll()
        }
        StubServer.stop()
        settings.forEach { System.clearProperty(it) }
    }
}
