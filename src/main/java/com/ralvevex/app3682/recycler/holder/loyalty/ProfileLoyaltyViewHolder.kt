/*
 * Shows one loyalty discount in a recycler row: the two text views are looked up once when the
 * holder is built, and each bind copies the model's description and value into them.
 */
package com.ralvevex.app3682.recycler.holder.loyalty

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.model.account.MyLoyaltyModel

class ProfileLoyaltyViewHolder(root: View, private val menuController: MenuController) : RecyclerView.ViewHolder(root) {

    private val loyaltyDescriptionView: TextView = root.findViewById(R.id.loyalty_description)
    private val loyaltyValueView: TextView = root.findViewById(R.id.loyalty_value)

    fun bind(model: MyLoyaltyModel) = with(model) {
        loyaltyDescriptionView.text = discountDescription
        loyaltyValueView.text = discountValue
    }
}
