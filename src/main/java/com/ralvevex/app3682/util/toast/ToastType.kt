/*
 * Styles that showToast maps onto Toasty error, success, info and normal toasts.
 */
package com.ralvevex.app3682.util.toast

enum class ToastType {
    SIMPLE, ERROR, SUCCESS, INFO
}
