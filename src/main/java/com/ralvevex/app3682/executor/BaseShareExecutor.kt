/*
 * Shared base for share actions, holding a cancelable progress dialog and an Rx subscription that
 * subclasses assign in share(). When the user cancels the dialog, onCancel calls cancel(), which
 * unsubscribes. A subclass that overrides cancel() receives that call too.
 */
package com.ralvevex.app3682.executor

import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import rx.Subscription
import timber.log.Timber

abstract class BaseShareExecutor(val context: Context) : ShareExecutor, DialogInterface.OnCancelListener {
    protected lateinit var progressDialog: ProgressDialog
    protected lateinit var subscription: Subscription

    init {
        initProgressDialog()
    }

    /**
     * subscription is lateinit, so this method and cancel() throw if they are called before
     * share() assigns it.
     */
    override fun isCancelled(): Boolean {
        return subscription.isUnsubscribed
    }

    override fun cancel() {
        Timber.d("cancel")
        subscription.unsubscribe()
    }

    override fun onCancel(dialogInterface: DialogInterface) {
        Timber.d("onCancel")
        cancel()
    }

    protected fun tryCloseProgress() {
        if (progressDialog.isShowing) {
            progressDialog.dismiss()
        }
    }

    private fun initProgressDialog() {
        progressDialog = ProgressDialog(context, AlertDialog.THEME_HOLO_DARK)
        progressDialog.setCancelable(true)
        progressDialog.setOnCancelListener(this)
    }
}
