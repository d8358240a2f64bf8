package com.ralvevex.app3682.util

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import android.widget.PopupWindow
import androidx.annotation.MenuRes
import com.ralvevex.app3682.util.extension.android.isVisible

private const val CLICK_BLOCK_MS = 500L

/**
 * Shows the menu under the anchor. Each triple is (item id, visible, unused), so one menu
 * resource serves several situations.
 */
fun showPopup(@MenuRes menuRes: Int, anchor: View, listener: PopupMenu.OnMenuItemClickListener,
              itemsVisibility: List<Triple<Int, Boolean, Any?>>) {
    PopupMenu(anchor.context, anchor).apply {
        inflate(menuRes)
        itemsVisibility.forEach { (itemId, isVisible, _) -> menu.findItem(itemId)?.isVisible = isVisible }
        setOnMenuItemClickListener(listener)
        show()
    }
}

@JvmName("showPopupOf")
fun Int.showPopup(anchor: View, listener: PopupMenu.OnMenuItemClickListener, itemsVisibility: List<Triple<Int, Boolean, Any?>>) =
    showPopup(this, anchor, listener, itemsVisibility)

/**
 * Shows contentView in a popup under the anchor. Each triple is (view id in contentView, visible,
 * action); tapping an item closes the popup and runs its action.
 */
fun showPopupWindow(anchor: View, contentView: View, items: List<Triple<Int, Boolean, () -> Unit>>) {
    val popup = PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
    items.forEach { (viewId, isVisible, action) ->
        contentView.findViewById<View>(viewId)?.apply {
            this.isVisible = isVisible
            setOnClickListener {
                popup.dismiss()
                action()
            }
        }
    }
    popup.setBackgroundDrawable(ColorDrawable(Color.WHITE))
    popup.isOutsideTouchable = true
    popup.showAsDropDown(anchor)
}

/**
 * Ignores further taps on the view for a moment, so a double tap doesn't run an action twice.
 */
fun View.preventMultipleClick() {
    isEnabled = false
    postDelayed({ isEnabled = true }, CLICK_BLOCK_MS)
}

@JvmName("preventMultipleClickOf")
fun preventMultipleClick(view: View) = view.preventMultipleClick()
