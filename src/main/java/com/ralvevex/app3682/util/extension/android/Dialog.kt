/*
 * Lets a dialog declare view properties looked up by id on each read.
 */
package com.ralvevex.app3682.util.extension.android

import android.app.Dialog
import android.view.View
import androidx.annotation.IdRes
import com.ralvevex.app3682.util.extension.ViewFinderDelegate
import kotlin.properties.ReadOnlyProperty

fun <T : View> Dialog.view(@IdRes id: Int): ReadOnlyProperty<Dialog, T> = ViewFinderDelegate(id)
