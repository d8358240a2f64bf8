/*
 * Decides whether to show the login dialog to a user who has no account, and shows it 20 seconds
 * later. The conditions are checked once when the call is made and again when the delay ends. The
 * second check uses whichever activity is current at that moment, because the user may have moved
 * on or logged in meanwhile. Once a dialog is shown, the config is marked through setDialogShown.
 */
package com.ralvevex.app3682.activity.menu

import android.content.Context
import android.os.Handler
import androidx.appcompat.app.AppCompatActivity
import com.ralvevex.app3682.MainApplication
import com.ralvevex.app3682.component.AccountManager
import com.ralvevex.app3682.component.stat.LoginPopupConfig
import com.ralvevex.app3682.fragment.account.MyAccountFragment
import com.ralvevex.app3682.fragment.account.logindialog.BaseLoginDialogFragment
import com.ralvevex.app3682.fragment.chat.history.BaseChatHistoryFragment

object LoginPopupHelper {

    /**
     * This is the wait in milliseconds (20 seconds) before the dialog may appear.
     */
    private const val DELAY_MILLIS = 20000

    fun showLoginDialogIfNecessary(accountManager: AccountManager,
                                   loginPopupConfig: LoginPopupConfig,
                                   context: Context,
                                   menuController: MenuController) {

        if (isShowPopup(accountManager, loginPopupConfig, (context.applicationContext as MainApplication).currentActivity, menuController)) {
            // The no-argument Handler is tied to the calling thread's Looper, so this method must
            // be called on a thread that has one.
            Handler().postDelayed({
                val currentActivity = (context.applicationContext as MainApplication).currentActivity
                if (isShowPopup(accountManager, loginPopupConfig, currentActivity, menuController)) {
                    // The activity is re-read from MainApplication here. The !! holds because
                    // isShowPopup just returned true, which needs a MenuActivity.
                    menuController.mainTemplate.createLoginPopupFragment().show(currentActivity!!.supportFragmentManager, BaseLoginDialogFragment.TAG)
                    // The flag is set only after show(), so a check that fails at the end of the
                    // delay leaves it unset.
                    loginPopupConfig.setDialogShown(true)
                }
            }, DELAY_MILLIS.toLong())
        }
    }

    private fun isMenuActivity(currentActivity: AppCompatActivity?) = currentActivity is MenuActivity

    /**
     * Looks up the fragment registered under MyAccountFragment.TAG. The check is true only if that
     * fragment exists and is either a MyAccountFragment or a BaseChatHistoryFragment.
     */
    private fun isForbiddenFragment(activity: AppCompatActivity): Boolean {
        val fragment = activity.supportFragmentManager.findFragmentByTag(MyAccountFragment.TAG)
        return fragment != null && (fragment is MyAccountFragment || fragment is BaseChatHistoryFragment)
    }

    /**
     * All five conditions must hold. They are evaluated in order and stop at the first false one.
     * isMenuActivity runs before the elvis, so a null activity returns false without reaching the
     * throw.
     */
    internal fun isShowPopup(accountManager: AccountManager, loginPopupConfig: LoginPopupConfig, currentActivity: AppCompatActivity?, menuController: MenuController): Boolean {
        return !accountManager.isAccountExist &&
                !loginPopupConfig.isPopupAlreadyShown &&
                isMenuActivity(currentActivity) &&
                !isForbiddenFragment(currentActivity ?: throw NullPointerException()) &&
                menuController.appConfigStorage.isAuthPopupEnable
    }

}
