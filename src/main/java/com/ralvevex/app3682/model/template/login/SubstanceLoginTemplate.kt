/*
 * Supplies the Substance login template, whose single override builds a Substance sign-in fragment
 * and passes the optional completion listener through unchanged.
 */
package com.ralvevex.app3682.model.template.login

import com.ralvevex.app3682.fragment.account.OnLoginCompletedListener
import com.ralvevex.app3682.fragment.account.login.SubstanceSignInFragment
import com.ralvevex.app3682.model.template.abstracttemplate.AbstractLoginTemplate

class SubstanceLoginTemplate : AbstractLoginTemplate() {

    /**
     * The return type is narrowed to the concrete fragment class rather than left to inference.
     */
    override fun getSignInFragment(onLoginCompletedListener: OnLoginCompletedListener?): SubstanceSignInFragment =
        SubstanceSignInFragment.newInstance(onLoginCompletedListener)
}
