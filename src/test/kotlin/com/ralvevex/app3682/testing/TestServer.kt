package com.ralvevex.app3682.testing

import com.ralvevex.app3682.stubserver.StubServer
import org.greenrobot.eventbus.EventBus
import org.junit.rules.ExternalResource
import java.net.URI

/**
 * Runs the replacement server (stubs/server) on the loopback port that the build reserved and
 * put in the server.url setting, which the app reads as its base URL. Each test gets a fresh
 * store seeded from the data file, and a fresh EventBus: the screens of earlier tests stay
 * subscribed to the static default bus otherwise.
 */
class TestServer : ExternalResource() {

    val url: String = System.getProperty("server.url")
        ?: error("server.url is not set: run the tests through Maven (pom.xml reserves the port)")

    private val settings = mutableListOf<String>()

    override fun before() {
        EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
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

    override fun after() {
        StubServer.stop()
        settings.forEach { System.clearProperty(it) }
    }
}
