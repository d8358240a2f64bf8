/*
 * Checks the contact details entered in a dialog and sends them to the account repository.
 * attemptSetInfo copies the four inputs into lateinit fields, which the validators and the success
 * callback then read, so it must run before either of them. Only the fields the view shows are
 * checked and copied into the request. Checking stops at the first invalid group, and the view
 * shows that group's error. On success the stored account is updated for the same visible fields.
 */
package com.ralvevex.app3682.fragment.account.personalinfosetter

import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.model.account.ClientContactInfo
import com.ralvevex.app3682.util.validation.isValidCellPhone
import com.ralvevex.app3682.util.validation.isValidEmail

import timber.log.Timber

class PersonalInfoSetterPresenter(
        private val view: PersonalInfoSetterContract.View,
        menuController: MenuController
) : PersonalInfoSetterContract.Presenter() {

    private val myAccountRepository = menuController.myAccountRepository
    private val accountManager = menuController.accountManager

    /**
     * These four fields are assigned only in attemptSetInfo, so reading them before that call
     * throws.
     */
    private lateinit var firstName: String
    private lateinit var lastName: String
    private lateinit var phoneNumber: String
    private lateinit var email: String

    private fun isFirstNameValid(): Boolean {
        // Only emptiness is checked here, so a name made of spaces passes.
        val valid = firstName.isNotEmpty()
        if (!valid) {
            Timber.d("isFirstNameValid, firstName[$firstName] is wrong")
            view.showFirstNameInvalid()
        }
        return valid
    }

    private fun isLastNameValid(): Boolean {
        val valid = lastName.isNotEmpty()
        if (!valid) {
            Timber.d("isLastNameValid, lastName[$lastName] is wrong")
            view.showLastNameInvalid()
        }
        return valid
    }

    private fun isPhoneValid(): Boolean {
        val valid = phoneNumber.isValidCellPhone()
        if (!valid) {
            Timber.d("isPhoneValid, phone[$phoneNumber] is wrong")
            view.showPhoneInvalid()
        }
        return valid
    }

    private fun isEmailValid(): Boolean {
        val valid = email.isValidEmail()
        if (!valid) {
            Timber.d("isEmailValid, email[$email] is wrong")
            view.showEmailInvalid()
        }
        return valid
    }

    override fun attemptSetInfo(firstName: String, lastName: String, phoneNumber: String, email: String) {
        Timber.d("attemptSetInfo")
        this.firstName = firstName
        this.lastName = lastName
        this.phoneNumber = phoneNumber
        this.email = email
        if (view.isContactInfoEnabled()) {
            val info = ClientContactInfo()
            if (view.isUserNameVisible()) {
                // Because of short-circuiting, an empty first name skips the last-name check, so
                // only one name error is shown.
                if (!isFirstNameValid() || !isLastNameValid()) {
                    return
                }
                info.firstName = this.firstName
                info.lastName = this.lastName
            }
            if (view.isPhoneVisible()) {
                if (!isPhoneValid()) {
                    return
                }
                info.phoneNumber = this.phoneNumber
            }
            if (view.isEmailVisible()) {
                if (!isEmailValid()) {
                    return
                }
                info.email = this.email
            }
            // Fields hidden by the view are never assigned on the request object.
            requestChangeContactInfo(info)
        } else {
            // When contact info is disabled, nothing is validated or sent and the dialog simply
            // closes.
            view.closeDialog()
        }
    }

    private fun requestChangeContactInfo(clientContactInfo: ClientContactInfo) {
        Timber.d("requestChangeContactInfo")
        myAccountRepository.changeContactInfo(clientContactInfo, coroutineContext,
                onSuccess = {
                    view.onChangeContactInfoSuccess()
                    if (view.isUserNameVisible()) {
                        accountManager.setAccountUserName(firstName, lastName)
                    }
                    if (view.isPhoneVisible()) {
                        accountManager.setAccountPhoneNumber(phoneNumber)
                    }
                    if (view.isEmailVisible()) {
                        accountManager.setAccountEmail(email)
                    }
                },
                onFailed = view::showErrorMessage
        )
    }
}
