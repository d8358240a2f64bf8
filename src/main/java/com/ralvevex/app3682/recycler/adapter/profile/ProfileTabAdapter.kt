/*
 * Drives a row of profile category tabs, each showing a counter read from appProfile, and tracks
 * which tab is selected. addCategory appends tabs and decreaseCounter lowers one tab's counter.
 * onBindViewHolder gives each holder its model, whether it is the chosen tab, and a click
 * callback. A click on a different tab moves the selection, rebinds the old and new rows, and
 * reports the tab's position, not its category type, to onCategoryChangedListener.
 */
package com.ralvevex.app3682.recycler.adapter.profile

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.model.account.AppProfile
import com.ralvevex.app3682.model.account.CategoryInformationModel
import com.ralvevex.app3682.recycler.holder.profile.ProfileTabViewHolder
import com.ralvevex.app3682.util.extension.android.inflate

class ProfileTabAdapter(private val menuController: MenuController, private val appProfile: AppProfile, private val onCategoryChangedListener: (Int) -> Unit) :
    RecyclerView.Adapter<ProfileTabViewHolder>() {

    companion object {
        private const val NO_PICKED = 0
    }

    /**
     * Selected tab position. It starts at 0, so the first tab is highlighted. Assigning -1 is
     * ignored and the previous selection is kept.
     */
    var lastChosenPosition = NO_PICKED
        set(value) {
            if (-1 != value) {
                field = value
            }
        }

    private val modelList = mutableListOf<CategoryInformationModel>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfileTabViewHolder {
        return ProfileTabViewHolder(parent.inflate(menuController.mainTemplate.tabLayoutId), menuController)
    }

    override fun onBindViewHolder(holder: ProfileTabViewHolder, position: Int) {
        holder.bind(modelList[position], lastChosenPosition == position, onCategoryClickRegister(position))
    }

    override fun getItemCount(): Int {
        return modelList.size
    }

    /**
     * Appends a tab and sets its counter from appProfile; for example, 2 takes amountOfBookings.
     * Values outside 0 to 3 throw IllegalArgumentException.
     */
    fun addCategory(tabCategory: Int) {
        modelList.add(CategoryInformationModel(tabCategory))
        val model = modelList.first {
            it.categoryType == tabCategory
        }
        // 0: feeds, 1: purchases, 2: bookings, 3: wishes
        model.counter = when (tabCategory) {
            0 -> appProfile.amountOfFeeds
            1 -> appProfile.amountOfPurchases
            2 -> appProfile.amountOfBookings
            3 -> appProfile.amountOfWishes
            else -> throw IllegalArgumentException("$tabCategory is not supported")
        }

        notifyDataSetChanged()
    }

    /**
     * Finds the first tab of this type and lowers its counter by one, redrawing only that row. If
     * no tab has this type, nothing happens.
     */
    fun decreaseCounter(categoryType: Int) {
        val modelIndex = modelList.indexOfFirst {
            it.categoryType == categoryType
        }
        if (modelIndex != -1) {
            val model = modelList[modelIndex]
            model.counter--
            notifyItemChanged(modelIndex)
        }
    }

    /**
     * Returns a new closure bound to this position. Clicking the tab that is already chosen does
     * nothing.
     */
    private fun onCategoryClickRegister(position: Int) = {
        if (lastChosenPosition != position) {
            updateLastChosenPosition(position)
            onCategoryChangedListener.invoke(position)
        }
    }

    /**
     * Both rows are marked changed before the field is updated. The rebinds run on a later layout
     * pass, so they already see the new value. Example: with 0 chosen, a click on 2 rebinds rows 2
     * and 0 and sets the selection to 2.
     */
    private fun updateLastChosenPosition(position: Int) {
        notifyItemChanged(position)
        notifyItemChanged(lastChosenPosition)
        lastChosenPosition = position
    }
}
