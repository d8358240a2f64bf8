package com.ralvevex.app3682.util.builder

import android.app.Activity
import android.content.DialogInterface
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController

/**
 * A marketing popup (title, text, optional image and action button) shown after a delay. Until it
 * is shown, cancelShow drops it; after that, cancelShow closes it.
 */
class EventDialogBuilder(private val activity: Activity, private val menuController: MenuController) {

    private val builder = AlertDialog.Builder(activity)
    private val handler = Handler(Looper.getMainLooper())
    private var delaySeconds = 0
    private var dialog: AlertDialog? = null
    private val showRunnable = Runnable {
        if (!activity.isFinishing) {
            dialog = builder.show().apply {
                getButton(DialogInterface.BUTTON_POSITIVE)?.setTextColor(menuController.brandColor)
            }
        }
    }

    fun setTitle(title: String?) = apply { builder.setTitle(title) }

    fun setDescription(description: String?) = apply { builder.setMessage(description) }

    /**
     * A server image name; nothing is added without one.
     */
    fun setImage(imageName: String?) = apply {
        if (!imageName.isNullOrEmpty()) {
            val imageView = ImageView(activity).apply { adjustViewBounds = true }
            menuController.imageDownloader.downloadArtyGeekImage(imageView, imageName)
            builder.setView(imageView)
        }
    }

    fun setDelay(delaySeconds: Int) = apply { this.delaySeconds = delaySeconds }

    /**
     * The button text is the title; onClick gets the dialog (url is for the caller's action).
     */
    fun setActionButton(title: String, url: String, onClick: (DialogInterface) -> Unit) = apply {
        builder.setPositiveButton(title) { dialogInterface, _ -> onClick(dialogInterface) }
        builder.setNegativeButton(R.string.CANCEL) { dialogInterface, _ -> dialogInterface.cancel() }
    }

    fun show() {
        handler.postDelayed(showRunnable, delaySeconds * MILLIS_IN_SECOND)
    }

    fun cancelShow() {
        handler.removeCallbacks(showRunnable)
        dialog?.cancel()
    }

    companion object {
        private const val MILLIS_IN_SECOND = 1000L
    }
}
