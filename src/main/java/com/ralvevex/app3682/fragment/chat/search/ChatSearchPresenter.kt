/*
 * Runs chat searches through the ChatRepository taken from the MenuController and reports results
 * and errors back to the view. Conversation searches are debounced: each call cancels the pending
 * request and schedules a new one on a Handler. Only the last call within the delay reaches the
 * repository. New-user searches skip the debounce and go to the repository at once. Both searches
 * hand the repository the coroutineContext inherited from BasePresenter.
 */
package com.ralvevex.app3682.fragment.chat.search

import android.os.Handler

import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.component.network.repository.ChatRepository
import com.ralvevex.app3682.model.PaginationResponse
import com.ralvevex.app3682.model.chat.search.chatconversation.ChatConversationModel
import com.ralvevex.app3682.model.chat.search.newuserconversation.NewUserConversationModel

import timber.log.Timber

class ChatSearchPresenter(
    val view: ChatSearchContract.View,
    menuController: MenuController
) : ChatSearchContract.Presenter() {

    companion object {
        /**
         * Wait in milliseconds after the latest conversation search call. For example, three calls
         * 100 ms apart send a single request, 300 ms after the third call.
         */
        private const val DELAY_MILLIS = 300
    }

    private val chatRepository: ChatRepository = menuController.chatRepository
    /**
     * A Handler built with no argument binds to the looper of the thread that creates it. The
     * presenter must therefore be constructed on a looper thread, and the delayed searches run on
     * that thread.
     */
    private val callHandler = Handler()
    /**
     * Holds only the most recently scheduled conversation search. It is null until
     * searchConversations is first called.
     */
    private var currentCallRunnable: Runnable? = null

    /**
     * Stopping must come before initNewRequestRunnable replaces the field; otherwise the previous
     * runnable's reference is lost and it still fires.
     */
    override fun searchConversations(query: String?, conversationId: String?, count: Int, isPagination: Boolean) {
        stopPreviousRunnable()
        initNewRequestRunnable(query, conversationId, count, isPagination)
        callHandler.postDelayed(currentCallRunnable, DELAY_MILLIS.toLong())
    }

    /**
     * Not debounced, so every call sends a repository request.
     */
    override fun searchNewUsers(query: String, clientId: Int?, count: Int, isPagination: Boolean) {
        performSearchUsers(query, clientId, count, isPagination)
    }

    /**
     * removeCallbacks has no effect if the runnable already ran, so it is fine to call after a
     * search has fired.
     */
    private fun stopPreviousRunnable() {
        currentCallRunnable?.let {
            callHandler.removeCallbacks(it)
        }
    }

    /**
     * The lambda captures this call's arguments, so the delayed request uses the values from the
     * last call, not from earlier ones.
     */
    private fun initNewRequestRunnable(query: String?, conversationId: String?, count: Int, isPagination: Boolean) {
        currentCallRunnable = Runnable {
            performSearchConversation(query, conversationId, count, isPagination)
        }
    }

    private fun performSearchUsers(query: String, clientId: Int?, count: Int, isPagination: Boolean) {
        Timber.d("performSearchUsers $isPagination")
        // Both callbacks hide the loading indicator before passing the result or error to the
        // view.
        chatRepository.getChatSearchNewUser(
            query,
            clientId,
            count,
            coroutineContext,
            { newUserConversationModel: PaginationResponse<NewUserConversationModel> ->
                view.hideLoading()
                view.onSearchNewUserSuccess(newUserConversationModel, isPagination)
            },
            { errorId: Int?, errorMsg: String? ->
                view.hideLoading()
                view.onSearchNewUserError(errorId, errorMsg)
            }
        )
    }

    private fun performSearchConversation(query: String?, conversationId: String?, count: Int, isPagination: Boolean) {
        Timber.d("performSearchConversation $isPagination")
        chatRepository.getChatSearchResult(
            query,
            conversationId,
            count,
            coroutineContext,
            { chatSearchModel: PaginationResponse<ChatConversationModel> ->
                view.onSearchConversationSuccess(chatSearchModel, isPagination)
            },
            { errorId: Int?, errorMsg: String? ->
                view.hideLoading()
                view.onSearchConversationError(errorId, errorMsg)
            }
        )
    }
}
