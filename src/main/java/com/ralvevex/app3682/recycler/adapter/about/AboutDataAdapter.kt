/*
 * Shows app data models in a RecyclerView, with each row inflated from the layout id that the menu
 * controller's main template supplies. addAll replaces the whole list by clearing before copying,
 * then redraws every row. The section-click callback is handed to each view holder so that row
 * clicks report a section type.
 */
package com.ralvevex.app3682.recycler.adapter.about

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.model.about.appdata.AppDataModel
import com.ralvevex.app3682.model.about.appdata.SectionType
import com.ralvevex.app3682.recycler.holder.about.AboutDataViewHolder
import com.ralvevex.app3682.util.extension.android.inflate

class AboutDataAdapter(private val menuController: MenuController, private val onSectionClicked: (sectionType: SectionType) -> Unit):
        RecyclerView.Adapter<AboutDataViewHolder>() {

    /**
     * Adapter-owned copy of the rows; because addAll clears it first, earlier items never remain
     * after a new list arrives.
     */
    private val appDataModels = ArrayList<AppDataModel>()

    fun addAll(appDataModels : List<AppDataModel>) {
        this.appDataModels.clear()
        this.appDataModels.addAll(appDataModels)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AboutDataViewHolder {
        // viewType is ignored, so every row uses the one layout id read from the template when the
        // holder is created.
        return AboutDataViewHolder(parent.inflate(menuController.mainTemplate.appDataLayoutId), onSectionClicked)
    }

    override fun onBindViewHolder(holder: AboutDataViewHolder, position: Int) {
        holder.bind(appDataModels[position])
    }

    override fun getItemCount(): Int {
        return appDataModels.size
    }
}
