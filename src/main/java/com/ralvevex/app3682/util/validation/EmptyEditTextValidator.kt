/*
 * Fails when the EditText's trimmedText() is empty. The given message goes on the layout if there
 * is one, or into an error toast otherwise, and the field gets focus.
 */
package com.ralvevex.app3682.util.validation

import android.widget.EditText
import androidx.annotation.StringRes
import com.ralvevex.app3682.util.extension.android.trimmedText
import com.ralvevex.app3682.util.toast.showErrorToast
import com.google.android.material.textfield.TextInputLayout

class EmptyEditTextValidator(
    private val editLayout: TextInputLayout? = null,
    private val editText: EditText,
    @StringRes private val errorMsgId: Int
) : BaseValidator {

    override fun isValid(): Boolean {
        return when {
            editText.trimmedText().isEmpty() -> {
                if (editLayout != null) {
                    editLayout.error = editLayout.resources.getString(errorMsgId)
                } else {
                    showErrorToast(editText.context, errorMsgId)
                }
                editText.requestFocus()
                false
            }
            else -> {
                editLayout?.error = null
                true
            }
        }
    }
}
