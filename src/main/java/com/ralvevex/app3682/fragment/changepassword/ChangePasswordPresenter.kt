/*
 * Forwards a change-password request from the view to the account repository provided by the menu
 * controller, and routes the outcome back to the view.
 */
package com.ralvevex.app3682.fragment.changepassword

import com.ralvevex.app3682.activity.menu.MenuController

class ChangePasswordPresenter(private val view : ChangePasswordContract.View,
                              menuController : MenuController) :
        ChangePasswordContract.Presenter() {
    
    private val myAccountRepository = menuController.myAccountRepository
    
    override fun requestChangePassword(currentPassword: String, newPassword: String) {
        // The two lambdas map the repository's success and error callbacks onto the view, passing
        // errorId and errorMsg on unchanged, nulls included.
        myAccountRepository.
                changePassword(currentPassword, newPassword, coroutineContext, { view.onPasswordChanged() },
                { errorId, errorMsg -> view.onRequestError(errorId, errorMsg)})
    }
    
}
