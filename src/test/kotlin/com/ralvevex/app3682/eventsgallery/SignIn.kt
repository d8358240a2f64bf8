/*
 * Signs the demo user in by chaining the account repository's login and account calls on the main
 * dispatcher, then blocks until the session is set.
 */
package com.ralvevex.app3682.eventsgallery

import com.ralvevex.app3682.activity.menu.LoggedUserSessionHelper
import com.ralvevex.app3682.activity.menu.MenuActivity
import com.ralvevex.app3682.testing.Drive
import kotlinx.coroutines.Dispatchers

/** Signs the seed user in the way the app's login dialog does: token, account, session. */
object SignIn {
    fun demo(menu: MenuActivity) {
        // Set only in the innermost success callback, so it turns true only after the token is
        // stored and the account is logged into the session.
        var done = false
        menu.myAccountRepository.login(menu.appId, "demo@example.com", "demo1234", Dispatchers.Main, { token ->
            menu.accountManager.storeToken(token.accessToken, token.refreshToken)
            // Nested in the login success callback after storeToken, so the account request always
            // follows the stored token.
            menu.myAccountRepository.getAccount(Dispatchers.Main, { account ->
                LoggedUserSessionHelper.logInUser(menu.accountManager, account); done = true
            }, { _, m -> error("account: $m") })
        }, { _, m -> error("login: $m") })
        // A false result from Drive.until fails here with the message, and either error callback
        // throws naming its step.
        check(Drive.until { done }) { "sign-in did not finish" }
    }
}
