/*
 * Checks the email text with isValidEmail. On failure it reports through the first available
 * channel: the layout error, a separate error TextView, a recoloured field background with an
 * error hint, or an error toast. The failure path also focuses the field, and the success path
 * undoes whichever channel applies.
 */
package com.ralvevex.app3682.util.validation

import android.content.res.Resources
import android.graphics.PorterDuff
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.ColorInt
import com.ralvevex.app3682.R
import com.ralvevex.app3682.util.extension.android.colorizeBackgroundStroke
import com.ralvevex.app3682.util.extension.android.setVisible
import com.ralvevex.app3682.util.toast.showErrorToast
import com.google.android.material.textfield.TextInputLayout

class EmailValidator @JvmOverloads constructor(
    private val emailEdit: EditText,
    private val emailLayout: TextInputLayout? = null,
    private val emailErrorView: TextView? = null,
    @ColorInt private val defaultStrokeColor: Int = 0,
    @ColorInt private val errorStrokeColor: Int = 0
) : BaseValidator {

    private val resources: Resources = emailEdit.resources

    override fun isValid(): Boolean {
        val isEmailValid = isValidEmail(emailEdit.text.toString())
        if (!isEmailValid) {
            if (emailLayout != null) {
                emailLayout.error = resources.getString(R.string.EMPTY_FIELD)
            } else if (emailErrorView != null) {
                emailErrorView.setVisible(true)
                emailErrorView.text = emailErrorView.resources.getString(R.string.EMPTY_FIELD)
                // When an error TextView is present but no colours are set, the error appears only
                // in that TextView and no toast is shown.
                if (emailEdit.background != null && defaultStrokeColor != 0 && errorStrokeColor != 0) {
                    emailEdit.colorizeBackgroundStroke(errorStrokeColor)
                }
            } else if (emailEdit.background != null && defaultStrokeColor != 0 && errorStrokeColor != 0) {
                // mutate() gives this view its own drawable state, so the filter does not tint
                // other views that share the same background.
                emailEdit.background.mutate().setColorFilter(errorStrokeColor, PorterDuff.Mode.SRC_ATOP)
                emailEdit.hint = emailEdit.resources.getString(R.string.EMPTY_FIELD)
                emailEdit.setHintTextColor(errorStrokeColor)
            } else {
                showErrorToast(emailEdit.context, R.string.EMPTY_FIELD)
            }
            emailEdit.requestFocus()
            return false
        }

        if (emailLayout != null) {
            emailLayout.error = null
        } else if (emailErrorView != null) {
            emailErrorView.setVisible(false)
            if (emailEdit.background != null && defaultStrokeColor != 0 && errorStrokeColor != 0) {
                emailEdit.colorizeBackgroundStroke(defaultStrokeColor)
            }
        } else if (emailEdit.background != null && defaultStrokeColor != 0 && errorStrokeColor != 0) {
            emailEdit.background.mutate().setColorFilter(defaultStrokeColor, PorterDuff.Mode.SRC_ATOP)
        }
        return true
    }
}
