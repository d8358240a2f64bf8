/*
 * Navigation callbacks that login screens use to switch between login, sign-up, social login and
 * password recovery.
 */
package com.ralvevex.app3682.fragment.account;

public interface LoginNavigationController {
    void goForgetPassword();
    void goSocialLogin(String type);
    void goSignUp();
    void goLogin();
}
