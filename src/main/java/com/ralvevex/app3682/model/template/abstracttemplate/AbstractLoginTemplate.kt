/*
 * Declares the single factory a login template provides: a sign-in fragment whose completion
 * listener may be null.
 */
package com.ralvevex.app3682.model.template.abstracttemplate

import com.ralvevex.app3682.fragment.account.OnLoginCompletedListener
import com.ralvevex.app3682.fragment.account.login.BaseSignInFragment

abstract class AbstractLoginTemplate {

    abstract fun getSignInFragment(onLoginCompletedListener: OnLoginCompletedListener?): BaseSignInFragment
}
