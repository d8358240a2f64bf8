/*
 * Shows a list of likes, one code-built LikerView per row, each bound by a LikerViewHolder with
 * the menu controller.
 */
package com.ralvevex.app3682.recycler.adapter.feed

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.model.feed.LikeModel
import com.ralvevex.app3682.recycler.holder.feed.LikerViewHolder
import com.ralvevex.app3682.view.LikerView

class LikerAdapter(private val menuController: MenuController) : RecyclerView.Adapter<LikerViewHolder>() {

    private val likes = ArrayList<LikeModel>()

    /**
     * Replaces the current likes rather than appending to them, and redraws all rows. The returned
     * list is the adapter's own, so later edits to it change what is shown without a notify call.
     */
    fun add(likes: List<LikeModel>): ArrayList<LikeModel> {
        this.likes.clear()
        this.likes.addAll(likes)
        notifyDataSetChanged()
        return this.likes
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LikerViewHolder {
        return LikerViewHolder(LikerView(parent.context), menuController)
    }

    override fun onBindViewHolder(holder: LikerViewHolder, position: Int) {
        holder.bind(likes[position])
    }

    override fun getItemCount() = likes.size
}
