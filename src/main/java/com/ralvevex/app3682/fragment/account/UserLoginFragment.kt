/*
 * Keeps one child screen at a time in user_login_container and swaps it through the child fragment
 * manager. The activity is cast to MenuController on attach and supplies each screen: sign-in from
 * its loginTemplate, the others from its mainTemplate. This fragment passes itself to the children
 * as their navigation controller and completion listener. The children then call back into the go*
 * methods to move between screens, and into onLoginCompleted, which is passed upward. The starting
 * screen is read from the arguments only on first creation.
 */
package com.ralvevex.app3682.fragment.account

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.util.extension.android.castActivity

import timber.log.Timber

/**
 * Hosts the sign-in, sign-up, forgot-password and social login screens as its children and
 * switches between them. The first screen follows the MyAccountFragment code it is given:
 * SHOW_SIGN_UP opens sign-up, every other code opens sign-in.
 */
class UserLoginFragment : Fragment(), LoginNavigationController, OnLoginCompletedListener {

    companion object {
        val TAG: String = UserLoginFragment::class.java.simpleName
        private const val SCREEN_TO_SHOW_EXTRA = "SCREEN_TO_SHOW_EXTRA"

        /**
         * Only the screen code goes into the arguments bundle; the listener is kept in a plain
         * field, so a system-recreated instance has none.
         */
        fun newInstance(screenToShow: Int, onLoginCompletedListener: OnLoginCompletedListener): UserLoginFragment {
            return UserLoginFragment().apply {
                arguments = Bundle().apply { putInt(SCREEN_TO_SHOW_EXTRA, screenToShow) }
                this.onLoginCompletedListener = onLoginCompletedListener
            }
        }
    }

    /**
     * Set in onAttach; every go* method reads a template from it, so none of them may run before
     * the fragment is attached.
     */
    private lateinit var menuController: MenuController
    private var onLoginCompletedListener: OnLoginCompletedListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        menuController = context.castActivity(MenuController::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_user_login, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A recreated fragment keeps the child the user had reached.
        if (savedInstanceState == null) {
            // With no arguments the when sees null, and a bundle without the key gives 0; both
            // reach the else branch and open sign-in unless SHOW_SIGN_UP is 0.
            when (arguments?.getInt(SCREEN_TO_SHOW_EXTRA)) {
                MyAccountFragment.SHOW_SIGN_UP -> goSignUp()
                else -> goLogin()
            }
        }
    }

    private fun showChild(fragment: Fragment) {
        // replace leaves a single child in the container, and commitNowAllowingStateLoss performs
        // the swap at once instead of queueing it, without throwing if state was already saved.
        childFragmentManager.beginTransaction()
                .replace(R.id.user_login_container, fragment)
                .commitNowAllowingStateLoss()
    }

    override fun goLogin() {
        Timber.d("goLogin")
        showChild(menuController.loginTemplate.getSignInFragment(this))
    }

    override fun goSignUp() {
        Timber.d("goSignUp")
        showChild(menuController.mainTemplate.getSignUpFragment(this))
    }

    override fun goForgetPassword() {
        Timber.d("goForgetPassword")
        showChild(menuController.mainTemplate.getForgotPasswordFragment())
    }

    override fun goSocialLogin(type: String) {
        Timber.d("goSocialLogin, type $type")
        // loadSocialLogin is called after the commit, but WebSocialLoginFragment stores the
        // provider and loads the page again in onViewCreated, so it works whether or not the
        // child's view exists yet.
        val webSocialLoginFragment = menuController.mainTemplate.getWebSocialLoginFragment(this)
        showChild(webSocialLoginFragment)
        webSocialLoginFragment.loadSocialLogin(type)
    }

    /**
     * Without the listener (after recreation) the parent MyAccountFragment is told instead.
     */
    override fun onLoginCompleted() {
        (onLoginCompletedListener ?: parentFragment as? OnLoginCompletedListener)?.onLoginCompleted()
    }
}
