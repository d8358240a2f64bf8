/*
 * Shows a single-image post in the feed and lends its animated like image to
 * AnimatedLikeViewProvider. Its child views are resolved through the view delegate. The
 * constructor sets ogiView and the photo click once. Each bind fills the comment text, sizes the
 * media container, loads the first file's image and restores the comment's expanded state.
 */
package com.ralvevex.app3682.view.feed

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import com.ralvevex.app3682.R
import com.ralvevex.app3682.model.feed.FeedModel
import com.ralvevex.app3682.util.AnimatedLikeViewProvider
import com.ralvevex.app3682.util.extension.android.view
import com.ralvevex.app3682.util.extension.model.feed.firstFileName
import com.ralvevex.app3682.view.ExpandableTextView

abstract class BaseFeedImageView @JvmOverloads constructor(context: Context,
                                                           attrs: AttributeSet? = null,
                                                           defStyleAttr: Int = 0)
    : BaseFeedView(context, attrs, defStyleAttr), AnimatedLikeViewProvider {

    private val commentView by view<ExpandableTextView>(R.id.comment)
    private val photoView by view<ImageView>(R.id.photo)
    private val mediaContainer by view<View>(R.id.media_container)
    private val animatedLike by view<ImageView>(R.id.animated_like)

    /**
     * Returns the same animated_like view that bindModel hands to socialOptionsView.
     */
    override fun getAnimatedLikeView(): ImageView = animatedLike

    init {
        ogiView = findViewById(R.id.ogi_view)
        // Set once at construction. It reads feedModel when clicked, so it follows each new bind.
        // It does nothing if the model has no first file name.
        photoView.setOnClickListener {
            feedModel.firstFileName()?.let { menuController.navigationController.goImageFullScreen(photoView, it) }
        }
    }

    override fun bindModel(model: FeedModel) {
        super.bindModel(model)
        // If socialOptionsView is null, the safe call skips this step.
        socialOptionsView?.animatedLikeView = animatedLike
        commentView.text = model.description
        // The container is sized from the model before the image download starts.
        adjustMediaContainerHeight(mediaContainer, model)
        menuController.imageDownloader
            .downloadArtyGeekImage(photoView, model.firstFileName(), R.drawable.image_placeholder)
        // Runs after the new text is set on each bind.
        commentView.restoreExpand()
    }
}
