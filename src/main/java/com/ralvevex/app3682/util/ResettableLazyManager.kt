/*
 * Keeps the delegates that have initialized; reset resets each one and forgets it, so each
 * re-registers on its next read.
 */
package com.ralvevex.app3682.util

import java.util.LinkedList

class ResettableLazyManager {
    val managedDelegates: LinkedList<Resettable> = LinkedList()

    fun register(managed: Resettable) {
        synchronized(managedDelegates) { managedDelegates.add(managed) }
    }

    fun reset() {
        synchronized(managedDelegates) {
            managedDelegates.forEach { it.reset() }
            managedDelegates.clear()
        }
    }
}
