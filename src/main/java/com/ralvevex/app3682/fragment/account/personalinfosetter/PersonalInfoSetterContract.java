/*
 * Declares the two roles for the dialog that collects missing personal details: the view reports
 * which field blocks are shown and marks invalid fields, and the presenter receives the four
 * entered values through attemptSetInfo.
 */
package com.ralvevex.app3682.fragment.account.personalinfosetter;

import androidx.annotation.StringRes;

import com.ralvevex.app3682.base.fragment.BasePresenter;

public interface PersonalInfoSetterContract {

    interface View {
        void closeDialog();
        void showFirstNameInvalid();
        void showLastNameInvalid();
        void showPhoneInvalid();
        void showEmailInvalid();
        boolean isContactInfoEnabled();
        boolean isUserNameVisible();
        boolean isPhoneVisible();
        boolean isEmailVisible();
        void onChangeContactInfoSuccess();
        void showErrorMessage(@StringRes Integer errorRes, String defaultError);
    }

    abstract class Presenter extends BasePresenter {
        abstract void attemptSetInfo(String firstName, String lastName, String phone, String email);
    }
}
