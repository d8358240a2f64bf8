/*
 * Hosts a UserLoginFragment for one of four entry modes, which the factory methods choose, and
 * decides where to go once login completes. onStart reads the mode from the arguments, swaps in
 * the child login fragment and reveals the root view that onCreateView hid. The fragment leaves
 * through popFragment, which pops its back-stack entry by TAG only between onResume and
 * onSaveInstanceState, so no pop is attempted after state is saved. The host activity must provide
 * MenuController, whose account manager, app config and navigation controller drive these
 * decisions.
 */
package com.ralvevex.app3682.fragment.account

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app3682.util.extension.android.castActivity
import com.ralvevex.app3682.util.listener.OnBackPressListener

import timber.log.Timber

class MyAccountFragment : Fragment(), OnDrawerOptionEnabled, OnLoginCompletedListener, OnBackPressListener {

@Suppress("unused")
companion object {
    val TAG: String = MyAccountFragment::class.java.simpleName
    const val SHOW_LOGIN = 0
    const val SHOW_SIGN_UP = 1
    const val SHOW_EDIT_PROFILE = 2
    const val SHOW_MY_SETTINGS = 3
    private const val SCREEN_TO_SHOW_EXTRA = "SCREEN_TO_SHOW_EXTRA"

    fun newLoginInstance(): MyAccountFragment {
        return newInstance(SHOW_LOGIN)
    }

    fun newSignUpInstance(): MyAccountFragment {
        return newInstance(SHOW_SIGN_UP)
    }

    fun newEditProfileInstance(): MyAccountFragment {
        return newInstance(SHOW_EDIT_PROFILE)
    }

    fun newMySettingsInstance(): MyAccountFragment {
        return newInstance(SHOW_MY_SETTINGS)
    }

    private fun newInstance(screenToShow: Int): MyAccountFragment {
        return MyAccountFragment().apply {
            arguments = Bundle().apply {
                putInt(SCREEN_TO_SHOW_EXTRA, screenToShow)
            }
        }
    }
}

private var mActivity: AppCompatActivity? = null
private var mMenuController: MenuController? = null
private var mRoot: View? = null

private var mScreenToShow = 0
private var mIsAbleToPopFragment = false

/**
 * True for a private app in login or sign-up mode; then onResume pops the fragment and
 * onBackPressed leaves back handling to the caller.
 */
private val isPrivateAppAndLoginScreen: Boolean
    get() = mMenuController!!.appConfigStorage.isPrivateApp
            && (mScreenToShow == SHOW_LOGIN || mScreenToShow == SHOW_SIGN_UP)

override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setHasOptionsMenu(true)
}

override fun onAttach(context: Context) {
    super.onAttach(context)
    Timber.d("onAttach")
    mActivity = activity as AppCompatActivity?
    mMenuController = castActivity(context, MenuController::class.java)
}

override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    Timber.d("onCreateView")
    mRoot = inflater.inflate(R.layout.fragment_my_account, container, false)
    // Kept hidden until onStart has chosen the mode and installed the child fragment.
    manageRootVisibility(false)
    return mRoot
}

private fun manageRootVisibility(visible: Boolean) {
    mRoot?.visibility = if (visible) View.VISIBLE else View.GONE
}

override fun onStart() {
    super.onStart()
    Timber.d("onStart")
    // A missing key defaults to SHOW_MY_SETTINGS; the arguments themselves must be set, as the
    // factory methods do, or this throws.
    mScreenToShow = arguments!!.getInt(SCREEN_TO_SHOW_EXTRA, SHOW_MY_SETTINGS)
    showUserLogin()
    manageRootVisibility(true)
}

override fun onResume() {
    super.onResume()
    // Popping is allowed from here until onSaveInstanceState clears the flag.
    mIsAbleToPopFragment = true

    // An existing account means login is not needed, so the fragment removes itself at once.
    if (mMenuController!!.accountManager.isAccountExist
            || isPrivateAppAndLoginScreen) {
        popFragment()
    }
}

override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    mIsAbleToPopFragment = false
}

private fun showMySettings() {
    Timber.d("showMySettings")
    popFragment()
    mMenuController!!.navigationController.goMySettings()
}

private fun showEditProfile() {
    Timber.d("showEditProfile")
    popFragment()
    mMenuController!!.navigationController.goEditProfile()
}

private fun showUserLogin() {
    Timber.d("showUserLogin")
    val userLoginFragment = UserLoginFragment.newInstance(mScreenToShow, this)
    childFragmentManager.beginTransaction()
            .replace(R.id.account_fragment_container, userLoginFragment, UserLoginFragment.TAG)
            .commitNowAllowingStateLoss()
}

override fun onLoginCompleted() {
    Timber.d("onLoginCompleted")
    // For example, opened through newEditProfileInstance, mode 2 pops this fragment and then
    // navigates to edit profile, while login and sign-up only pop.
    when (mScreenToShow) {
        SHOW_LOGIN, SHOW_SIGN_UP -> popFragment()
        SHOW_EDIT_PROFILE -> showEditProfile()
        SHOW_MY_SETTINGS -> showMySettings()
        else -> popFragment()
    }
    // Runs for every mode, after the navigation above.
    mMenuController!!.onRegisterDeviceToken()
}

private fun popFragment() {
    Timber.d("popFragment")
    if (mIsAbleToPopFragment) {
        // POP_BACK_STACK_INCLUSIVE removes the entry named TAG together with every entry above it.
        mActivity?.supportFragmentManager?.popBackStack(TAG, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }
}

override fun isDrawerEnabled(): Boolean = false

/**
 * Returns false only in the private-app login case; otherwise it sends the user home and reports
 * the press as handled.
 */
override fun onBackPressed(): Boolean {
    if (isPrivateAppAndLoginScreen) {
        return false
    } else {
        mMenuController?.navigationController?.goHomePage()
    }
    return true
}

}
