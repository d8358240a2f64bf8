/*
 * Lets a screen say whether the navigation drawer should be enabled.
 */
package com.ralvevex.app3682.fragment.interfaces

interface OnDrawerOptionEnabled {

    fun isDrawerEnabled(): Boolean
}
