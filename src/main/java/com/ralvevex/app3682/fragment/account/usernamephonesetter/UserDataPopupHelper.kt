package com.ralvevex.app3682.fragment.account.usernamephonesetter

import androidx.fragment.app.FragmentManager

import com.ralvevex.app3682.activity.menu.MenuController

/**
 * Runs the request at once when the stored account has a first name, a last name and a phone.
 * Otherwise the template's user data dialog asks for what is missing and runs the request after
 * saving it.
 */
object UserDataPopupHelper {

    fun showEnterUserDataPopupIfNecessary(message: String,
                                          menuController: MenuController,
                                          fragmentManager: FragmentManager,
                                          makeRequestCallback: MakeRequestCallback) {
        val account = menuController.accountManager.restoreAccount()
        val isUserDataMissing = account != null && (account.firstName.isNullOrEmpty()
                || account.lastName.isNullOrEmpty() || account.phoneNumber.isNullOrEmpty())
        if (isUserDataMissing) {
            menuController.mainTemplate.createUserNamePhonePopup().apply {
                setRequest(message, makeRequestCallback)
            }.show(fragmentManager, BaseUserDataInputDialog.TAG)
        } else {
            makeRequestCallback.makeRequest(message)
        }
    }
}
