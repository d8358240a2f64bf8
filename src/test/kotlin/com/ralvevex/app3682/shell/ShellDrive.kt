package com.ralvevex.app3682.shell

import android.view.View
import android.widget.EditText
import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuActivity
import com.ralvevex.app3682.testing.Drive
import com.ralvevex.app3682.testing.Launch
import com.ralvevex.app3682.testing.TestServer

/** Signs in on the private app's login screen, as a buyer does, and returns the menu it opens. */
fun signedInMenu(server: TestServer): MenuActivity {
    server.restartWith("stub.private" to "true")
    Launch.splash()
    val login = Drive.launch(Drive.nextStarted()!!)
    login.findViewById<EditText>(R.id.email_edit).setText("demo@example.com")
    login.findViewById<EditText>(R.id.password_edit).setText("demo1234")
    login.findViewById<View>(R.id.login_button).performClick()
    val menu = Drive.launch(Drive.nextStarted()!!) as MenuActivity
    check(Drive.until { menu.accountManager.isAccountExist() }) { "sign-in failed" }
    Drive.settle()
    return menu
}
