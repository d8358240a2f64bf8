/*
 * Base for new-post screens in the essential style. Attachments are laid out in a horizontal list.
 * The send icon and toolbar are set up before the base setup runs. The title is written straight
 * onto the toolbar.
 */
package com.ralvevex.app3682.fragment.feed.newpost

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3682.R
import com.ralvevex.app3682.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app3682.util.extension.android.view

abstract class BaseEssentialStyleNewPostFragment : BaseNewPostFragment() {

    protected val statusBar: View by view(R.id.new_post_post_status_bar)

    override fun createLayoutManager(): LinearLayoutManager {
        // Horizontal and not reversed, so attachments run left to right in insertion order.
        return LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // This runs before super.onViewCreated, so the base setup and any subclass work done after
        // super see the grey icon already set.
        sendImage.setImageResource(R.drawable.ic_send_grey)
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun setToolbarTitle(title: String) {
        toolbar.title = title
    }
}
