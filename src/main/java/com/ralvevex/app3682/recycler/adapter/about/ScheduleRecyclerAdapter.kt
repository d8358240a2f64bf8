/*
 * Lists daily schedule rows from a backing list that addAll replaces as a whole. Rows are inflated
 * from the main template's schedule layout. Every bind passes the time formatter currently held in
 * the app config storage, so a changed time format shows on rows bound afterwards.
 */
package com.ralvevex.app3682.recycler.adapter.about

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.model.about.DailySchedule
import com.ralvevex.app3682.recycler.holder.about.ItemScheduleRowViewHolder
import com.ralvevex.app3682.util.extension.android.inflate

class ScheduleRecyclerAdapter(private val menuController: MenuController) : RecyclerView.Adapter<ItemScheduleRowViewHolder>() {

    private val dailyScheduleList = ArrayList<DailySchedule>()

    /**
     * The list is cleared before adding, so passing an empty list empties the view.
     */
    fun addAll(dailyScheduleList: List<DailySchedule>) {
        this.dailyScheduleList.clear()
        this.dailyScheduleList.addAll(dailyScheduleList)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemScheduleRowViewHolder {
        return ItemScheduleRowViewHolder(parent.inflate(menuController.mainTemplate.scheduleLayoutId))
    }

    override fun onBindViewHolder(holder: ItemScheduleRowViewHolder, position: Int) {
        holder.bind(dailyScheduleList[position], menuController.appConfigStorage.timeFormat.formatter)
    }

    override fun getItemCount(): Int {
        return dailyScheduleList.size
    }
}
