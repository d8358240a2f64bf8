package com.ralvevex.app3682.account

import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuActivity
import com.ralvevex.app3682.fragment.account.login.BaseSignInFragment
import com.ralvevex.app3682.model.settings.NavigationItem
import com.ralvevex.app3682.testing.Drive
import com.ralvevex.app3682.testing.Launch

/** Small steps of the account screens, taken through the app's own views. */
object AccountDrive {

    /** Every fragment the menu holds, children included. */
    fun fragments(fm: FragmentManager): List<Fragment> =
        fm.fragments.flatMap { listOf(it) + (if (it.isAdded) fragments(it.childFragmentManager) else emptyList()) }

    inline fun <reified T : Fragment> find(menu: MenuActivity): T? =
        fragments(menu.supportFragmentManager).filterIsInstance<T>().lastOrNull { it.isResumed && it.view != null }

    inline fun <reified T : Fragment> await(menu: MenuActivity): T {
        var found: T? = null
        Drive.until { find<T>(menu)?.also { found = it } != null }
        return found ?: error("no ${T::class.java.simpleName} shown; shown: ${fragments(menu.supportFragmentManager).map { it.javaClass.simpleName }}")
    }

    fun type(root: View, id: Int, text: String) {
        root.findViewById<EditText>(id).setText(text)
    }

    fun click(root: View, id: Int) {
        root.findViewById<View>(id).performClick()
    }

    /** Opens My account while logged out, which leads to the sign-in form, and signs in. */
    fun signIn(menu: MenuActivity, email: String = "demo@example.com", password: String = "demo1234"): BaseSignInFragment {
        Launch.open(menu, NavigationItem.MenuType.MY_ACCOUNT)
        Drive.until { find<BaseSignInFragment>(menu) != null || find<com.ralvevex.app3682.fragment.account.signup.BaseSignUpFragment>(menu) != null }
        find<com.ralvevex.app3682.fragment.account.signup.BaseSignUpFragment>(menu)?.let { click(it.requireView(), R.id.goToSignInBtn) }
        val form = await<BaseSignInFragment>(menu)
        type(form.requireView(), R.id.email_edit, email)
        type(form.requireView(), R.id.password_edit, password)
        // Blueberry's progress button or Substance's plain one
        (form.requireView().findViewById<View>(R.id.loginBtn) ?: form.requireView().findViewById(R.id.login_btn)).performClick()
        return form
    }

    /** Signs in as the seed user and waits until the app holds the account. */
    fun loggedIn(menu: MenuActivity) {
        signIn(menu)
        check(Drive.until { menu.accountManager.isAccountExist }) { "sign-in failed" }
        Drive.settle(1_000)
    }

    /** The row at [position] of [list], scrolled into view and laid out. */
    fun row(list: androidx.recyclerview.widget.RecyclerView, position: Int): View {
        list.scrollToPosition(position)
        check(Drive.until { list.findViewHolderForAdapterPosition(position) != null }) { "no row $position" }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }
}
