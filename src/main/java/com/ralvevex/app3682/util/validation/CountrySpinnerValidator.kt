/*
 * Fails when the spinner's selected position equals the given placeholder position, showing an
 * info toast and focusing the spinner.
 */
package com.ralvevex.app3682.util.validation

import android.widget.Spinner
import com.ralvevex.app3682.R
import com.ralvevex.app3682.util.toast.ToastType
import com.ralvevex.app3682.util.toast.showToast

class CountrySpinnerValidator(
    private val countrySpinner: Spinner,
    private val nothingSelectedId: Int
) : BaseValidator {

    override fun isValid(): Boolean {
        // With nothingSelectedId set to 0, a prompt item in the first row counts as no country
        // chosen.
        return if (countrySpinner.selectedItemPosition == nothingSelectedId) {
            showToast(countrySpinner.context, R.string.SELECT_YOUR_COUNTRY, ToastType.INFO)
            countrySpinner.requestFocus()
            false
        } else {
            true
        }
    }
}
