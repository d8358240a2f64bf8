/*
 * A chat search screen that supplies its own layout, sets the toolbar title directly, and styles
 * the toolbar and status bar before the shared search setup runs.
 */
package com.ralvevex.app3682.fragment.chat.search

import android.os.Bundle
import android.view.View

import com.ralvevex.app3682.R
import com.ralvevex.app3682.util.initEssentialStyleToolbarAndStatusBar

class BlueberryChatSearchFragment : BaseChatSearchFragment() {

    override fun setToolbarTitle(title: String) {
        toolbar.title = title

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Called before super.onViewCreated, so styling is applied before the search view opens
        // and the recycler is built.
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, requireView().findViewById(R.id.statusBar))
        super.onViewCreated(view, savedInstanceState)
    }

    override fun getLayoutResId() = R.layout.fragment_chat_search_blueberry

    companion object {
        fun newInstance() = BlueberryChatSearchFragment()
    }
}
