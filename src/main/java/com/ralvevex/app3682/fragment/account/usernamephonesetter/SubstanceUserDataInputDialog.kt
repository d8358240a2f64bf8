package com.ralvevex.app3682.fragment.account.usernamephonesetter

import android.graphics.drawable.GradientDrawable
import android.widget.TextView

import com.ralvevex.app3682.R
import com.ralvevex.app3682.util.extension.android.colorizeGradientView

class SubstanceUserDataInputDialog : BaseUserDataInputDialog() {

    companion object {
        fun newInstance(): SubstanceUserDataInputDialog = SubstanceUserDataInputDialog()
    }

    override fun getLayoutRes(): Int = R.layout.dialog_user_data_input_substance

    /**
     * The done button is filled with the brand gradient; cancel stays a plain text button.
     */
    override fun initButtons(cancelView: TextView, doneView: TextView) {
        doneView.colorizeGradientView(menuController.brandGradient, GradientDrawable.Orientation.LEFT_RIGHT)
    }
}
