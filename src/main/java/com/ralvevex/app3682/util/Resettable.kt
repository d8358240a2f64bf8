/*
 * A common contract for objects that can discard their state through reset.
 */
package com.ralvevex.app3682.util

interface Resettable {
    fun reset()
}
