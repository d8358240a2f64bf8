/*
 * Marks the selected payment button with a stroke background and a text color built from the menu
 * controller's brand gradient. Unselected buttons get a fixed border drawable and a fixed color.
 */
package com.ralvevex.app3682.recycler.holder.payment

import android.view.View
import androidx.core.content.ContextCompat
import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.model.settings.brandgradient.colors
import com.ralvevex.app3682.util.stylefactory.substanceButtonStrokeBg

class SubstancePaymentTypeViewHolder(itemView: View, menuController: MenuController)
    : BasePaymentTypeViewHolder(itemView, menuController) {

    public override fun selectItem() {
        // The gradient is read on every selection, so a brand change shows up at the next bind.
        val gradient = menuController.brandGradient
        paymentTypeBtn.background = substanceButtonStrokeBg(paymentTypeBtn.resources, gradient)
        // Reads index 0, so colors() must return a non-empty list here.
        paymentTypeBtn.setTextColor(gradient.colors()[0])
    }

    public override fun unSelectItem() {
        paymentTypeBtn.setBackgroundResource(R.drawable.border_item_default_substance)
        paymentTypeBtn.setTextColor(ContextCompat.getColor(paymentTypeBtn.context, R.color.substance_text_item_selected))
    }
}
