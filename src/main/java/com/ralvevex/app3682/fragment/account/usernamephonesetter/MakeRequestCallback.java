/*
 * Callback that starts a request carrying a single code string.
 */
package com.ralvevex.app3682.fragment.account.usernamephonesetter;

public interface MakeRequestCallback {

    void makeRequest(String code);
}
