/*
 * Declares the two sides of the chat search screen. The presenter starts two separate paged
 * searches, one over existing conversations and one over users with no conversation yet. The view
 * receives each search's results or its error through its own pair of callbacks. Each success
 * callback passes back the isPagination flag that was given to the matching presenter call.
 */
package com.ralvevex.app3682.fragment.chat.search

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app3682.base.fragment.BasePresenter
import com.ralvevex.app3682.fragment.BasePaginationListView
import com.ralvevex.app3682.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app3682.model.PaginationResponse
import com.ralvevex.app3682.model.chat.search.chatconversation.ChatConversationModel
import com.ralvevex.app3682.model.chat.search.newuserconversation.NewUserConversationModel
import com.ralvevex.app3682.recycler.adapter.chat.ChatSearchAdapter

interface ChatSearchContract {

    /**
     * Besides the search callbacks, the view must handle pull-to-refresh and the adapter's
     * send-message clicks, and it takes on the pagination list and drawer option contracts.
     */
    interface View : BasePaginationListView, SwipeRefreshLayout.OnRefreshListener,
        ChatSearchAdapter.OnSendMessageClickListener, OnDrawerOptionEnabled {

        fun onSearchConversationSuccess(
            chatSearchModel: PaginationResponse<ChatConversationModel>,
            isPagination: Boolean
        )

        fun onSearchNewUserSuccess(
            newUserConversationModel: PaginationResponse<NewUserConversationModel>,
            isPagination: Boolean
        )

        /**
         * Both values are nullable and are passed on unchanged from the repository's error
         * callback.
         */
        fun onSearchConversationError(errorId: Int?, errorMsg: String?)

        fun onSearchNewUserError(errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter : BasePresenter() {

        abstract fun searchConversations(query: String?, conversationId: String?, count: Int, isPagination: Boolean)

        /**
         * The query is non-null here, while the conversation search accepts a null query and
         * conversation id.
         */
        abstract fun searchNewUsers(query: String, clientId: Int?, count: Int, isPagination: Boolean)
    }

}
