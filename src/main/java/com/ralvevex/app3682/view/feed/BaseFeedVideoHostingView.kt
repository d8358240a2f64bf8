/*
 * Binds a feed card whose first attachment is shown as a thumbnail with the post description, and
 * clicking anywhere on the card opens that attachment in a fullscreen web view when it has a URL.
 */
package com.ralvevex.app3682.view.feed

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.FullscreenWebViewActivity
import com.ralvevex.app3682.model.feed.FeedModel
import com.ralvevex.app3682.util.extension.android.view
import com.ralvevex.app3682.view.ExpandableTextView

abstract class BaseFeedVideoHostingView @JvmOverloads constructor(context : Context, attributeSet: AttributeSet? = null, defStyleAttr : Int = 0)
    : BaseFeedView(context, attributeSet, defStyleAttr) {

    private val text : ExpandableTextView by view(R.id.text)
    private val imageView : ImageView by view(R.id.imageView)

    override fun bindModel(model: FeedModel) {
        super.bindModel(model)
        initWebView(model)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView(model: FeedModel) {
        // first() throws on an empty list; a null list gives a null attachment and a null
        // thumbnail, so the placeholder image is used.
        val attachment = model.attachments?.first()
        menuController.imageDownloader.downloadArtyGeekImage(imageView, attachment?.thumbnail, R.drawable.image_placeholder)
        text.text = model.description
        // The click listener is replaced on each bind; attachment is read with !!, so clicking a
        // card bound without attachments throws.
        setOnClickListener {
            if (attachment!!.url != null)
                FullscreenWebViewActivity.startMe(context, attachment)
        }
    }
}
