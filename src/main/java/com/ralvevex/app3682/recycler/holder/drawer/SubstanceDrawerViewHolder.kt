/*
 * Drawer row with a white background, brand-coloured text and an icon, which is set after the
 * shared title, badge and click binding.
 */
package com.ralvevex.app3682.recycler.holder.drawer

import android.graphics.Color
import android.view.View
import android.widget.ImageView

import com.ralvevex.app3682.R
import com.ralvevex.app3682.model.DrawerItem

class SubstanceDrawerViewHolder(itemView: View,
                                brandColor: Int) : BaseDrawerViewHolder(itemView, brandColor) {

    private val iconView: ImageView = itemView.findViewById(R.id.icon)

    override fun getBackgroundColor() = Color.WHITE

    override fun getTextColor() = brandColor

    override fun bind(drawerItem: DrawerItem) {
        super.bind(drawerItem)
        // The !! throws if the item has no iconId, so every item bound through this holder must
        // carry one.
        val iconId = drawerItem.iconId!!
        iconView.setImageResource(iconId)
    }
}
