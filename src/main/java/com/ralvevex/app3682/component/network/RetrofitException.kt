package com.ralvevex.app3682.component.network

/**
 * A failed request as a ResponseSubscriber hands it on, with the original error as cause.
 */
class RetrofitException(message: String?, cause: Throwable?) : RuntimeException(message, cause)
