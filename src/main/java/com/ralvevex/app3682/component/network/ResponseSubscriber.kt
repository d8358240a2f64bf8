package com.ralvevex.app3682.component.network

import com.ralvevex.app3682.util.extension.tryParseHttpError
import rx.Subscriber

/**
 * An rx Subscriber that hands each item to onSuccess and any error, as a RetrofitException with
 * the server's message, to onError. errorId is a string resource to show; null lets the message
 * stand.
 */
abstract class ResponseSubscriber<T> : Subscriber<T>() {

    abstract fun onSuccess(response: T)

    abstract fun onError(exception: RetrofitException, errorId: Int?, errorMessage: String?)

    override fun onNext(t: T) {
        onSuccess(t)
    }

    override fun onError(e: Throwable) {
        val errorMessage = e.tryParseHttpError() ?: e.message
        onError(e as? RetrofitException ?: RetrofitException(errorMessage, e), null, errorMessage)
    }

    override fun onCompleted() {
    }
}
