/*
 * Pulls the "message" field from a Retrofit HTTP error's JSON body, or null when anything fails.
 */
package com.ralvevex.app3682.util.extension

import org.json.JSONObject
import retrofit2.HttpException

const val KEY_ERROR = "message"

fun Throwable.tryParseHttpError() = try {
    val body = (this as? HttpException)?.response()?.errorBody()
    JSONObject(body?.string()!!).getString(KEY_ERROR)
} catch (e: Exception) {
    null
}
