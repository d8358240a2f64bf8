/*
 * Fills an About row with an AppDataModel's logo, title and data text. The whole row reports the
 * model's section type to listener when tapped.
 */
package com.ralvevex.app3682.recycler.holder.about

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3682.R
import com.ralvevex.app3682.model.about.appdata.AppDataModel
import com.ralvevex.app3682.model.about.appdata.SectionType

class AboutDataViewHolder(private val root: View, internal val listener : (SectionType) -> Unit) : RecyclerView.ViewHolder(root) {

    private val sectionIv = root.findViewById<ImageView>(R.id.section_logo_iv)
    private val sectionNameTv = root.findViewById<TextView>(R.id.section_name_tv)
    private val dataListTv = root.findViewById<TextView>(R.id.data_list_tv)

    fun bind(appDataModel : AppDataModel) {
        // Only the logo view is null-checked; the title and data views must exist in the layout.
        sectionIv?.setImageResource(appDataModel.sectionLogoId)
        sectionNameTv.setText(appDataModel.sectionTitleId)
        // Each dataList entry becomes its own line.
        dataListTv.setText(TextUtils.join("\n", appDataModel.dataList))
        // Set on each bind, so a recycled row reports the section of the model it last showed.
        root.setOnClickListener { listener.invoke(appDataModel.sectionType) }
    }
}
