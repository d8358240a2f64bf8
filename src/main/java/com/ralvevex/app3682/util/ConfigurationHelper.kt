/*
 * Runs the block only when the flag is true. Because the function is inline, the lambda can return
 * from the caller.
 */
package com.ralvevex.app3682.util

inline fun checkConfiguration(checkedValue: Boolean, performerTrue: () -> Unit) {
    if (checkedValue) performerTrue.invoke()
}
