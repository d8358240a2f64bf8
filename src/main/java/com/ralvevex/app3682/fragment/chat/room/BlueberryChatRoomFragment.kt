/*
 * Chat room variant created from conversation data stored in its arguments. It styles the toolbar
 * and status bar through the menu controller. Once the base fragment's views exist, it also sets
 * the message field hint.
 */
package com.ralvevex.app3682.fragment.chat.room

import android.os.Bundle
import android.view.View

import com.ralvevex.app3682.R
import com.ralvevex.app3682.model.chat.chatconversationdata.ChatConversationData
import com.ralvevex.app3682.util.initEssentialStyleToolbarAndStatusBar

class BlueberryChatRoomFragment : BaseChatRoomFragment() {

    companion object {
        /**
         * Puts the conversation into the fragment arguments through the base class bundle helper.
         */
        fun newInstance(conversationData: ChatConversationData): BlueberryChatRoomFragment {
            val fragment = BlueberryChatRoomFragment()
            fragment.arguments = getChatConversationArgBundle(conversationData)
            return fragment
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_chat_room_blueberry
    }

    override fun setToolbarTitle(title: String) {
        toolbar.title = title
    }

    override fun initToolbar() {
        // Throws if called while the fragment has no view, because view is forced to be non-null.
        val statusBar = view!!.findViewById<View>(R.id.statusBar)
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initMessageEditText()
    }

    private fun initMessageEditText() {
        messageEdit.setHint(R.string.TYPE_MESSAGE_HERE)
    }
}
