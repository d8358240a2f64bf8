/*
 * Defines the contract between the login dialog's view and its presenter. The presenter takes
 * email, password and name input to fetch login types, log in, register or request a password
 * reset. Each outcome comes back through a matching success or error callback on the view, where
 * errors carry a string resource id or a message.
 */
package com.ralvevex.app3682.fragment.account.logindialog;

import androidx.annotation.StringRes;

import com.ralvevex.app3682.base.fragment.BasePresenter;
import com.ralvevex.app3682.fragment.account.OnLoginCompletedListener;
import com.ralvevex.app3682.model.network.LoginTypeModel;

import java.util.List;

public interface LoginDialogContact {
    interface View extends OnLoginCompletedListener {
        void onGetLoginTypesSuccess(List<LoginTypeModel> loginTypes);
        void onGetLoginTypesError(@StringRes Integer errorId, String errorMessage);
        void onForgotRequestSuccess();
        void onForgotRequestError(@StringRes Integer errorId, String errorMessage);
        void onLoginSuccess();
        void onLoginError(@StringRes Integer errorId, String errorMessage);
    }

    abstract class Presenter extends BasePresenter {

        abstract void requestForgotPassword(String email);
        abstract void requestLoginTypes();
        abstract void requestLogin(String email, String password);
        abstract void registerUser(String email, String password, String fullName);
    }
}
