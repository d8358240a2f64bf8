/*
 * Binds one profile-edit list row by showing a text value and toggling a selection mark from a
 * flag.
 */
package com.ralvevex.app3682.recycler.holder.profileedit

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app3682.R
import com.ralvevex.app3682.util.extension.android.setVisible
import com.ralvevex.app3682.util.extension.android.view

class SubstanceProfileEditBirthViewHolder(root: View) : RecyclerView.ViewHolder(root) {

    private val dataView: TextView by view(R.id.data)
    private val selectedView: ImageView by view(R.id.selected_view)

    fun bind(value: CharSequence, isSelected: Boolean) {
        dataView.text = value
        // The mark's visibility always follows isSelected, so a recycled row bound with false
        // loses any mark left from its previous use.
        selectedView.setVisible(isSelected)
    }
}
