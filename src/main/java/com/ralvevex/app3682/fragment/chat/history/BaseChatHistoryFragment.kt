/*
 * Shows the user's chat conversations in a pull-to-refresh list and keeps it current. A presenter
 * loads the list, and chat-message events from EventBus update it. Fields are set in onAttach, so
 * that must run before onViewCreated, which builds the presenter and the adapter from the
 * MenuController held there. While the fragment is resumed (isAppVisible), it calls
 * presenter.unregisterChat for each listed conversation id. onPause calls registerChat for each
 * one again. Subclasses supply the layout and how the title is shown.
 */
package com.ralvevex.app3682.fragment.chat.history

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.activity.menu.NavigationController
import com.ralvevex.app3682.base.fragment.BaseFragment
import com.ralvevex.app3682.base.fragment.BasePresenter
import com.ralvevex.app3682.model.chat.search.chatconversation.ChatConversationModel
import com.ralvevex.app3682.model.chat.search.chatconversation.fromMessage
import com.ralvevex.app3682.model.eventbus.chat.ChatMessageReceivedEvent
import com.ralvevex.app3682.model.settings.NavigationItem
import com.ralvevex.app3682.recycler.adapter.chat.ChatHistoryAdapter
import com.ralvevex.app3682.util.extension.android.view
import com.ralvevex.app3682.util.extension.takeIfNotNullNorEmpty
import com.ralvevex.app3682.util.toast.showErrorToast
import com.ralvevex.app3682.view.RecyclerViewWithEmptyPlaceholder
import com.ralvevex.app3682.view.chatplaceholder.BaseChatPlaceholderView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

abstract class BaseChatHistoryFragment : BaseFragment(), ChatHistoryContract.View {

	companion object {
		val TAG: String = BaseChatHistoryFragment::class.java.simpleName
	}

	private val refreshLayout by view<SwipeRefreshLayout>(R.id.swipe_refresh)
	private val recycler by view<RecyclerViewWithEmptyPlaceholder>(R.id.recycler)
	protected val placeholder by view<BaseChatPlaceholderView>(R.id.empty_placeholder)
	private val startChatBtn by view<Button>(R.id.start_chat)
	val title: String by lazy { getString(R.string.CHAT) }

	override lateinit var presenter: ChatHistoryContract.Presenter
	protected lateinit var menuController: MenuController
	private lateinit var navigationController: NavigationController
	private lateinit var adapter: ChatHistoryAdapter
	
