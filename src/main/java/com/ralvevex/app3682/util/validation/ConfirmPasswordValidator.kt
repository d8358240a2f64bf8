/*
 * Checks that the confirmation field holds exactly the password text. A mismatch is reported on
 * the password layout, or by error toast if there is no layout, and the confirmation field gets
 * focus.
 */
package com.ralvevex.app3682.util.validation

import android.content.res.Resources
import android.widget.EditText
import com.ralvevex.app3682.R
import com.ralvevex.app3682.util.toast.showErrorToast
import com.google.android.material.textfield.TextInputLayout

class ConfirmPasswordValidator(
    private val passwordLayout: TextInputLayout?,
    private val passwordEdit: EditText,
    private val confirmPasswordEdit: EditText
) : BaseValidator {

    private val resources: Resources = passwordEdit.resources

    override fun isValid(): Boolean {
        // The raw text is compared without trimming, so "abc" and "abc " count as a mismatch.
        return if (passwordEdit.text.toString() != confirmPasswordEdit.text.toString()) {
            if (passwordLayout != null) {
                passwordLayout.error = resources.getString(R.string.WRONG_PASSWORD_CONFIRM_VALIDATION)
            } else {
                showErrorToast(passwordEdit.context, R.string.WRONG_PASSWORD_CONFIRM_VALIDATION)
            }
            confirmPasswordEdit.requestFocus()
            false
        } else {
            passwordLayout?.error = null
            true
        }
    }
}
