/*
 * A private-login template whose one job is to open LoginTwoActivity through its show helper, with
 * the caller's context.
 */
package com.ralvevex.app3682.model.template.privatelogin

import android.content.Context

import com.ralvevex.app3682.activity.privateapp.LoginTwoActivity
import com.ralvevex.app3682.model.template.abstracttemplate.AbstractPrivateLoginTemplate

class LoginTwoTemplate : AbstractPrivateLoginTemplate() {

    override fun startPrivateLoginActivity(context: Context) {
        LoginTwoActivity.show(context)
    }
}
