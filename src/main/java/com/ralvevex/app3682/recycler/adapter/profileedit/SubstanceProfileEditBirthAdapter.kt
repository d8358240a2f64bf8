/*
 * Lists text entries and marks at most one as selected, by comparing each bound position with
 * lastSelectedPosition. A row click runs selectItem, which asks for the new and previous rows to
 * be redrawn, and then reports the position to the constructor callback. setItems replaces all
 * entries but keeps the stored selection.
 */
package com.ralvevex.app3682.recycler.adapter.profileedit

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3682.R
import com.ralvevex.app3682.recycler.holder.profileedit.SubstanceProfileEditBirthViewHolder
import com.ralvevex.app3682.util.extension.android.inflate

class SubstanceProfileEditBirthAdapter(private val onProfileEditBirthClickListener: (position: Int) -> Unit)
    : RecyclerView.Adapter<SubstanceProfileEditBirthViewHolder>() {

    companion object {
        private const val NO_SELECTED_POSITION = -1
    }

    private val items = mutableListOf<CharSequence>()
    /**
     * Starts at NO_SELECTED_POSITION, so no row shows as selected until the first click.
     */
    private var lastSelectedPosition = NO_SELECTED_POSITION

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubstanceProfileEditBirthViewHolder {
        return SubstanceProfileEditBirthViewHolder(parent inflate R.layout.item_profile_edit_birth_substance)
    }

    override fun onBindViewHolder(holder: SubstanceProfileEditBirthViewHolder, position: Int) {
        holder.bind(items[position], lastSelectedPosition == position)
        holder.itemView.setOnClickListener {
            selectItem(position)
            onProfileEditBirthClickListener(position)
        }
    }

    override fun getItemCount() = items.size

    fun setItems(items: List<CharSequence>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    /**
     * Both rows are only marked for rebinding here, and the rebind runs after lastSelectedPosition
     * is set. For example, clicking 3 after 1 redraws row 3 as selected and row 1 as not.
     */
    private fun selectItem(position: Int) {
        notifyItemChanged(position)
        notifyItemChanged(lastSelectedPosition)
        lastSelectedPosition = position
    }
}
