/*
 * Login dialog variant that uses plain buttons from its own layout instead of circular progress
 * buttons, so the three progress-button getters return null. initSignInButton finds the login,
 * sign-up and forgot-password buttons and shows the first two. It paints all three with the brand
 * gradient and routes each click to the matching handler inherited from the base dialog.
 */
package com.ralvevex.app3682.fragment.account.logindialog;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.Button;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralvevex.app3682.R;
import com.ralvevex.app3682.util.stylefactory.ButtonStyleFactoryKt;
import com.ralvevex.app3682.view.cpb.CircularProgressButton;

public class SubstanceLoginDialogFragment extends BaseLoginDialogFragment {

    public static SubstanceLoginDialogFragment newInstance() {
        return new SubstanceLoginDialogFragment();
    }

    @Nullable
    @Override
    CircularProgressButton getSignInButton() {
        return null;
    }

    @Nullable
    @Override
    CircularProgressButton getSignUpButton() {
        return null;
    }

    @Nullable
    @Override
    CircularProgressButton getResetButton() {
        return null;
    }

    @LayoutRes
    @Override
    int getLayoutResId() {
        return R.layout.dialog_substance_fragment_login;
    }

    /**
     * Only login and sign-up are forced visible; the forgot-password button keeps whatever
     * visibility the layout gives it.
     */
    @Override
    void initSignInButton(View rootView) {
        Button loginButton = rootView.<Button>findViewById(R.id.login_button);
        Button signUpButton = rootView.<Button>findViewById(R.id.sign_up_button);
        Button forgotPasswordButton = rootView.<Button>findViewById(R.id.forgot_password_button);

        loginButton.setVisibility(View.VISIBLE);
        signUpButton.setVisibility(View.VISIBLE);
        setButtonsBackground(loginButton, signUpButton, forgotPasswordButton);

        signUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSignUpButtonClicked();
            }
        });

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLoginButtonClicked();
            }
        });

        forgotPasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onForgotPasswordClicked();
            }
        });
    }

    /**
     * The style factory is called once per button, with the brand gradient from the base contract
     * and a diagonal from top-left to bottom-right; an empty argument list changes nothing.
     */
    private void setButtonsBackground(@NonNull Button... buttons) {
        for(Button button : buttons) {
            button.setBackground(ButtonStyleFactoryKt.substanceButtonBg(getResources(),
                    mBaseContract.getBrandGradient(), GradientDrawable.Orientation.TL_BR));
        }
    }
}
