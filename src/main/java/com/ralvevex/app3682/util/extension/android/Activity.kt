/*
 * Adds Activity helpers for view delegation, screen measurement, soft keyboard control, interface
 * casts and layout direction, plus Java-callable wrappers for two of them. The size functions read
 * the default display into a Point. The keyboard and input mode helpers act on the focused view
 * and on the activity's window.
 */
package com.ralvevex.app3682.util.extension.android

import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.view.View
import android.view.WindowManager
import androidx.annotation.IdRes
import com.ralvevex.app3682.util.extension.ViewFinderDelegate
import kotlin.properties.ReadOnlyProperty
import android.view.inputmethod.InputMethodManager

fun <T : View> Activity.view(@IdRes id: Int): ReadOnlyProperty<Activity, T> = ViewFinderDelegate(id)

fun Activity.displayWidth(): Int {
    val display = windowManager.defaultDisplay
    val point = Point()
    // getRealSize counts system decorations such as the navigation bar, so this can exceed
    // getScreenWidth, which uses getSize.
    display.getRealSize(point)
    return point.x
}

@Suppress("UNCHECKED_CAST")
fun <T> Activity.castActivity(castType: Class<T>) =
    try {
        castType.cast(this)
    } catch (e: ClassCastException) {
        // Rethrows with the activity and the simple name of the required type in the message.
        throw ClassCastException("Activity $this must implement ${castType.simpleName}")
    }

fun Activity.getScreenSize(): Point {
    val display = windowManager.defaultDisplay
    val size = Point()
    display.getSize(size)
    return size
}

fun Activity.getScreenWidth(): Int {
    return getScreenSize().x
}

fun Activity.hideKeyboard() {
    // Does nothing when no view has focus, because the window token comes from the focused view.
    currentFocus?.let { focus ->
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(focus.windowToken, 0)
    }
}

fun Activity.setInputHiddenAdjustPan() {
    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
            or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
}

fun Activity.setInputAdjustResize() {
    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
}

fun Activity.isRtl(): Boolean {
    return resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
}

@JvmName("hideKeyboardOf")
fun hideKeyboard(activity: Activity) = activity.hideKeyboard()

@JvmName("setInputHiddenAdjustPanOf")
fun setInputHiddenAdjustPan(activity: Activity) = activity.setInputHiddenAdjustPan()
