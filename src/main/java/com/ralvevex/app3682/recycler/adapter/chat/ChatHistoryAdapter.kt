/*
 * Lists chat conversations with a row layout taken from the menu controller's main template, and
 * supports partial updates: a change notification carrying ChatMessageReceivedEvent payloads hands
 * each message to the existing holder instead of rebinding the row.
 */
package com.ralvevex.app3682.recycler.adapter.chat

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.model.chat.search.chatconversation.ChatConversationModel
import com.ralvevex.app3682.model.eventbus.chat.ChatMessageReceivedEvent
import com.ralvevex.app3682.recycler.holder.chat.ChatHistoryViewHolder

class ChatHistoryAdapter(private val menuController: MenuController) : RecyclerView.Adapter<ChatHistoryViewHolder>() {

    private val items = ArrayList<ChatConversationModel>()

    /**
     * Returns the adapter's own backing list, not a copy, so changes made through it skip any
     * change notification.
     */
    fun getConversations(): ArrayList<ChatConversationModel> = items

    override fun onBindViewHolder(holder: ChatHistoryViewHolder, position: Int) {
        holder.bind(items[position])
    }

    /**
     * With payloads, only ChatMessageReceivedEvent entries are acted on and any other payloads are
     * ignored; without payloads the row is fully rebound.
     */
    override fun onBindViewHolder(holder: ChatHistoryViewHolder, position: Int, events: MutableList<Any>) {
        if (events.isNotEmpty()) {
            events
                    .filterIsInstance<ChatMessageReceivedEvent>()
                    .forEach { holder.receiveNewMessage(it.chatMessage) }
        } else {
            holder.bind(items[position])
        }
    }

    /**
     * Replaces the whole list rather than appending to it.
     */
    fun addAll(conversationModels: List<ChatConversationModel>) {
        this.items.clear()
        this.items.addAll(conversationModels)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChatHistoryViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(menuController.mainTemplate.conversationItemLayoutId,
                        parent,
                        false)
        return ChatHistoryViewHolder(view, menuController)
    }

    override fun getItemCount(): Int = items.size
}
