package com.ralvevex.app3682.util.extension

import com.ralvevex.app3682.R
import com.ralvevex.app3682.component.network.TokenErrorHandler
import com.ralvevex.app3682.model.eventbus.ShowBlockScreenEvent
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import retrofit2.HttpException
import timber.log.Timber
import kotlin.coroutines.CoroutineContext

private const val HTTP_UNAUTHORIZED = 401

/**
 * Awaits the request in [coroutineContext] (on the main thread unless it names another
 * dispatcher) and hands its result to [onSuccess]. A failure goes to
 * [onFailed] as a string resource id plus the server's message: the id is the string named like
 * the message (the server sends keys such as ERROR_COUPON_CODE_IS_INVALID), otherwise the generic
 * server error. A 401 first lets [tokenErrorHandler] refresh the access token for later requests.
 * ERROR_APPLICATION_IS_STOPPED also asks the open menu (or splash) for the block screen.
 */
fun <T> Deferred<T>.runAsync(coroutineContext: CoroutineContext,
                             onSuccess: (T) -> Unit,
                             onFailed: (Int, String) -> Unit,
                             tokenErrorHandler: TokenErrorHandler): Job =
    CoroutineScope(Dispatchers.Main + coroutineContext).launch {
        val result = try {
            await()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            handleFailure(e, onFailed, tokenErrorHandler)
            return@launch
        }
        onSuccess(result)
    }

@JvmName("runDeferredAsync")
fun <T> runAsync(deferred: Deferred<T>,
                 coroutineContext: CoroutineContext,
                 onSuccess: (T) -> Unit,
                 onFailed: (Int, String) -> Unit,
                 tokenErrorHandler: TokenErrorHandler): Job =
    deferred.runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)

/**
 * Same as runAsync for requests whose response body is of no interest.
 */
fun Deferred<*>.runWithoutResultAsync(coroutineContext: CoroutineContext,
                                      onSuccess: () -> Unit,
                                      onFailed: (Int, String) -> Unit,
                                      tokenErrorHandler: TokenErrorHandler): Job =
    runAsync(coroutineContext, { onSuccess() }, onFailed, tokenErrorHandler)

@JvmName("runDeferredWithoutResultAsync")
fun runWithoutResultAsync(deferred: Deferred<*>,
                          coroutineContext: CoroutineContext,
                          onSuccess: () -> Unit,
                          onFailed: (Int, String) -> Unit,
                          tokenErrorHandler: TokenErrorHandler): Job =
    deferred.runWithoutResultAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)

/**
 * Awaits both requests and hands over (first, second) once both succeed. The first failure goes
 * to [onFailed] with a null id and the server's message, if any.
 */
fun <A, B> zip(coroutineContext: CoroutineContext,
               first: Deferred<A>,
               second: Deferred<B>,
               onSuccess: (Pair<A, B>) -> Unit,
               onFailed: (Int?, String?) -> Unit): Job =
    CoroutineScope(Dispatchers.Main + coroutineContext).launch {
        val result = try {
            Pair(first.await(), second.await())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.e(e)
            onFailed(null, e.tryParseHttpError())
            return@launch
        }
        onSuccess(result)
    }

@JvmName("zipIn")
fun <A, B> CoroutineContext.zip(first: Deferred<A>,
                                second: Deferred<B>,
                                onSuccess: (Pair<A, B>) -> Unit,
                                onFailed: (Int?, String?) -> Unit): Job =
    zip(this, first, second, onSuccess, onFailed)

private suspend fun handleFailure(e: Exception, onFailed: (Int, String) -> Unit, tokenErrorHandler: TokenErrorHandler) {
    Timber.e(e)
    if ((e as? HttpException)?.code() == HTTP_UNAUTHORIZED) {
        tokenErrorHandler.refreshToken()
    }
    val message = e.tryParseHttpError()
    onFailed(errorStringId(message), message ?: e.message ?: "")
    if (message == "ERROR_APPLICATION_IS_STOPPED") EventBus.getDefault().post(ShowBlockScreenEvent())
}

private fun errorStringId(message: String?): Int =
    message?.let {
        try {
            R.string::class.java.getField(it).getInt(null)
        } catch (e: Exception) {
            null
        }
    } ?: R.string.ERROR_AN_INTERNAL_SERVER_ERROR
