/*
 * Blueberry look: its own layout, with both button texts coloured with the activity's brand colour
 * read through the inherited menuController.
 */
package com.ralvevex.app3682.fragment.account.usernamephonesetter

import android.widget.TextView

import com.ralvevex.app3682.R

class BlueberryUserDataInputDialog : BaseUserDataInputDialog() {

    companion object {
        fun newInstance(): BlueberryUserDataInputDialog = BlueberryUserDataInputDialog()
    }

    override fun getLayoutRes(): Int = R.layout.dialog_user_data_input_blueberry

    override fun initButtons(cancelView: TextView, doneView: TextView) {
        cancelView.setTextColor(menuController.brandColor)
        doneView.setTextColor(menuController.brandColor)
    }
}
