/*
 * Package-private callback with one no-argument method returning nothing.
 */
package com.ralvevex.app3682.view.cpb;

interface OnAnimationEndListener {
    void onAnimationEnd();
}
