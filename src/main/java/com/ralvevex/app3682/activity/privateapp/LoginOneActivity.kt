/*
 * Concrete login screen with a white button, black text and an inline error label under each
 * field. Its validators get these dedicated error views plus default and error colors taken from
 * login_one resources. Beyond the base setup, onCreate also fills in the app name label.
 */
package com.ralvevex.app3682.activity.privateapp

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ralvevex.app3682.R
import com.ralvevex.app3682.util.extension.android.view
import com.ralvevex.app3682.util.validation.BaseValidator
import com.ralvevex.app3682.util.validation.EmailValidator
import com.ralvevex.app3682.util.validation.PasswordValidator
import com.ralvevex.app3682.util.validation.ValidationHelper

class LoginOneActivity : BasePrivateLoginActivity() {

    private val appNameView by view<TextView>(R.id.app_name_view)
    private val emailErrorView by view<TextView>(R.id.email_error_label)
    private val passwordErrorView by view<TextView>(R.id.password_error_label)

    override val layoutRes = R.layout.activity_login_one
    override val loginButtonFilledColor = Color.WHITE
    override val loginButtonTextColor = Color.BLACK
    /**
     * A custom getter has no backing field, so each read (once per button click) builds a fresh
     * ValidationHelper and resolves both colors again.
     */
    override val validationHelper: BaseValidator
        get() {
            return ValidationHelper()
                .add(EmailValidator(emailEt, null, emailErrorView,
                    ContextCompat.getColor(this, R.color.login_one_default_color),
                    ContextCompat.getColor(this, R.color.login_one_error_color)))
                .add(PasswordValidator(passwordEt, null, passwordErrorView,
                    ContextCompat.getColor(this, R.color.login_one_default_color),
                    ContextCompat.getColor(this, R.color.login_one_error_color)))
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The base onCreate calls setContentView, so app_name_view can be reached only after
        // super.onCreate returns.
        super.onCreate(savedInstanceState)
        appNameView.text = getString(R.string.app_name)
    }

    companion object {
        /**
         * Starts the screen with a plain Intent that has no extras or flags.
         */
        fun show(context: Context) {
            context.startActivity(Intent(context, LoginOneActivity::class.java))
        }
    }
}
