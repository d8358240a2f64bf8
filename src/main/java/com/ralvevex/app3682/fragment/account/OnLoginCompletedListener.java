/*
 * Callback that is invoked once a login flow has finished.
 */
package com.ralvevex.app3682.fragment.account;

public interface OnLoginCompletedListener {
    void onLoginCompleted();
}
