/*
 * Chat room variant with a substance toolbar layout, created from conversation data stored in its
 * arguments. It sends titles to the substance layout and initializes that layout with the plain
 * toolbar through the menu controller. After the base views exist, it pads the message field and
 * collapses the toolbar.
 */
package com.ralvevex.app3682.fragment.chat.room

import android.os.Bundle
import android.view.View

import com.ralvevex.app3682.R
import com.ralvevex.app3682.model.chat.chatconversationdata.ChatConversationData
import com.ralvevex.app3682.util.initSubstanceToolbar
import com.ralvevex.app3682.util.extension.android.view
import com.ralvevex.app3682.view.substance.SubstanceToolbarLayout

class SubstanceChatRoomFragment : BaseChatRoomFragment() {

    private val substanceToolbar by view<SubstanceToolbarLayout>(R.id.substance_toolbar)

    companion object {
        fun newInstance(conversationData: ChatConversationData): SubstanceChatRoomFragment {
            val fragment = SubstanceChatRoomFragment()
            fragment.arguments = getChatConversationArgBundle(conversationData)
            return fragment
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_chat_room_substance
    }

    override fun setToolbarTitle(title: String) {
        // Unlike the Blueberry variant, the title goes to the substance layout rather than the
        // inner toolbar.
        substanceToolbar.setTitle(title)
    }

    override fun initToolbar() {
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initEditTextPadding()
        substanceToolbar.collapseToolbar()
    }

    private fun initEditTextPadding() {
        // A single dimension in pixels is used for all four sides.
        val padding = resources.getDimensionPixelSize(R.dimen.substance_chat_room_edit_text_padding)
        messageEdit.setPadding(padding, padding, padding, padding)
    }
}
