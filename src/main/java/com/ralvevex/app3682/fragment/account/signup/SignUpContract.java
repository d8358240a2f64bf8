/*
 * Declares the sign-up view callbacks and a presenter that registers a user from an email, a
 * password and a phone.
 */
package com.ralvevex.app3682.fragment.account.signup;

import com.ralvevex.app3682.base.fragment.BasePresenter;

public interface SignUpContract {
    interface View {
        void onRegisterError(Integer errorRes, String defaultError);

        void onRegisterSuccess();
    }

    abstract class Presenter extends BasePresenter {
        abstract void registerUser(String email, String password, String phone);
    }
}
