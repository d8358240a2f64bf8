/*
 * A property delegate like lazy whose value can be discarded: reset swaps in a fresh Lazy, so the
 * next read runs init again. Registration with the manager happens inside the Lazy, once per
 * initialization.
 */
package com.ralvevex.app3682.util

import kotlin.reflect.KProperty

class ResettableLazy<PROPTYPE>(val manager: ResettableLazyManager,
                               val init: () -> PROPTYPE) : Resettable {
    @Volatile
    var lazyHolder = makeInitBlock()

    operator fun getValue(thisRef: Any?, property: KProperty<*>) = lazyHolder.value

    override fun reset() {
        lazyHolder = makeInitBlock()
    }

    // Registers with the manager on first access so a later reset can reinitialize the value
    fun makeInitBlock(): Lazy<PROPTYPE> {
        return lazy {
            manager.register(this)
            init()
        }
    }
}

fun <PROPTYPE> resettableLazy(manager: ResettableLazyManager,
                              init: () -> PROPTYPE): ResettableLazy<PROPTYPE> {
    return ResettableLazy(manager, init)
}

/**
 * JvmName avoids a JVM clash with the two-argument top-level resettableLazy.
 */
@JvmName("managedResettableLazy")
fun <PROPTYPE> ResettableLazyManager.resettableLazy(init: () -> PROPTYPE): ResettableLazy<PROPTYPE> =
    ResettableLazy(this, init)
