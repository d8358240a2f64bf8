/*
 * Holds the wish-list rows for a RecyclerView and builds holders through the menu controller's
 * main template. updateWishList replaces the list or appends a page of results.
 * deleteProductFromWishList removes a single row found by model equality and notifies only that
 * position.
 */
package com.ralvevex.app3682.recycler.adapter.history

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.model.history.WishModel
import com.ralvevex.app3682.recycler.holder.history.wish.BaseMyWishListViewHolder

class MyWishListAdapter(private val menuController: MenuController) : RecyclerView.Adapter<BaseMyWishListViewHolder>() {

    private val wishes: MutableList<WishModel> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseMyWishListViewHolder {
        return menuController.mainTemplate.createMyWishListAdapterViewHolder(parent, menuController)
    }

    override fun onBindViewHolder(holder: BaseMyWishListViewHolder, position: Int) {
        holder.bind(model = wishes[position])
    }

    override fun getItemCount() = wishes.size

    fun deleteProductFromWishList(wishModel: WishModel) {
        // Matching uses WishModel's equals, so the result depends on how that type defines
        // equality. Only the first match is removed.
        val index = wishes.indexOf(wishModel)
        if (index == -1) return

        wishes.removeAt(index)
        notifyItemRemoved(index)
    }

    fun updateWishList(modelList: List<WishModel>, isPagination: Boolean) {
        if (!isPagination) {
            wishes.clear()
            wishes.addAll(modelList)
            notifyDataSetChanged()
        } else {
            // With 8 rows and a page of 4, size becomes 12 and rows 8 to 11 are announced as
            // inserted.
            wishes.addAll(modelList)
            // New items were appended at the end of the list
            notifyItemRangeInserted(wishes.size - modelList.size, modelList.size)
        }
    }
}
