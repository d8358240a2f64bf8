/*
 * A private-login template whose one job is to open LoginOneActivity through its show helper, with
 * the caller's context.
 */
package com.ralvevex.app3682.model.template.privatelogin

import android.content.Context

import com.ralvevex.app3682.activity.privateapp.LoginOneActivity
import com.ralvevex.app3682.model.template.abstracttemplate.AbstractPrivateLoginTemplate

class LoginOneTemplate : AbstractPrivateLoginTemplate() {

    override fun startPrivateLoginActivity(context: Context) {
        LoginOneActivity.show(context)
    }
}
