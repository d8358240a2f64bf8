/*
 * Connects the forgot-password view, which receives a success or error result, with a presenter
 * that sends the request for a user login.
 */
package com.ralvevex.app3682.fragment.account.forgotpassword;

import com.ralvevex.app3682.base.fragment.BasePresenter;

public interface ForgotPasswordContract {
    interface View {
        void onForgotRequestSuccess();
        void onForgotRequestError(Integer errorCode, String errorText);
    }
    abstract class Presenter extends BasePresenter{
        /**
         * Package-private, so only presenters declared in this package can implement or call it.
         */
        abstract void requestForgotPassword(String userLogin);
    }
}
