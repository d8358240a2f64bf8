/*
 * Lists a section's ButtonsItem entries either as text links or as buttons. addAll replaces the
 * items and redraws. getItemViewType gives every row the same type from isShowLinkAsButton,
 * onCreateViewHolder builds the matching holder, and onBindViewHolder casts to that holder and
 * binds the row's item. The text-link layout comes from the MenuController's main template, while
 * the button layout is fixed.
 */
package com.ralvevex.app3682.recycler.adapter.page

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.model.addon.ButtonsItem
import com.ralvevex.app3682.recycler.holder.page.ItemButtonLinkViewHolder
import com.ralvevex.app3682.recycler.holder.page.ItemTextLinkViewHolder
import com.ralvevex.app3682.util.extension.android.inflate

class SectionButtonsRecyclerAdapter(private val menuController: MenuController) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Read on every getItemViewType call, where true yields text-link rows and false button rows;
     * setting it triggers no redraw itself, so it takes effect once rows are rebound, for example
     * by addAll.
     */
    internal var isShowLinkAsButton: Boolean = false

    companion object {
        private const val BUTTON_LINK_VIEW_TYPE = 0
        private const val TEXT_LINK_VIEW_TYPE = 1
    }

    private val buttonsList = mutableListOf<ButtonsItem>()

    /**
     * Replaces the whole list, and notifyDataSetChanged makes every row recheck its type against
     * the current flag.
     */
    fun addAll(buttons: List<ButtonsItem>) {
        buttonsList.clear()
        buttonsList.addAll(buttons)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TEXT_LINK_VIEW_TYPE ->
                ItemTextLinkViewHolder(parent.inflate(menuController.mainTemplate.itemTextLinkLayoutId), menuController)
            BUTTON_LINK_VIEW_TYPE ->
                ItemButtonLinkViewHolder(parent.inflate(R.layout.item_section_button_link), menuController)
            else -> throw IllegalArgumentException()
        }
    }

    override fun getItemCount(): Int {
        return buttonsList.size
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            // The cast relies on onCreateViewHolder having built the holder for the same type that
            // getItemViewType returns for this position.
            TEXT_LINK_VIEW_TYPE -> (viewHolder as ItemTextLinkViewHolder).bind(buttonsList[position])
            BUTTON_LINK_VIEW_TYPE -> (viewHolder as ItemButtonLinkViewHolder).bind(buttonsList[position])
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (isShowLinkAsButton) TEXT_LINK_VIEW_TYPE else BUTTON_LINK_VIEW_TYPE
    }
}
