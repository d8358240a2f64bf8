/*
 * Builds two-button confirmation dialogs on top of AlertDialog.Builder, where each setter returns
 * the builder for chaining and show() builds, shows and then recolours the buttons. The brand
 * colour comes from the MenuController at show time. The post deletion prompt is built with it:
 * Cancel only dismisses, and Delete dismisses and then runs the caller's action.
 */
package com.ralvevex.app3682.util.builder

import android.content.Context
import android.content.DialogInterface
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController

/**
 * A yes/no dialog whose buttons take the brand colour. The button actions get the dialog, which
 * they dismiss themselves.
 */
class ConfirmationDialogBuilder(context: Context, private val menuController: MenuController) {

    /**
     * Collects the setters' values; the dialog is only created inside show().
     */
    private val builder = AlertDialog.Builder(context)

    fun setTitle(@StringRes titleId: Int) = apply { builder.setTitle(titleId) }

    fun setDescription(@StringRes descriptionId: Int) = apply { builder.setMessage(descriptionId) }

    /**
     * The click lambda drops the button index, so the action only sees the dialog.
     */
    fun setPositiveButton(@StringRes textId: Int, onClick: (DialogInterface) -> Unit) =
        apply { builder.setPositiveButton(textId) { dialog, _ -> onClick(dialog) } }

    fun setNegativeButton(@StringRes textId: Int, onClick: (DialogInterface) -> Unit) =
        apply { builder.setNegativeButton(textId) { dialog, _ -> onClick(dialog) } }

    /**
     * Colours are set after show(), because AlertDialog creates its buttons only when the dialog
     * is shown and getButton returns null before then.
     */
    fun show(): AlertDialog {
        val dialog = builder.show()
        val brandColor = menuController.brandColor
        // The safe call covers a button that was never set, e.g. a dialog with no negative button.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE)?.setTextColor(brandColor)
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE)?.setTextColor(brandColor)
        return dialog
    }
}

/**
 * Asks before deleting a post; onDelete runs only on confirmation.
 */
fun showDeleteFeedConfirmationDialog(context: Context, menuController: MenuController, onDelete: () -> Unit) {
    // The chain must end in show(), since the setters alone display nothing.
    ConfirmationDialogBuilder(context, menuController)
        .setTitle(R.string.CONFIRMATION)
        .setDescription(R.string.WOULD_YOU_LIKE_TO_DELETE_POST)
        .setNegativeButton(R.string.CANCEL) { it.dismiss() }
        .setPositiveButton(R.string.DELETE) {
            // The dialog is closed before onDelete runs, so the action does not run under an open
            // prompt.
            it.dismiss()
            onDelete()
        }
        .show()
}
