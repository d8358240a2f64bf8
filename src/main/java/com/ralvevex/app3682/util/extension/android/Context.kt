/*
 * Checks connectivity through the active network info and casts a context to a required type. A
 * Java-facing wrapper asserts that the context is non-null.
 */
package com.ralvevex.app3682.util.extension.android

import android.content.Context
import android.net.ConnectivityManager

fun Context.isNetworkAvailable(): Boolean {
    val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val info = cm.activeNetworkInfo
    // No active network counts as unavailable.
    return info != null && info.isConnected
}

@Suppress("UNCHECKED_CAST")
fun <T> Context.castActivity(castType: Class<T>) =
    try {
        castType.cast(this)
    } catch (e: ClassCastException) {
        throw ClassCastException("Activity $this must implement ${castType.simpleName}")
    }

@JvmName("castActivityOf")
fun <T> castActivity(context: Context?, castType: Class<T>): T = context!!.castActivity(castType)
