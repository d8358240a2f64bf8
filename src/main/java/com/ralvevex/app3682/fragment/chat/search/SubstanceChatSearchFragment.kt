/*
 * Gives the chat search screen its substance styling. It supplies the substance layout, sends the
 * title to the substance toolbar, and initialises that toolbar together with the base toolbar.
 */
package com.ralvevex.app3682.fragment.chat.search

import android.os.Bundle

import com.ralvevex.app3682.R
import com.ralvevex.app3682.util.extension.android.view
import com.ralvevex.app3682.util.initSubstanceToolbar
import com.ralvevex.app3682.view.substance.SubstanceToolbarLayout

class SubstanceChatSearchFragment : BaseChatSearchFragment() {

    companion object {
        fun newInstance() : SubstanceChatSearchFragment {
            return SubstanceChatSearchFragment()
        }
    }

    private val substanceToolbar: SubstanceToolbarLayout by view(R.id.substance_toolbar)

    override fun getLayoutResId(): Int {
        return R.layout.fragment_chat_search_substance
    }

    override fun setToolbarTitle(title: String) {
        substanceToolbar.setTitle(title)
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        // Runs before super.onViewCreated, so both toolbars are set up before the base fragment's
        // own view setup.
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
        super.onViewCreated(view, savedInstanceState)
    }
}
