package com.ralvevex.app3682.shop

import android.view.MenuItem
import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuActivity
import com.ralvevex.app3682.fragment.account.login.BaseSignInFragment
import com.ralvevex.app3682.model.settings.NavigationItem
import com.ralvevex.app3682.testing.Drive
import com.ralvevex.app3682.testing.Launch
import org.junit.rules.ExternalResource

/** Sets the server's style of every section (0 Blueberry, 1 Substance, 2 Violet); order it before TestServer. */
class ShopStyle(private val style: Int) : ExternalResource() {
    override fun before() { System.setProperty("stub.style", style.toString()) }
    override fun after() { System.clearProperty("stub.style") }
}

/** Steps through the shop screens with the app's own views. */
object ShopDrive {

    fun shown(menu: MenuActivity): Fragment = Launch.shown(menu)

    fun texts(f: Fragment): List<String> = Drive.texts(f.requireView())

    /** The row at [pos] of the list [id] on [f], once it is laid out. */
    fun row(f: Fragment, pos: Int, id: Int = R.id.recycler): View {
        val list = f.requireView().findViewById<RecyclerView>(id)
        check(Drive.until { list.adapter?.let { it.itemCount > pos } == true && list.findViewHolderForAdapterPosition(pos) != null }) { "no row $pos in ${texts(f)}" }
        return list.findViewHolderForAdapterPosition(pos)!!.itemView
    }

    /** Taps the row at [pos] and returns the screen it opens. */
    fun tap(menu: MenuActivity, pos: Int, id: Int = R.id.recycler): Fragment {
        val from = shown(menu)
        row(from, pos, id).performClick()
        Drive.until { shown(menu) !== from }
        Drive.settle(500)
        return shown(menu)
    }

    fun click(f: Fragment, id: Int) = f.requireView().findViewById<View>(id).performClick()

    /** The cart item of the menu on [f]'s toolbar, once the menu is prepared. */
    fun cartItem(f: Fragment): MenuItem {
        var item: MenuItem? = null
        check(Drive.until { (Drive.find(f.requireView()) { it is Toolbar } as Toolbar?)?.menu?.findItem(R.id.menu_item_cart)?.also { item = it } != null }) { "no cart item" }
        return item!!
    }

    fun type(f: Fragment, id: Int, text: String) = f.requireView().findViewById<EditText>(id).setText(text)

    /** The product list of Drinks > Coffee. */
    fun coffee(menu: MenuActivity): Fragment {
        Launch.open(menu, NavigationItem.MenuType.SHOP)
        tap(menu, 0)
        return tap(menu, 0)
    }

    /** Details of the product at [pos] of the Coffee list (0 Flat white, 2 Iced latte). */
    fun product(menu: MenuActivity, pos: Int): Fragment {
        coffee(menu)
        val details = tap(menu, pos)
        check(Drive.until { texts(details).contains("Add to cart") }) { "details: ${texts(details)}" }
        return details
    }

    /** Adds Flat white through the shopping dialog's "go to cart" and returns the cart. */
    fun cartWithFlatWhite(menu: MenuActivity): Fragment {
        val details = product(menu, 0)
        click(details, R.id.add_to_car_button)
        val dialog = dialog(details)
        dialog.dialog!!.findViewById<View>(R.id.go_to_cart_btn).performClick()
        Drive.until { shown(menu) !== details }
        Drive.settle(500)
        return shown(menu)
    }

    fun dialog(f: Fragment): DialogFragment {
        var d: DialogFragment? = null
        check(Drive.until { f.childFragmentManager.fragments.filterIsInstance<DialogFragment>().firstOrNull()?.also { d = it } != null })
        Drive.settle(300)
        return d!!
    }

    /** Fills the checkout form's contact fields, picks pickup and agrees to the terms. */
    fun fill(form: Fragment) {
        type(form, R.id.phone_et, "+15555550123")
        type(form, R.id.first_name_et, "Ann")
        type(form, R.id.last_name_et, "Lee")
        type(form, R.id.email_et, "ann@example.com")
        click(form, R.id.pick_from_store_btn)
        click(form, R.id.agree_with_terms_cb)
    }

    private fun all(fm: androidx.fragment.app.FragmentManager): List<Fragment> =
        fm.fragments.flatMap { listOf(it) + if (it.isAdded) all(it.childFragmentManager) else emptyList() }

    private fun signInForm(menu: MenuActivity) = all(menu.supportFragmentManager).lastOrNull { it is BaseSignInFragment && it.isResumed }

    /** Signs in as a seed user on the sign-in form that My account (or [open] false: the screen shown) leads to. */
    fun signIn(menu: MenuActivity, open: Boolean = true, email: String = "demo@example.com", password: String = "demo1234") {
        if (open) Launch.open(menu, NavigationItem.MenuType.MY_ACCOUNT)
        Drive.until { signInForm(menu) != null || shown(menu).view?.findViewById<View>(R.id.goToSignInBtn)?.isShown == true }
        if (signInForm(menu) == null) { click(shown(menu), R.id.goToSignInBtn); Drive.until { signInForm(menu) != null } }
        val form = signInForm(menu) ?: error("no sign-in form: ${texts(shown(menu))}")
        type(form, R.id.email_edit, email)
        type(form, R.id.password_edit, password)
        (form.requireView().findViewById<View>(R.id.loginBtn) ?: form.requireView().findViewById(R.id.login_btn)).performClick()
        check(Drive.until { menu.accountManager.isAccountExist }) { "sign-in failed" }
        Drive.settle(1_000)
    }
}
