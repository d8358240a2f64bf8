package com.ralvevex.app3682.util.validation

import android.widget.Spinner
import androidx.annotation.StringRes
import com.ralvevex.app3682.util.toast.showErrorToast

/**
 * Fails while the spinner still shows its "nothing selected" placeholder at position 0.
 */
class NothingSelectedSpinnerValidator(
    private val spinner: Spinner,
    @StringRes private val errorMsgId: Int
) : BaseValidator {

    override fun isValid(): Boolean =
        if (spinner.selectedItemPosition <= NOTHING_SELECTED) {
            showErrorToast(spinner.context, errorMsgId)
            spinner.requestFocus()
            false
        } else {
            true
        }

    companion object {
        private const val NOTHING_SELECTED = 0
    }
}
