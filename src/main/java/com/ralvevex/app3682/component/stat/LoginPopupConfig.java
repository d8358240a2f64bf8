package com.ralvevex.app3682.component.stat;

import android.content.SharedPreferences;

/**
 * Remembers whether the login popup has been shown, so it appears once until an activity is
 * destroyed (BaseActivity clears the flag then).
 */
public class LoginPopupConfig {

    private static final String LOGIN_POPUP_SHOWN_PREF = "com.ralvevex.app3682::LOGIN_POPUP_SHOWN_PREF";

    private final SharedPreferences mSharedPreferences;

    public LoginPopupConfig(SharedPreferences sharedPreferences) {
        mSharedPreferences = sharedPreferences;
    }

    public boolean isPopupAlreadyShown() {
        return mSharedPreferences.getBoolean(LOGIN_POPUP_SHOWN_PREF, false);
    }

    public void setDialogShown(boolean shown) {
        mSharedPreferences.edit().putBoolean(LOGIN_POPUP_SHOWN_PREF, shown).apply();
    }
}
