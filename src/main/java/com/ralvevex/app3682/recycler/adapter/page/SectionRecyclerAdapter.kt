/*
 * Shows a page's TabSectionsItem entries. updateItems either replaces or appends sections and
 * redraws. The row type depends on how many sections are held, not on the section itself: one
 * section gets the template's single-page holder, while several get multi-section holders. Every
 * holder is bound with its section and the constructor's isShowSharing flag.
 */
package com.ralvevex.app3682.recycler.adapter.page

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.model.addon.TabSectionsItem
import com.ralvevex.app3682.recycler.holder.page.BaseSectionViewHolder
import com.ralvevex.app3682.recycler.holder.page.ItemMultiSectionViewHolder
import com.ralvevex.app3682.util.extension.android.inflate

class SectionRecyclerAdapter(private val menuController: MenuController, private val isShowSharing: Boolean) :
        RecyclerView.Adapter<BaseSectionViewHolder>() {

    private val sectionList = mutableListOf<TabSectionsItem>()

    companion object {
        private const val SINGLE_SECTION_VIEW_TYPE = 0
        private const val MULTI_SECTION_VIEW_TYPE = 1
    }

    /**
     * Without pagination the list is replaced; with it the new sections are appended. For example,
     * 1 section followed by 2 more with pagination gives 3, so after the full redraw every row,
     * the first included, turns multi-section.
     */
    fun updateItems(sections: List<TabSectionsItem>, pagination: Boolean) {
        if (!pagination) sectionList.clear()
        sectionList.addAll(sections)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseSectionViewHolder = when (viewType) {
        SINGLE_SECTION_VIEW_TYPE -> menuController.mainTemplate.getItemSinglePageViewHolder(menuController, parent)
        MULTI_SECTION_VIEW_TYPE -> ItemMultiSectionViewHolder(parent.inflate(menuController.mainTemplate.itemMultiSelectionLayoutId), menuController)
        else -> throw IllegalArgumentException("No item view type found")
    }

    override fun getItemCount(): Int {
        return sectionList.size
    }

    override fun onBindViewHolder(viewHolder: BaseSectionViewHolder, position: Int) {
        viewHolder.bind(sectionList[position], isShowSharing)
    }

    override fun getItemViewType(position: Int): Int {
        // Uses the total count, so all rows share one type: itemCount 1 gives the single type, 2
        // or more the multi type.
        return if (itemCount > 1) MULTI_SECTION_VIEW_TYPE else SINGLE_SECTION_VIEW_TYPE
    }
}
