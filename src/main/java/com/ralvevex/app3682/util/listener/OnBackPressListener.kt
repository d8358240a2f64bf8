package com.ralvevex.app3682.util.listener

/**
 * A screen that handles Back itself returns true from onBackPressed.
 */
interface OnBackPressListener {
    fun onBackPressed(): Boolean
}
