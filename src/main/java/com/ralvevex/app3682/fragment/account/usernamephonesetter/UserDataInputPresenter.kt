/*
 * Sends the entered contact info to the server and, on success, copies the non-null fields into
 * the stored account before telling the view. Failures go straight to the view's showErrorMessage.
 */
package com.ralvevex.app3682.fragment.account.usernamephonesetter

import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.model.account.ClientContactInfo

import timber.log.Timber

class UserDataInputPresenter(private val view: UserDataInputContract.View,
                             menuController: MenuController) : UserDataInputContract.Presenter() {

    private val myAccountRepository = menuController.myAccountRepository
    private val accountManager = menuController.accountManager

    override fun requestSaveUserData(firstName: String?, lastName: String?, phoneNumber: String?) {
        Timber.d("requestSaveUserData")
        myAccountRepository.changeContactInfo(ClientContactInfo(firstName, lastName, phoneNumber), coroutineContext, {
            // The stored account is updated first, so the next check finds the data present.
            if (firstName != null && lastName != null) {
                // The name is stored only as a pair; the dialog sends both names or neither,
                // depending on whether the name block was shown.
                accountManager.setAccountUserName(firstName, lastName)
            }
            phoneNumber?.let { accountManager.setAccountPhoneNumber(it) }
            view.onUserDataSaved()
        }, view::showErrorMessage)
    }
}
