/*
 * Shows one login option as an icon inside a row of a RecyclerView. Active options get the
 * template's background. Inactive ones get a fixed tint from a colour resource. The icon is loaded
 * from the model's path through the contract's image downloader. A tap hands the bound model to
 * the callback supplied by the adapter.
 */
package com.ralvevex.app3682.recycler.adapter.login

import android.view.View
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.base.BaseContract
import com.ralvevex.app3682.model.network.LoginTypeModel
import com.ralvevex.app3682.util.extension.android.colorizeBackgroundShape

class LoginSocialViewHolder(
        itemView: View,
        private val baseContract: BaseContract,
        private val listener: (LoginTypeModel) -> Unit
) : RecyclerView.ViewHolder(itemView) {

    /**
     * The icon view is looked up once per holder and reused across binds.
     */
    private val socialLoginIv = itemView.findViewById<ImageView>(R.id.socialLoginIv)

    fun bind(loginTypesModel: LoginTypeModel) {
        loadBackground(isAvailable = loginTypesModel.isActive)
        loadSocialLogo(loginTypesModel.iconPath)
        // The tap listener is set regardless of isActive, so inactive options still reach the
        // callback.
        socialLoginIv.setOnClickListener {
            listener.invoke(loginTypesModel)
        }
    }

    private fun loadBackground(isAvailable: Boolean) {
        if (isAvailable) {
            baseContract.mainTemplate.loadViewBackground(view = socialLoginIv, baseContract = baseContract)
        } else {
            val inactiveBgColor = ContextCompat.getColor(socialLoginIv.context, R.color.social_icon_inactive_bg)
            // colorizeBackgroundShape applies the colour to the view's existing background shape
            // instead of loading the template background.
            socialLoginIv.colorizeBackgroundShape(color = inactiveBgColor)
        }
    }

    private fun loadSocialLogo(iconPath: String?) {
        // iconPath is nullable and passed as is, together with a placeholder drawable. What
        // appears for null is decided by downloadSimpleImage.
        baseContract.imageDownloader.downloadSimpleImage(
                simpleImageUrl = iconPath,
                placeholderId = R.drawable.ic_social_placeholder,
                target = socialLoginIv
        )
    }
}
