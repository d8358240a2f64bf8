/*
 * Extends the feed view holder so its feed view receives the supplied like animation once, when
 * the holder is built.
 */
package com.ralvevex.app3682.recycler.holder.feed

import android.view.View
import android.view.animation.Animation
import com.ralvevex.app3682.activity.menu.MenuController

open class LikeAnimationFeedViewHolder(root: View, likeAnimation: Animation, menuController: MenuController)
    : FeedViewHolder(root, menuController) {

    init {
        getFeedView().withLikeAnimation(likeAnimation)
    }
}
