/*
 * Sizes a feed item's media container to full width, with a height matching the first media's
 * aspect ratio across the screen width. It falls back to 400 dp when either dimension is zero.
 */
package com.ralvevex.app3682.view.feed

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.ralvevex.app3682.model.feed.FeedModel
import com.ralvevex.app3682.util.dp2px
import com.ralvevex.app3682.util.extension.model.feed.firstMediaSize

private const val DEFAULT_MEDIA_CONTAINER_HEIGHT_DP = 400

fun adjustMediaContainerHeight(mediaContainer: View, feedModel: FeedModel) {
    val resources = mediaContainer.resources
    val screenWidth = resources.displayMetrics.widthPixels
    var mediaContainerHeight = dp2px(resources, DEFAULT_MEDIA_CONTAINER_HEIGHT_DP)

    val mediaSize = feedModel.firstMediaSize()
    // firstMediaSize must not return null here; a null size throws.
    val width = mediaSize!!.width
    val height = mediaSize.height
    if (width != 0 && height != 0) {
        // For example, 1200x800 media on a 1080 px wide screen gives a ratio of 0.667 and a height
        // of 720 px.
        val aspectRatio = height / width.toFloat()
        mediaContainerHeight = (screenWidth * aspectRatio).toInt()
    }

    // The cast requires the container's layout params to be LinearLayout params.
    with(mediaContainer.layoutParams as LinearLayout.LayoutParams) {
        this.width = ViewGroup.LayoutParams.MATCH_PARENT
        this.height = mediaContainerHeight
        mediaContainer.layoutParams = this
    }
}
