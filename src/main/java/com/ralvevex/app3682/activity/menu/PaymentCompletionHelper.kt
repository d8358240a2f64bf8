/*
 * Finishes a purchase or a booking the same way: it goes to the home page, may show the rate
 * dialog, then shows a long success toast. Only a purchase also empties the product cart before
 * that.
 */
package com.ralvevex.app3682.activity.menu

import android.widget.Toast
import androidx.annotation.StringRes
import com.ralvevex.app3682.R
import com.ralvevex.app3682.util.toast.ToastType
import com.ralvevex.app3682.util.toast.showToast

object PaymentCompletionHelper {

    fun onPurchaseCompleted(menuController: MenuController) {
        // The cart is cleared before navigating, so no screen opened afterwards shows the items
        // just bought.
        menuController.productCartManager.clear()
        goHomeWithMessage(menuController, R.string.PURCHASE_COMPLETED)
    }

    fun onBookingCompleted(menuController: MenuController) {
        goHomeWithMessage(menuController, R.string.BOOKING_CONFIRMED)
    }

    private fun goHomeWithMessage(menuController: MenuController, @StringRes messageResId: Int) {
        menuController.navigationController.goHomePage()
        menuController.navigationController.attemptShowRateDialog()
        // The toast is tied to the activity and shown after navigation, so it stays up over the
        // home page.
        showToast(menuController.activity,
                messageResId,
                ToastType.SUCCESS,
                Toast.LENGTH_LONG)
    }

}
