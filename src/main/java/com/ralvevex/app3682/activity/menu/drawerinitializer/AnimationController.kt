/*
 * Turns one drawer offset into coordinated visual changes. Each assignment to drawerOffset shifts
 * the visible list rows sideways, fades the special buttons, passes the offset to the wave
 * background and then hands it to a TranslationManager. That manager computes the per-row shifts.
 * It is built from the screen width and the RTL flag, and it also holds the bend direction that is
 * shared with the background.
 */
package com.ralvevex.app3682.activity.menu.drawerinitializer

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralvevex.app3682.util.extension.android.getActivity
import com.ralvevex.app3682.util.extension.android.getScreenWidth
import com.ralvevex.app3682.view.animation.BendDirection
import com.ralvevex.app3682.view.animation.WaveBackgroundView
import com.ralvevex.app3682.view.animation.cutoffFunction

class AnimationController(private val layoutManager: LinearLayoutManager,
                          private val specialBtns: List<View>,
                          private val background: WaveBackgroundView,
                          isRtl: Boolean)
{
    /**
     * specialBtns must not be empty, or first() throws. The first button is used only to reach its
     * activity's screen width.
     */
    private val translationManager = TranslationManager(specialBtns.first().getActivity().getScreenWidth(), isRtl)

    var drawerOffset = 0f
        set(offsetPercent) {
            field = offsetPercent
            updateItemShift(offsetPercent)
            updateSpecialButtonAlpha(offsetPercent)
            updateBackground(offsetPercent)
            translationManager.drawerOffset = offsetPercent
        }

    var bendDirection: BendDirection
        get() = translationManager.bendDirection
        set(direction) {
            // The direction is stored twice, once in the manager for row shifts and once in the
            // background for its wave. The getter reads only the manager's copy.
            translationManager.bendDirection = direction
            background.bendDirection = direction
        }

    private fun updateItemShift(offsetPercent: Float) {
        val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
        val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
        // With rows 3 to 7 visible, itemCount becomes 4 and row 5 asks for the translation at
        // relative index 2. With no visible rows, both positions are NO_POSITION (-1) and the
        // null-safe call below skips the missing view.
        translationManager.itemCount = lastVisibleItem - firstVisibleItem
        // A fully open drawer resets every visible row to zero translation instead of asking the
        // manager.
        if (offsetPercent == 1f) {
            for (itemPosition in firstVisibleItem..lastVisibleItem) {
                val view = layoutManager.findViewByPosition(itemPosition)
                view?.setTranslationX(0f)
            }
        } else {
            for (itemPosition in firstVisibleItem..lastVisibleItem) {
                val view = layoutManager.findViewByPosition(itemPosition)
                view?.setTranslationX(translationManager.getTranslation(itemPosition - firstVisibleItem))
            }
        }
    }

    private fun updateSpecialButtonAlpha(offsetPercent: Float) {
        for (view : View in specialBtns) {
            // The cutoff depends only on bendDirection, so every special button gets the same
            // alpha for a given offset.
            val cutoffOffset = if (bendDirection == BendDirection.END) 0.9f else 0.99f
            view.alpha = cutoffFunction(offsetPercent, cutoffOffset)
        }
    }

    private fun updateBackground(offsetPercent: Float) {
        background.offset = offsetPercent
    }
}
