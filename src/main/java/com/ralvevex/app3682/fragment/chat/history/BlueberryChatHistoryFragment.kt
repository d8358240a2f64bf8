/*
 * Chat history screen variant that, once the base fragment has built its views, styles the toolbar
 * and status bar through the inherited menu controller and tints the placeholder with the brand
 * color. Title changes go straight to the toolbar.
 */
package com.ralvevex.app3682.fragment.chat.history

import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.Toolbar

import com.ralvevex.app3682.R
import com.ralvevex.app3682.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app3682.util.extension.android.view

class BlueberryChatHistoryFragment : BaseChatHistoryFragment() {

    private val statusBar by view<View>(R.id.status_bar)
    private val toolbar by view<Toolbar>(R.id.toolbar)

    companion object {
        fun newInstance() = BlueberryChatHistoryFragment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
        // The placeholder takes a single brand color here, not a gradient.
        placeholder.setColor(menuController.brandColor)
    }

    override fun setTitle(title: String?) {
        toolbar.title = title
    }

    override fun getLayoutRes() = R.layout.fragment_blueberry_chat_history

}
