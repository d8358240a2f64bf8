/*
 * Chat history screen variant with a substance toolbar layout. After the base fragment's view
 * setup, it initializes that layout together with the plain toolbar through the menu controller.
 * It also gives the placeholder button the brand gradient.
 */
package com.ralvevex.app3682.fragment.chat.history

import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.Toolbar

import com.ralvevex.app3682.R
import com.ralvevex.app3682.util.initSubstanceToolbar
import com.ralvevex.app3682.util.extension.android.view
import com.ralvevex.app3682.view.substance.SubstanceToolbarLayout

class SubstanceChatHistoryFragment: BaseChatHistoryFragment() {

    private val substanceToolbar by view<SubstanceToolbarLayout>(R.id.substance_toolbar)
    private val toolbar by view<Toolbar>(R.id.toolbar)

    companion object {
        fun newInstance() = SubstanceChatHistoryFragment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
        placeholder.setButtonColor(menuController.brandGradient)
    }

    /**
     * The title is set on the inner toolbar, not on the substance toolbar layout.
     */
    override fun setTitle(title: String?) {
        toolbar.title = title
    }

    override fun getLayoutRes() = R.layout.fragment_substance_chat_history
}
