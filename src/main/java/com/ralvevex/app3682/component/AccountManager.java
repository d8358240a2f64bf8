package com.ralvevex.app3682.component;

import androidx.annotation.Nullable;

import com.ralvevex.app3682.model.account.acountmodel.Account;

/**
 * Keeps the signed-in user's tokens and account (AccountManagerModule stores them in the shared
 * preferences).
 */
public interface AccountManager {

    void storeToken(String accessToken, String refreshToken);

    boolean isTokenExist();

    @Nullable
    String restoreAccessToken();

    String restoreRefreshToken();

    void setAccountUserName(String firstName, String lastName);

    void setAccountEmail(String email);

    void setAccountPhoneNumber(String phoneNumber);

    void storeAccount(Account account);

    boolean isAccountExist();

    @Nullable
    Account restoreAccount();

    /**
     * Signs out: forgets tokens and account.
     */
    void removeAccount();
}
