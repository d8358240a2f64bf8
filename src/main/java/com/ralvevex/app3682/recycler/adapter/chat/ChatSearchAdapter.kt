/*
 * Shows chat search results as one mixed list of existing conversations, users to start a
 * conversation with, and a single delimiter row stored as a null entry. Each non-null model
 * reports its own view type, and onCreateViewHolder picks a layout from the menu controller's main
 * template for it; holders for both model kinds receive the OnSendMessageClickListener. Replace
 * methods clear the list first, pagination methods append, and addDelimiter appends without
 * notifying, so the order of calls decides where the delimiter falls.
 */
package com.ralvevex.app3682.recycler.adapter.chat

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.model.chat.search.BaseChatSearchModel
import com.ralvevex.app3682.model.chat.search.chatconversation.ChatConversationModel
import com.ralvevex.app3682.model.chat.search.newuserconversation.NewUserConversationModel
import com.ralvevex.app3682.recycler.holder.chat.ChatSearchConversationViewHolder
import com.ralvevex.app3682.recycler.holder.chat.ChatSearchDelimeterViewHolder
import com.ralvevex.app3682.recycler.holder.chat.ChatSearchUserViewHolder
import timber.log.Timber

class ChatSearchAdapter(val menuController: MenuController,
                        private val onSendMessageClickListener: OnSendMessageClickListener)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Handed to the conversation and user holders, which decide when each method is called.
     */
    interface OnSendMessageClickListener {
        fun onOpenConversationClicked(chatConversation: ChatConversationModel)

        fun onCreateConversationClicked(chatConversation: NewUserConversationModel)
    }

    companion object {
        /**
         * Public, while the delimiter type stays private and is produced only by getItemViewType
         * for a null entry.
         */
        const val CONVERSATION_VIEW_TYPE = 0
        const val USER_VIEW_TYPE = 1
        private const val DELIMITER_VIEW_TYPE = 2
    }

    /**
     * Nullable because null marks the delimiter row.
     */
    private val chatSearchModels: MutableList<BaseChatSearchModel?> = mutableListOf()

    fun addChatConversationList(chatConversations: List<ChatConversationModel>) {
        Timber.d("ChatSearchAdapter add all")
        with(chatSearchModels) {
            clear()
            addAll(chatConversations)
        }
        notifyDataSetChanged()
    }

    fun addUserConversationList(userConversations: List<NewUserConversationModel>) {
        Timber.d("addUserConversationList")
        with(chatSearchModels) {
            clear()
            addAll(userConversations)
        }
        notifyDataSetChanged()
    }

    /**
     * Appends after whatever is present, including a delimiter; calling
     * addChatConversationList(a), addDelimiter(), then addUserPaginationList(b) gives a's rows,
     * the delimiter, then b's rows.
     */
    fun addUserPaginationList(userConversationModels: List<NewUserConversationModel>) {
        Timber.d("addUserPaginationList")
        chatSearchModels.addAll(userConversationModels)
        notifyDataSetChanged()
    }

    fun addConversationPaginationList(chatConversations: List<ChatConversationModel>) {
        Timber.d("addConversationPaginationList")
        chatSearchModels.addAll(chatConversations)
        notifyDataSetChanged()
    }

    fun addDelimiter() {
        Timber.d("addDelimiter")
        // Adds at most one delimiter; nothing is notified here, so the row appears with the next
        // change notification.
        if (!chatSearchModels.contains(null)) chatSearchModels.add(null)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            with(LayoutInflater.from(parent.context)) {
                when (viewType) {
                    CONVERSATION_VIEW_TYPE -> {
                        val view = inflate(menuController.mainTemplate.chatSearchConversationItemLayoutId, parent, false)
                        ChatSearchConversationViewHolder(view, menuController, onSendMessageClickListener)
                    }
                    USER_VIEW_TYPE -> {
                        val view = inflate(menuController.mainTemplate.chatSearchUserItemLayoutId, parent, false)
                        ChatSearchUserViewHolder(view, menuController, onSendMessageClickListener)
                    }
                    DELIMITER_VIEW_TYPE -> {
                        val view = inflate(menuController.mainTemplate.chatSearchDelimiterLayoutId, parent, false)
                        ChatSearchDelimeterViewHolder(view)
                    }
                    else -> throw IllegalArgumentException("View type not found")
                }
            }

    /**
     * The casts rely on each model's getViewType matching its class; a delimiter row carries no
     * data and is left unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewType = holder.itemViewType
        val item = chatSearchModels[position]
        when (viewType) {
            CONVERSATION_VIEW_TYPE -> (holder as ChatSearchConversationViewHolder).bind(item as ChatConversationModel)
            USER_VIEW_TYPE -> (holder as ChatSearchUserViewHolder).bind(item as NewUserConversationModel)
        }
    }

    override fun getItemViewType(position: Int): Int {
        val item = chatSearchModels[position]
        // Null entries map to the delimiter type; any other entry uses the type it reports.
        return item?.getViewType() ?: DELIMITER_VIEW_TYPE
    }

    override fun getItemCount(): Int = chatSearchModels.size
}
