/*
 * Contract for a share action that can be started and cancelled.
 */
package com.ralvevex.app3682.executor

interface ShareExecutor {

    fun share()

    fun isCancelled(): Boolean

    fun cancel()
}
