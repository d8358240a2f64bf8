package com.ralvevex.app3682.util

import android.content.Context
import java.util.UUID

private const val PREFS_NAME = "unique_device_identifier"
private const val DEVICE_ID_KEY = "device_id"

/**
 * A random id made on first use and kept in the app's preferences, so it stays the same until
 * the app's data is cleared.
 */
fun getDeviceId(context: Context): String {
    val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    return prefs.getString(DEVICE_ID_KEY, null) ?: UUID.randomUUID().toString().also {
        prefs.edit().putString(DEVICE_ID_KEY, it).apply()
    }
}

@JvmName("deviceIdOf")
fun Context.getDeviceId(): String = getDeviceId(this)
