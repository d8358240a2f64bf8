/*
 * Shows styled Toasty toasts and routes error messages. Every overload ends in the String-based
 * showToast, which checks the length and then picks the Toasty style from the ToastType. The
 * resource-id overload resolves the string first, showErrorToast chooses which message to show,
 * and the Context extensions only pass their receiver as the first argument.
 */
package com.ralvevex.app3682.util.toast

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes
import com.ralvevex.app3682.R
import com.ralvevex.app3682.model.eventbus.ShowBlockScreenEvent
import org.greenrobot.eventbus.EventBus
import es.dmoral.toasty.Toasty

@JvmOverloads
fun showToast(context: Context, message: String, toastType: ToastType, length: Int = Toast.LENGTH_SHORT) {
    // Only the two Toast length constants pass. Any other value, such as a custom duration in
    // milliseconds, throws IllegalArgumentException before anything is shown.
    if (length != Toast.LENGTH_SHORT && length != Toast.LENGTH_LONG) {
        throw IllegalArgumentException("Toast length not support")
    }
    when (toastType) {
        ToastType.ERROR -> Toasty.error(context, message, length, true).show()
        ToastType.SUCCESS -> Toasty.success(context, message, length, true).show()
        ToastType.INFO -> Toasty.info(context, message, length, true).show()
        ToastType.SIMPLE -> Toasty.normal(context, message, length).show()
    }
}

@JvmOverloads
fun showToast(context: Context, @StringRes messageId: Int, toastType: ToastType, length: Int = Toast.LENGTH_SHORT) {
    val message = context.getString(messageId)
    showToast(context, message, toastType, length)
}

@JvmOverloads
fun showErrorToast(context: Context, errorId: Int? = null, errorMsg: String? = null) {
    if (errorId != null) {
        showToast(context, errorId, ToastType.ERROR)
    } else {
        val errorMsgActual = errorMsg ?: context.getString(R.string.ERROR_AN_INTERNAL_SERVER_ERROR)
        // A stopped application shows the block screen instead of a toast.
        if (errorMsgActual != "ERROR_APPLICATION_IS_STOPPED") {
            showToast(context, errorMsgActual, ToastType.ERROR)
        } else {
            EventBus.getDefault().post(ShowBlockScreenEvent())
        }
    }
}

/**
 * This extension compiles to the same static signature as the top-level showToast(Context, String,
 * ToastType, Int), so the JvmName is needed to avoid a clash.
 */
@JvmName("showToastOf")
fun Context.showToast(message: String, toastType: ToastType, length: Int = Toast.LENGTH_SHORT) =
    showToast(this, message, toastType, length)

@JvmName("showToastOf")
fun Context.showToast(@StringRes messageId: Int, toastType: ToastType, length: Int = Toast.LENGTH_SHORT) =
    showToast(this, messageId, toastType, length)

@JvmName("showErrorToastOf")
fun Context.showErrorToast(errorId: Int? = null, errorMsg: String? = null) = showErrorToast(this, errorId, errorMsg)
