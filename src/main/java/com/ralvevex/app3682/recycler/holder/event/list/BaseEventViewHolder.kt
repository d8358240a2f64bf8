/*
 * Base for event list rows: bind sets the title, shows either the image or a placeholder, starts
 * the image download and then calls initListeners. Subclasses extend initListeners with their own
 * click handlers. The menuController supplies the image downloader and the activity used to open
 * the image fullscreen. The share and location listeners are only held here for subclasses,
 * because the code in this class does not call them.
 */
package com.ralvevex.app3682.recycler.holder.event.list

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.CallSuper
import androidx.media.R
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3682.activity.FullscreenImageActivity
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.model.event.Event
import com.ralvevex.app3682.recycler.adapter.event.list.BaseEventAdapter
import com.ralvevex.app3682.util.extension.android.setVisible

import timber.log.Timber

abstract class BaseEventViewHolder(itemView: View, protected val menuController: MenuController, protected val onEventShareItemClickListener: BaseEventAdapter.OnEventShareItemClickListener,
                                   protected val onEventLocationClickListener: BaseEventAdapter.OnEventLocationClickListener) : RecyclerView.ViewHolder(itemView) {

    protected val titleView = itemView.findViewById<TextView>(R.id.title)
    protected val imageView = itemView.findViewById<ImageView>(com.ralvevex.app3682.R.id.image)
    protected val locationView = itemView.findViewById<TextView>(com.ralvevex.app3682.R.id.location)
    protected val containerFinished = itemView.findViewById<LinearLayout>(com.ralvevex.app3682.R.id.container_finished)
    private val placeholderView = itemView.findViewById<View>(com.ralvevex.app3682.R.id.placeholder)

    @CallSuper
    open fun bind(event: Event) {
        titleView.text = event.name
        // An image that is null or empty shows the placeholder and hides the image view, so
        // exactly one of the two is visible.
        placeholderView.setVisible(event.image.isNullOrEmpty())
        imageView.setVisible(!event.image.isNullOrEmpty())
        val imageDownloader = menuController.imageDownloader
        imageDownloader.downloadArtyGeekImage(imageView, event.image)
        // initListeners is open, so this call reaches a subclass override, and it runs only after
        // the views are filled.
        initListeners(event)
    }

    @CallSuper
    open fun initListeners(event: Event) {
        imageView.setOnClickListener {
            Timber.d("onImageClicked")
            // The image view is visible only when image is non-empty, and the !! here requires the
            // image to be non-null when the click happens.
            FullscreenImageActivity.start(menuController.activity, imageView, event.image!!)
        }
    }
}
