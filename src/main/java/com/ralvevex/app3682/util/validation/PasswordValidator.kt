package com.ralvevex.app3682.util.validation

import android.widget.EditText
import android.widget.TextView
import androidx.annotation.ColorInt
import com.ralvevex.app3682.R
import com.ralvevex.app3682.util.extension.android.colorizeBackgroundStroke
import com.ralvevex.app3682.util.extension.android.setVisible
import com.ralvevex.app3682.util.toast.showErrorToast
import com.google.android.material.textfield.TextInputLayout

/**
 * A password must not be empty. The error goes to the layout, else to the error view (recolouring
 * the field's outline when both colours are given), else to a toast, like EmailValidator.
 */
class PasswordValidator @JvmOverloads constructor(
    private val passwordEdit: EditText,
    private val passwordLayout: TextInputLayout? = null,
    private val passwordErrorView: TextView? = null,
    @ColorInt private val defaultStrokeColor: Int = 0,
    @ColorInt private val errorStrokeColor: Int = 0
) : BaseValidator {

    private val hasStrokeColors get() = passwordEdit.background != null && defaultStrokeColor != 0 && errorStrokeColor != 0

    override fun isValid(): Boolean {
        val errorMsg = passwordEdit.resources.getString(R.string.EMPTY_FIELD)
        if (passwordEdit.text.isEmpty()) {
            when {
                passwordLayout != null -> passwordLayout.error = errorMsg
                passwordErrorView != null -> {
                    passwordErrorView.setVisible(true)
                    passwordErrorView.text = errorMsg
                    if (hasStrokeColors) passwordEdit.colorizeBackgroundStroke(errorStrokeColor)
                }
                else -> showErrorToast(passwordEdit.context, R.string.EMPTY_FIELD)
            }
            passwordEdit.requestFocus()
            return false
        }
        when {
            passwordLayout != null -> passwordLayout.error = null
            passwordErrorView != null -> {
                passwordErrorView.setVisible(false)
                if (hasStrokeColors) passwordEdit.colorizeBackgroundStroke(defaultStrokeColor)
            }
        }
        return true
    }
}
