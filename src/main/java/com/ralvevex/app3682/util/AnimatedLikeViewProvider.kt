/*
 * Supplies the ImageView that a caller animates for a like.
 */
package com.ralvevex.app3682.util

import android.widget.ImageView

interface AnimatedLikeViewProvider {
    fun getAnimatedLikeView(): ImageView
}
