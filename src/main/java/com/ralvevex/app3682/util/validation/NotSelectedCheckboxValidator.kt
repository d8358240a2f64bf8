/*
 * Fails when the checkbox is unchecked, showing the given message in a separate TextView and
 * focusing the checkbox. A checked box hides that TextView again.
 */
package com.ralvevex.app3682.util.validation

import android.widget.CheckBox
import android.widget.TextView
import androidx.annotation.StringRes
import com.ralvevex.app3682.util.extension.android.setVisible

class NotSelectedCheckboxValidator(
    private val cb: CheckBox,
    private val tvWithErrorMsg: TextView,
    @StringRes private val errorMsgId: Int
) : BaseValidator {

    override fun isValid(): Boolean {
        return if (cb.isChecked.not()) {
            tvWithErrorMsg.setVisible(true)
            // The message is resolved again on every failure rather than cached.
            tvWithErrorMsg.text = tvWithErrorMsg.resources.getString(errorMsgId)
            cb.requestFocus()
            false
        } else {
            tvWithErrorMsg.setVisible(false)
            true
        }
    }
}
