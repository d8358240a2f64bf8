/*
 * Fills a notification row with the acting user's avatar, full name, action text and a relative
 * time for when the action happened. The views are found once at construction, and bind can run
 * many times as rows are recycled, so each call sets every view again, including the avatar
 * fallback.
 */
package com.ralvevex.app3682.recycler.holder.notification

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.model.account.mynotoficationmodel.MyNotificationModel
import com.ralvevex.app3682.model.account.mynotoficationmodel.fullName
import com.ralvevex.app3682.util.getRelativeTime

import de.hdodenhof.circleimageview.CircleImageView

class ProfileNotificationViewHolder(root: View, private val menuController: MenuController) : RecyclerView.ViewHolder(root) {

    private val userAvatarView: CircleImageView = root.findViewById(R.id.profile_user_avatar)
    private val userFullNameView: TextView = root.findViewById(R.id.profile_user_full_name)
    private val actionDescriptionView: TextView = root.findViewById(R.id.profile_action_description)
    private val actionTimeView: TextView = root.findViewById(R.id.profile_action_time)

    fun bind(model: MyNotificationModel) = with(model) {
        // Both branches set the avatar, so a recycled row does not keep the previous user's
        // picture. A null or empty avatar name gets the local user placeholder instead of a
        // download.
        if (!userAvatarName.isNullOrEmpty()) {
            menuController.imageDownloader.downloadArtyGeekImage(
                userAvatarView, userAvatarName!!, R.drawable.image_placeholder
            )
        } else {
            userAvatarView.setImageResource(R.drawable.placeholder_user_image)
        }
        userFullNameView.text = fullName()
        actionDescriptionView.text = action
        actionTimeView.text = getRelativeTime(actionTime)
    }
}
