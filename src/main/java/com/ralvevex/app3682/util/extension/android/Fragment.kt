/*
 * Adds fragment helpers for non-null and nullable view delegates, toast shortcuts that go through
 * the fragment's context, and a checked cast of the fragment to a required type.
 */
package com.ralvevex.app3682.util.extension.android

import android.view.View
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.ralvevex.app3682.util.extension.OptionalViewFinderDelegate
import com.ralvevex.app3682.util.extension.ViewFinderDelegate
import com.ralvevex.app3682.util.toast.showToast
import com.ralvevex.app3682.util.toast.ToastType
import kotlin.properties.ReadOnlyProperty

fun <T : View> Fragment.view(@IdRes id: Int): ReadOnlyProperty<Fragment, T> = ViewFinderDelegate(id)

/**
 * Typed as nullable, so callers get T? where view would give a non-null T.
 */
fun <T : View> Fragment.optionalView(@IdRes id: Int): ReadOnlyProperty<Fragment, T?> =
    OptionalViewFinderDelegate<T>(id)

/**
 * context!! throws when the fragment is not attached to a context.
 */
fun Fragment.showInfoToast(message: String) =
    context!!.showToast(message, ToastType.INFO)

fun Fragment.showSuccessToast(@StringRes messageId: Int) =
    context!!.showToast(messageId, ToastType.SUCCESS)

@Suppress("UNCHECKED_CAST")
fun <T> Fragment.castFragment(castType: Class<T>): T =
    try {
        castType.cast(this)
    } catch (e: ClassCastException) {
        throw ClassCastException("Fragment $this must implement ${castType.simpleName}")
    }
