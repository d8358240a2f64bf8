/*
 * Binds one like entry to a LikerView row, and a tap on the profile opens the profile of that
 * like's owner.
 */
package com.ralvevex.app3682.recycler.holder.feed

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.model.feed.LikeModel
import com.ralvevex.app3682.util.extension.model.feed.ownerId
import com.ralvevex.app3682.view.LikerView

class LikerViewHolder(root: View, private val menuController: MenuController)
    : RecyclerView.ViewHolder(root), LikerView.OnProfileClickedListener {

    /**
     * The root view must be a LikerView, or this cast throws while the holder is being built.
     */
    private val likerView = root as LikerView

    /**
     * Returns the bound LikerView because the with block ends on it. The holder passes itself as
     * the profile-click listener.
     */
    fun bind(model: LikeModel) = with(likerView) {
        setImageDownloader(menuController.imageDownloader)
        setData(model, this@LikerViewHolder)
        this
    }

    override fun onProfileClicked(clickedLiker: LikeModel) {
        menuController.navigationController.goProfile(clickedLiker.ownerId())
    }
}
