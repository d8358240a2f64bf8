/*
 * Gives presenters a main-thread coroutine scope plus registries for Rx subscriptions and
 * Closeables, all released by onDestroy. Subclasses launch coroutines in this scope and register
 * work through addSubscription and addCloseable. onDestroy cancels child coroutines first, then
 * closes the closeables, then clears the subscriptions.
 */
package com.ralvevex.app3682.base.fragment

import androidx.annotation.CallSuper
import java.io.Closeable
import java.io.IOException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import rx.Subscription
import rx.subscriptions.CompositeSubscription

@Suppress("unused")
open class BasePresenter : CoroutineScope {

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    /**
     * A SupervisorJob keeps one failing child coroutine from cancelling its siblings or the scope
     * itself.
     */
    private val job: Job = SupervisorJob()
    private val compositeSubscription: CompositeSubscription = CompositeSubscription()
    private val closableList: MutableList<Closeable> = ArrayList()

    private fun stop() {
        // Cancelling only the children leaves the job active, so the scope can still launch
        // coroutines after onDestroy.
        coroutineContext.cancelChildren()
    }

    protected fun addSubscription(subscription: Subscription) = compositeSubscription.add(subscription)

    protected fun addCloseable(closeable: Closeable) {
        closableList.add(closeable)
    }

    @CallSuper
    open fun onDestroy() {
        stop()
        closeAllRepositories()

        if (!compositeSubscription.isUnsubscribed) {
            // clear unsubscribes the held subscriptions but, unlike unsubscribe, leaves the
            // composite able to accept new ones.
            compositeSubscription.clear()
        }
    }

    private fun closeAllRepositories() {
        // An IOException from one closeable does not stop the others from being closed, and the
        // list is cleared afterwards.
        for (closeable in closableList) {
            try {
                closeable.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        closableList.clear()
    }
}
