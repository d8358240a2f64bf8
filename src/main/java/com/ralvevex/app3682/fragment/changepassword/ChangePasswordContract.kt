/*
 * Defines the change-password contract: the presenter takes the current and new passwords and
 * reports back through the view's success or error callback.
 */
package com.ralvevex.app3682.fragment.changepassword

import com.ralvevex.app3682.base.fragment.BasePresenter
import com.ralvevex.app3682.fragment.interfaces.OnDrawerOptionEnabled

interface ChangePasswordContract {
    
    interface View : OnDrawerOptionEnabled {
        
        fun onPasswordChanged()
        
        fun onRequestError(errorId: Int?, errorMsg: String?)
        
    }
    
    abstract class Presenter : BasePresenter() {
        
        abstract fun requestChangePassword(currentPassword: String, newPassword: String)
        
    } 
}
