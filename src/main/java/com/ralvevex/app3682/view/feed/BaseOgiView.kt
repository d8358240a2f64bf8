/*
 * Shows a clickable OpenGraph link preview that hides itself when given no model. Construction
 * inflates the subclass layout, caches the child views and installs a root click listener.
 * bindModel later fills the texts and photo. A tap opens the URL held in the link text view, so
 * before binding it uses whatever text the layout starts with.
 */
package com.ralvevex.app3682.view.feed

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.ralvevex.app3682.R
import com.ralvevex.app3682.model.OpenGraph
import com.ralvevex.app3682.util.extension.android.setVisible
import com.squareup.picasso.Picasso

abstract class BaseOgiView @JvmOverloads constructor(context: Context,
            attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        ConstraintLayout(context, attrs, defStyleAttr) {

    private lateinit var photoView: ImageView
    private lateinit var titleView: TextView
    private lateinit var descriptionView: TextView
    private lateinit var linkView: TextView

    init {
        inflate(context, getLayoutId(), this)
        bindChildViews()
        setOnClickListener { startActivity(it) }
    }

    @LayoutRes
    protected abstract fun getLayoutId(): Int

    private fun bindChildViews() {
        photoView = findViewById(R.id.photo)
        titleView = findViewById(androidx.media.R.id.title)
        descriptionView = findViewById(R.id.description)
        linkView = findViewById(R.id.link)
    }

    /**
     * The intent is started only when some activity resolves it, so tapping a link nothing can
     * handle does nothing instead of throwing ActivityNotFoundException.
     */
    private fun startActivity(root: View) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(linkView.text.toString()))
        if (context.packageManager.queryIntentActivities(intent, 0).isNotEmpty()) {
            root.context.startActivity(intent)
        }
    }

    fun bindModel(model: OpenGraph?) {
        // A null model only sets visibility and returns, leaving earlier texts and image in place.
        setVisible(model != null)
        if (model == null) {
            return
        }

        with(model) {
            titleView.text = title
            descriptionView.text = description
            linkView.text = url
        }

        Picasso.with(context)
                .load(model.image.takeUnless { it.isNullOrEmpty() })
                .placeholder(R.drawable.image_placeholder)
                .into(photoView)
    }

    /**
     * Because the photo then consumes its own taps, a tap on the photo no longer reaches the root
     * listener that opens the link.
     */
    fun setOnPhotoClickedListener(listener: (View) -> Unit) {
        photoView.setOnClickListener(listener)
    }
}
