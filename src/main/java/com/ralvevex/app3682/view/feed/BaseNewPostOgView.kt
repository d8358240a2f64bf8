/*
 * A ConstraintLayout base that inflates a layout chosen by its subclass into itself and shows an
 * OpenGraph preview of a link being attached to a new post. Construction inflates the layout and
 * caches the photo, title, description, link and remove views. bindModel then fills them from the
 * model, and setOnDismissListener hooks the remove button, so the layout must contain all of those
 * ids.
 */
package com.ralvevex.app3682.view.feed

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.ralvevex.app3682.R
import com.ralvevex.app3682.model.OpenGraph
import com.squareup.picasso.Picasso

abstract class BaseNewPostOgView @JvmOverloads constructor(context: Context,
                                                           attrs: AttributeSet? = null,
                                                           defStyleAttr: Int = 0) :
        ConstraintLayout(context, attrs, defStyleAttr) {

    private lateinit var photoView: ImageView
    private lateinit var titleView: TextView
    private lateinit var descriptionView: TextView
    private lateinit var linkView: TextView
    private lateinit var cancelButton: View

    @LayoutRes
    protected abstract fun getLayoutId(): Int

    /**
     * getLayoutId runs here during construction, before any subclass property initializers, so it
     * should return a constant and not read subclass state.
     */
    init {
        init()
    }

    private fun init() {
        inflate(context, getLayoutId(), this)
        photoView = findViewById(R.id.photo)
        titleView = findViewById(androidx.media.R.id.title)
        descriptionView = findViewById(R.id.description)
        linkView = findViewById(R.id.link)
        cancelButton = findViewById(R.id.button_remove)
    }

    fun bindModel(model: OpenGraph) {
        with(model) {
            titleView.text = title
            descriptionView.text = description
            linkView.text = url

            // An empty image string is turned into null, and Picasso then skips the request and
            // shows only the placeholder.
            Picasso.with(context)
                    .load(image?.takeIf { it.isNotEmpty() })
                    .placeholder(R.drawable.image_placeholder)
                    .into(photoView)
        }
    }

    /**
     * setOnClickListener keeps a single listener, so each call replaces the previous dismiss
     * callback.
     */
    fun setOnDismissListener(listener: () -> Unit) {
        cancelButton.setOnClickListener { listener() }
    }
}
