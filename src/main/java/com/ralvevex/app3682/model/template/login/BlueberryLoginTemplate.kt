/*
 * Supplies the Blueberry login template, which hands back a Blueberry sign-in fragment built with
 * the caller's optional login-completed listener.
 */
package com.ralvevex.app3682.model.template.login

import com.ralvevex.app3682.fragment.account.OnLoginCompletedListener
import com.ralvevex.app3682.fragment.account.login.BlueberrySignInFragment
import com.ralvevex.app3682.model.template.abstracttemplate.AbstractLoginTemplate

class BlueberryLoginTemplate : AbstractLoginTemplate() {

    override fun getSignInFragment(onLoginCompletedListener: OnLoginCompletedListener?) =
            BlueberrySignInFragment.newInstance(onLoginCompletedListener)
}
