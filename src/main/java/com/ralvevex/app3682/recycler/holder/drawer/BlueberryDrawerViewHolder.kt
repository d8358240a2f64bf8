/*
 * Drawer row filled with the brand colour and white text, so its badge is brand-coloured with
 * white digits.
 */
package com.ralvevex.app3682.recycler.holder.drawer

import android.graphics.Color
import android.view.View

class BlueberryDrawerViewHolder(itemView: View,
                                brandColor: Int) : BaseDrawerViewHolder(itemView, brandColor) {

    override fun getBackgroundColor() = brandColor

    override fun getTextColor() = Color.WHITE
}
