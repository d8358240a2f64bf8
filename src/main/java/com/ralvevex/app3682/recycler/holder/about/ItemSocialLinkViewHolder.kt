/*
 * Shows one social link as an icon fetched through the BaseContract image downloader. The icon's
 * background shape is tinted with the brand color, and tapping it opens the link's URL.
 */
package com.ralvevex.app3682.recycler.holder.about

import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.base.BaseContract
import com.ralvevex.app3682.model.about.SocialLink
import com.ralvevex.app3682.util.extension.android.colorizeBackgroundShape
import com.ralvevex.app3682.util.openUrl

class ItemSocialLinkViewHolder(
        itemView: View,
        private val baseContract: BaseContract
) : RecyclerView.ViewHolder(itemView) {

    private val socialLinkIv: ImageView = itemView.findViewById(R.id.social_link_iv)

    fun bind(socialAccount: SocialLink) {

        // The placeholder drawable is passed to the downloader together with the icon path.
        baseContract.imageDownloader
                .downloadSimpleImage(
                        socialAccount.iconPath, R.drawable.ic_social_placeholder, socialLinkIv)
        socialLinkIv.colorizeBackgroundShape(baseContract.brandColor)

        // Replaced on each bind, so a recycled icon opens the URL of the link it last showed.
        socialLinkIv.setOnClickListener {
            socialLinkIv.context.openUrl(socialAccount.url)
        }
    }

}
