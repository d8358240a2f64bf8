/*
 * Computes the horizontal translation of each drawer list item from the drawer offset. The shift
 * grows with position for END bends and shrinks with position for START bends, and it is mirrored
 * for right-to-left layouts.
 */
package com.ralvevex.app3682.activity.menu.drawerinitializer

import com.ralvevex.app3682.view.animation.BendDirection
import com.ralvevex.app3682.view.animation.cutoffFunction

private const val LATERAL_SHIFT_SPEED = -0.3f

class TranslationManager(private val itemWidth: Int, private val isRtl: Boolean) {

    var drawerOffset = 0f
    /**
     * Must be set above zero before getTranslation is called. At zero, the float division yields
     * an infinite or NaN translation.
     */
    var itemCount = 0
    var bendDirection = BendDirection.END

    fun getTranslation(position: Int): Float {
        val translation: Float = when (bendDirection) {
            BendDirection.END -> {
                // Example: itemWidth 100, itemCount 10, position 5, with cutoffFunction returning
                // 0, gives 100 * 1 * (-0.3 / 10 * 5) = -15.
                itemWidth * (1 - cutoffFunction(drawerOffset)) * (LATERAL_SHIFT_SPEED / itemCount * position)
            }
            BendDirection.START -> {
                itemWidth * (1 - cutoffFunction(drawerOffset)) * (LATERAL_SHIFT_SPEED / itemCount * (itemCount - position))
            }
        }

        return if (isRtl) translation * -1 else translation
    }
}