	/**
	 * Set by any onScrolled callback and never cleared here. Once the list has scrolled, each
	 * later incoming message scrolls it back to position 0.
	 */
	private var shouldAnchorFirstMessage: Boolean = false
	private var isAppVisible: Boolean = false

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setHasOptionsMenu(true)
	}

	override fun onAttach(context: Context) {
		super.onAttach(context)

		// The host activity must implement MenuController, or this cast throws a
		// ClassCastException.
		menuController = activity as MenuController
		navigationController = menuController.navigationController
	}

	@LayoutRes
	abstract fun getLayoutRes(): Int

	abstract fun setTitle(title: String?)

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {	
		Timber.d("onCreateView")
		return inflater.inflate(getLayoutRes(), container, false)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		Timber.d("onViewCreated")

		// A new presenter is made for each created view. This relies on menuController already
		// being set in onAttach.
		presenter = ChatHistoryPresenter(this, menuController)

		startChatBtn.setOnClickListener { startChatWithAdmin() }

		initRecycler()
		// Without a stored token no history is requested, and the user is sent to login or sign-up
		// instead.
		if (menuController.accountManager.isTokenExist()) {
			requestChatHistory()
		} else {
			navigationController.goLoginSignUp()
		}
	}

	override fun onStart() {
		super.onStart()

		EventBus.getDefault().register(this)
	}

	private fun initRecycler() {
		Timber.d("initRecycler")

		adapter = ChatHistoryAdapter(menuController)
		recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
			override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
				shouldAnchorFirstMessage = true
			}
		})
		recycler.setHasFixedSize(true)
		recycler.setEmptyView(placeholder)
		recycler.layoutManager = LinearLayoutManager(activity)
		recycler.adapter = adapter

		refreshLayout.setColorSchemeColors(menuController.brandColor)
		refreshLayout.setOnRefreshListener(this)
	}

	override fun isDrawerEnabled(): Boolean = true

	private fun requestChatHistory() {
		Timber.d("requestChatHistory")

		// Clears the refresh spinner before the request starts, whether the call came from
		// onViewCreated or a pull-to-refresh.
		refreshLayout.isRefreshing = false

		presenter.requestChatHistory()
	}

	override fun onConversationsReceived(conversations: List<ChatConversationModel>) {
		Timber.d("onConversationsReceived")

		// An empty result shows the placeholder's support container and leaves the adapter
		// untouched.
		if (conversations.isEmpty()) {
			placeholder.showSupportContainer()
		} else {
			adapter.addAll(conversations)

			// onResume may have unregistered before these conversations were in the adapter. So
			// when results arrive while resumed, they are unregistered here.
			if (isAppVisible) {
				unsubscribeFromAllChatNotifications()
			}
		}
	}

	override fun onConversationsError(errorId: Int?, errorMsg: String?) {
		Timber.e("onConversationsError")

		refreshLayout.isRefreshing = false

		placeholder.showSupportContainer()

		// Throws if the fragment is no longer attached to a context.
		showErrorToast(context!!, errorId, errorMsg)
	}

	private fun scrollToFirstMessageIfNeeded() {
		if (shouldAnchorFirstMessage) {
			recycler.smoothScrollToPosition(0)
		}
	}

	private fun unsubscribeFromAllChatNotifications() {
		Timber.d("unsubscribeFromAllChatNotifications")

		val conversations = adapter.getConversations()
		conversations.forEach { conversation -> presenter.unregisterChat(conversation.id) }
	}

	private fun subscribeToAllChatNotifications() {
		Timber.d("subscribeToAllChatNotifications")

		val conversations = adapter.getConversations()
		conversations.forEach { conversation -> presenter.registerChat(conversation.id) }
	}

	/**
	 * Delivered on the main thread, and only between onStart and onStop, when this fragment is
	 * registered.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	fun onChatMessageReceived(event: ChatMessageReceivedEvent) {
		val conversations = adapter.getConversations()
		val chatMessage = event.chatMessage
		// Finds the first conversation whose id matches the message, together with its index.
		val chatHistoryModelWithIndex = conversations.withIndex().find { chatMessage.conversationId == it.value.id }

		if (chatHistoryModelWithIndex != null) {
			val index = chatHistoryModelWithIndex.index
			val changedChatModel = chatHistoryModelWithIndex.value
			// Updates the conversation in place and signals a change at its old index, passing the
			// event as payload. It then moves the conversation to the top. Example: a match at
			// index 3 is removed, items 0 to 2 shift to 1 to 3, and notifyItemMoved(3, 0) tells
			// the adapter.
			changedChatModel.lastMessage = chatMessage
			adapter.notifyItemChanged(index, event)

			conversations.removeAt(index)
			conversations.add(0, changedChatModel)
			adapter.notifyItemMoved(index, 0)

			scrollToFirstMessageIfNeeded()
		} else {
			// Checked before the insert, so the very first conversation triggers a full data-set
			// refresh instead of an item insert.
			val isListEmpty = conversations.isEmpty()
			val chatModel = fromMessage(chatMessage)

			conversations.add(0, chatModel)

			// Matches what onResume does for existing conversations, so a chat that appears while
			// resumed is unregistered at once.
			if (isAppVisible) {
				presenter.unregisterChat(chatModel.id)
			}

			if (isListEmpty) {
				adapter.notifyDataSetChanged()
			} else {
				adapter.notifyItemInserted(0)
			}

			scrollToFirstMessageIfNeeded()
		}
	}

	override fun onResume() {
		super.onResume()

		Timber.d("onResume")

		isAppVisible = true

		unsubscribeFromAllChatNotifications()

		// Prefers the menu's configured chat title and falls back to the CHAT string resource when
		// the lookup gives nothing.
		val titleLocalized = menuController.menuConfigStorage.findNavigationItemTitleByType(NavigationItem.MenuType.CHAT).takeIfNotNullNorEmpty()
		setTitle(titleLocalized ?: title)
	}

	override fun onPause() {
		super.onPause()

		Timber.d("onPause")

		isAppVisible = false

		// Registers every listed conversation again while the fragment is not resumed.
		subscribeToAllChatNotifications()

		refreshLayout.isRefreshing = false
		refreshLayout.destroyDrawingCache()
		refreshLayout.clearAnimation()
	}

	override fun onStop() {
		super.onStop()
		// Balances the registration made in onStart.
		EventBus.getDefault().unregister(this)
	}

	override fun onRefresh() {
		Timber.d("onRefresh")

		requestChatHistory()
	}

	override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
		inflater.inflate(R.menu.menu_fragment_chat_history, menu)
		super.onCreateOptionsMenu(menu, inflater)
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		return when (item.itemId) {
			R.id.menu_item_chat_with_admin -> { startChatWithAdmin(); true }
			R.id.menu_item_search_user -> { navigationController.goChatSearch(); true }
			else -> false
		}
	}

	private fun startChatWithAdmin() {
		// Reuses the first existing CLIENT_TO_ADMIN conversation. If none is loaded, a new admin
		// chat room is opened instead.
		val adminChatModel = adapter.getConversations().find { it.type == ChatConversationModel.Type.CLIENT_TO_ADMIN }

		if (adminChatModel != null) {
			navigationController.goExistedChatRoom(adminChatModel)
		} else {
			navigationController.goAdminChatRoom()
		}
	}
}
