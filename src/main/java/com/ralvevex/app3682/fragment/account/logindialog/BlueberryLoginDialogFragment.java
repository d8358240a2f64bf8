/*
 * Login dialog variant that uses the blueberry layout, with its three CircularProgressButtons
 * tinted in the brand colour and wired to the base class click handlers.
 */
package com.ralvevex.app3682.fragment.account.logindialog;

import android.view.View;

import com.ralvevex.app3682.R;
import com.ralvevex.app3682.util.ColorButtonHelperKt;
import com.ralvevex.app3682.view.cpb.CircularProgressButton;

public class BlueberryLoginDialogFragment extends BaseLoginDialogFragment {

    /**
     * Separate from the base class's private button fields of the same names; the base reads these
     * only through the getters below.
     */
    private CircularProgressButton mLoginButton;
    private CircularProgressButton mSignUpButton;
    private CircularProgressButton mForgotPasswordBtn;

    public static BlueberryLoginDialogFragment newInstance() {
        return new BlueberryLoginDialogFragment();
    }

    @Override
    void initSignInButton(View dialogView) {
        mLoginButton = dialogView.findViewById(R.id.login_button);
        mSignUpButton = dialogView.findViewById(R.id.sign_up_button);
        mForgotPasswordBtn = dialogView.findViewById(R.id.forgot_password_button);

        mSignUpButton.setVisibility(View.VISIBLE);
        mLoginButton.setVisibility(View.VISIBLE);
        mForgotPasswordBtn.setVisibility(View.VISIBLE);
        ColorButtonHelperKt.colorizeCircularButtons(mBaseContract.getBrandColor(),
                mForgotPasswordBtn, mLoginButton, mSignUpButton);

        mSignUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSignUpButtonClicked();
            }
        });

        mLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLoginButtonClicked();
            }
        });

        mForgotPasswordBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onForgotPasswordClicked();
            }
        });
    }

    @Override
    CircularProgressButton getSignInButton() {
        return mLoginButton;
    }

    @Override
    CircularProgressButton getSignUpButton() {
        return mSignUpButton;
    }

    @Override
    CircularProgressButton getResetButton() {
        return mForgotPasswordBtn;
    }

    @Override
    int getLayoutResId() {
        return R.layout.dialog_blueberry_fragment_login;
    }

}
