/*
 * Shows the user's loyalty entries in a list. setLoyalties replaces the held items and redraws.
 * Each row inflates item_my_loyalty into a ProfileLoyaltyViewHolder that shares the adapter's
 * MenuController. Binding hands that row's MyLoyaltyModel to the holder.
 */
package com.ralvevex.app3682.recycler.adapter.loyalty

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.model.account.MyLoyaltyModel
import com.ralvevex.app3682.recycler.holder.loyalty.ProfileLoyaltyViewHolder
import com.ralvevex.app3682.util.extension.android.inflate

class ProfileLoyaltyAdapter(private val menuController: MenuController) : RecyclerView.Adapter<ProfileLoyaltyViewHolder>() {

    private var loyalties: MutableList<MyLoyaltyModel> = mutableListOf()

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ProfileLoyaltyViewHolder =
            ProfileLoyaltyViewHolder(viewGroup.inflate(R.layout.item_my_loyalty), menuController)

    override fun onBindViewHolder(viewHolder: ProfileLoyaltyViewHolder, position: Int) {
        viewHolder.bind(loyalties[position])
    }

    override fun getItemCount(): Int {
        return loyalties.size
    }

    /**
     * Clears before adding, so each call replaces the rows instead of appending, and an empty list
     * leaves no rows; the full redraw rebinds every visible holder.
     */
    fun setLoyalties(modelList: List<MyLoyaltyModel>) {
        loyalties.clear()
        loyalties.addAll(modelList)
        notifyDataSetChanged()
    }
}
