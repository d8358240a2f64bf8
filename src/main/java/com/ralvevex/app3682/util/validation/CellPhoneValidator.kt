/*
 * Checks the phone field with isValidCellPhone. On failure it shows the error on the layout if one
 * is given, or as an error toast otherwise, and then focuses the field.
 */
package com.ralvevex.app3682.util.validation

import android.widget.EditText
import com.ralvevex.app3682.R
import com.ralvevex.app3682.util.extension.android.trimmedText
import com.ralvevex.app3682.util.toast.showErrorToast
import com.google.android.material.textfield.TextInputLayout

class CellPhoneValidator(
    private val phoneLayout: TextInputLayout?,
    private val phoneEdit: EditText) : BaseValidator {

    private val errorMsg: String = phoneEdit.resources.getString(R.string.WRONG_PHONE_NUMBER_VALIDATION)

    override fun isValid(): Boolean {
        return if (!isValidCellPhone(phoneEdit.trimmedText())) {
            if (phoneLayout != null) {
                phoneLayout.error = errorMsg
            } else {
                showErrorToast(phoneEdit.context, R.string.WRONG_PHONE_NUMBER_VALIDATION)
            }
            phoneEdit.requestFocus()
            false
        } else {
            // Clearing on success removes an error left over from an earlier failed check.
            phoneLayout?.error = null
            true
        }
    }
}
