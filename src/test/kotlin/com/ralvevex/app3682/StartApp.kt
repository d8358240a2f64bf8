package com.ralvevex.app3682

import android.Manifest
import android.app.Activity
import com.ralvevex.app3682.activity.splash.SplashActivity
import com.ralvevex.app3682.testing.Drive
import com.ralvevex.app3682.testing.TestServer
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The program's start (README): the replacement server runs, SplashActivity starts under
 * Robolectric with the real MainApplication, and each activity the app opens is printed with the
 * texts on its screen; the last one is saved to target/start.png. The server's stub.* settings
 * pick the styles (stubs/server Store.applyStyleSettings). Not part of `mvn test`: run it with
 * -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @get:Rule
    val server = TestServer()

    @Test
    fun start() {
        // the user allows what the splash asks for
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION)
        Drive.framesFollowTheClock()
        var activity: Activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        while (true) {
            val next = Drive.nextStarted(timeoutMs = 8_000)
            show(activity)
            activity = Drive.launch(next ?: break)
        }
        Drive.screenshot(activity, File("target/start.png"))
        println("screenshot: target/start.png")
    }

    private fun show(activity: Activity) {
        Drive.settle()
        println("== ${activity.javaClass.simpleName}")
        Drive.texts(activity.window.decorView).forEach { println("   $it") }
    }
}
