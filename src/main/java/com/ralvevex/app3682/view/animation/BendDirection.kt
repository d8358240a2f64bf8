/*
 * Names the side toward which a WaveBackgroundView's edge bends.
 */
package com.ralvevex.app3682.view.animation

enum class BendDirection {
    START, END
}
