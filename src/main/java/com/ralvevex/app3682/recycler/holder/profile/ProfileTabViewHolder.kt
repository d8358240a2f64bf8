/*
 * Binds one profile category tab, taking the icon, title, counter and brand colors from the item
 * and the menu controller, and shows it as selected or default. The click handler is attached once
 * in init, but it calls whatever lambda the latest bind stored. A recycled holder therefore
 * reports clicks to its current item's listener.
 */
package com.ralvevex.app3682.recycler.holder.profile

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.model.account.CategoryInformationModel
import com.ralvevex.app3682.view.profiletab.BaseProfileTabView

class ProfileTabViewHolder(root: View, private val menuController: MenuController): RecyclerView.ViewHolder(root) {

    /**
     * Because this is lateinit, a click before the first bind throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var onCategoryClickedListener: () -> Unit

    private val baseProfileTabView = root.findViewById<BaseProfileTabView>(R.id.tab_item)
    private val defaultTitles = root.resources.getStringArray(R.array.profile_category_titles)

    init {
        baseProfileTabView.setOnClickListener { onCategoryClickedListener() }
    }

    fun bind(item: CategoryInformationModel, isNewCategoryChosen: Boolean, listener: () -> Unit) = with(item) {
        onCategoryClickedListener = listener

        baseProfileTabView.brandColor = menuController.brandColor
        baseProfileTabView.setIcon(menuController.mainTemplate.getTabIcon(categoryType))
        // categoryType is used as an index into profile_category_titles, so it must be between 0
        // and the array size minus one. For example, type 2 shows the third title.
        baseProfileTabView.setTitle(defaultTitles[categoryType])
        baseProfileTabView.setCounter(counter.toString())
        baseProfileTabView.setCardGradientBackground(menuController.brandGradient)

        // Either state is applied on every bind so that a reused view never keeps a stale
        // selection.
        if (isNewCategoryChosen) {
            baseProfileTabView.setSelected()
        } else {
            baseProfileTabView.setDefault()
        }
    }
}
