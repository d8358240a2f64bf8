/*
 * Shows one chat conversation: it loads messages page by page into a bottom-anchored list, and
 * sends, edits, retries and deletes messages through the presenter while reacting to live message,
 * typing and seen events. onViewCreated builds the presenter and views, then either looks up the
 * admin conversation or requests the first page. Each page arrives in onMessagesReceived, which
 * fills the adapter, sends any pending initial message and asks for seen receipts. Text, initial
 * and retry sends lock the input through sendMessage until a success or error callback calls
 * clearMessage, and the shared messageToSend field always holds the message most recently built
 * for sending. Chat registration follows visibility: onPause calls registerChat and onResume calls
 * unregisterChat.
 */
package com.ralvevex.app3682.fragment.chat.room

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.view.Menu
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuActivity
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.base.fragment.BasePresenter
import com.ralvevex.app3682.fragment.BasePaginationListFragment
import com.ralvevex.app3682.model.Location
import com.ralvevex.app3682.model.PaginationResponse
import com.ralvevex.app3682.model.account.acountmodel.Account
import com.ralvevex.app3682.model.chat.ChatInitialMessage
import com.ralvevex.app3682.model.chat.ChatIsTypingModel
import com.ralvevex.app3682.model.chat.MessageStatus
import com.ralvevex.app3682.model.chat.MessageType
import com.ralvevex.app3682.model.chat.chatconversationdata.ChatConversationData
import com.ralvevex.app3682.model.chat.chatconversationdata.hasConversationId
import com.ralvevex.app3682.model.chat.chatconversationdata.hasPendingUserId
import com.ralvevex.app3682.model.chat.chatconversationdata.isPendingUserAdmin
import com.ralvevex.app3682.model.chat.chatcreatemessage.ChatCreateMessage
import com.ralvevex.app3682.model.chat.chatcreatemessage.conversationMessage
import com.ralvevex.app3682.model.chat.chatcreatemessage.createMessageToRetry
import com.ralvevex.app3682.model.chat.chatcreatemessage.fromChatMessage
import com.ralvevex.app3682.model.chat.chatcreatemessage.initialWithAdmin
import com.ralvevex.app3682.model.chat.chatcreatemessage.initialWithClients
import com.ralvevex.app3682.model.chat.chatmessage.ChatMessage
import com.ralvevex.app3682.model.chat.search.chatconversation.ChatConversationModel
import com.ralvevex.app3682.model.eventbus.DrawerOpenedEvent
import com.ralvevex.app3682.model.eventbus.chat.ChatIsTypingEvent
import com.ralvevex.app3682.model.eventbus.chat.ChatMessageReceivedEvent
import com.ralvevex.app3682.model.eventbus.chat.ChatMessageSeenEvent
import com.ralvevex.app3682.model.eventbus.chat.ChatOpenedEvent
import com.ralvevex.app3682.model.eventbus.chat.ChatRetryMessageEvent
import com.ralvevex.app3682.model.eventbus.chat.OpenMapEvent
import com.ralvevex.app3682.model.file.ServerAttachmentType
import com.ralvevex.app3682.model.file.UploadedFileModel
import com.ralvevex.app3682.model.file.attachmentmodel.AttachmentModel
import com.ralvevex.app3682.model.serverattachment.ServerAttachment
import com.ralvevex.app3682.recycler.RecyclerTopScrolledListener
import com.ralvevex.app3682.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app3682.recycler.decoration.HorizontalSpaceItemDecoration
import com.ralvevex.app3682.service.ChatService
import com.ralvevex.app3682.util.AdjustKeyboardUtil
import com.ralvevex.app3682.util.consolidateMessages
import com.ralvevex.app3682.util.getLastMessage
import com.ralvevex.app3682.util.getMessageForPreview
import com.ralvevex.app3682.util.isExistMoreThenOneMessage
import com.ralvevex.app3682.util.openMapApplication
import com.ralvevex.app3682.util.PendingUIExecutor
import com.ralvevex.app3682.util.extension.android.hideKeyboard
import com.ralvevex.app3682.util.extension.android.setInputAdjustResize
import com.ralvevex.app3682.util.extension.android.setInputHiddenAdjustPan
import com.ralvevex.app3682.util.extension.android.showKeyboard
import com.ralvevex.app3682.util.extension.android.setVisible
import com.ralvevex.app3682.util.extension.android.view
import com.ralvevex.app3682.util.listener.SimpleTextWatcher
import com.ralvevex.app3682.util.toast.showErrorToast
import com.ralvevex.app3682.util.toast.showToast
import com.ralvevex.app3682.util.toast.ToastType
import com.ralvevex.app3682.view.ChatBottomPicker
import com.ralvevex.app3682.view.PlaceholderView
import com.ralvevex.app3682.view.RecyclerViewWithEmptyPlaceholder
import java.util.Collections
import kotlin.jvm.JvmStatic
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

/**
 * Subclasses supply initToolbar and setToolbarTitle. The fragment itself is handed to the adapter,
 * the scroll listener, the refresh layout and the bottom picker as their callback.
 */
abstract class BaseChatRoomFragment : BasePaginationListFragment(), ChatRoomContract.View {

    /**
     * Assigned only in onViewCreated, so no presenter call may happen before the view exists.
     */
    override lateinit var presenter: ChatRoomContract.Presenter

    private lateinit var chatAdapter: ChatRoomAdapter
    private lateinit var linearLayoutManager: LinearLayoutManager

    /**
     * The host activity, cast in onCreate, so this fragment only works inside a MenuActivity.
     */
    protected lateinit var menuController: MenuController
    /**
     * Read from the arguments in onCreate and changed in place: its conversationId is filled in
     * after the first successful send or when the admin conversation arrives.
     */
    private lateinit var conversationData: ChatConversationData
    /**
     * The most recent page returned; while it is null, isNeedToLoadMore answers false.
     */
    private var chatMessagePaginationResponse: PaginationResponse<ChatMessage>? = null

    /**
     * The message most recently built for sending. onMessageSentError rebuilds its retry item from
     * this field, so each send path assigns it before calling the presenter.
     */
    private lateinit var messageToSend: ChatCreateMessage
    private var isFragmentVisible: Boolean = false
    /**
     * Time in milliseconds of the last typing notice. Its starting value of 0 lets the first
     * keystroke pass the throttle.
     */
    private var sentIsTypingTime: Long = 0
    private var account: Account? = null
    /**
     * Set by loadMoreItems and cleared by any page result, page error or refresh, so only one
     * older-page request runs at a time.
     */
    private var isLoading: Boolean = false

    /**
     * messageList and lastItemIndex are captured in isNeedToLoadMore and read in loadMoreItems,
     * which therefore relies on a positive check having just run.
     */
    private lateinit var messageList: List<ChatMessage>
    private var lastItemIndex: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        arguments?.apply {
            // With no arguments or no parcelable under CHAT_CONVERSATION_DATA, the method returns
            // before either lateinit field is set. getChatConversationArgBundle builds the
            // expected arguments.
            conversationData = getParcelable(CHAT_CONVERSATION_DATA) ?: return
            menuController = activity as MenuActivity
        } ?: return
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // Announces the opened conversation on the event bus before the presenter or views are set
        // up.
        EventBus.getDefault().post(ChatOpenedEvent(conversationData.conversationId))
        presenter = ChatRoomPresenter(this, menuController)
        account = menuController.accountManager.restoreAccount()
        // Any touch on the overlay may trigger a seen request. Returning false leaves the touch
        // unconsumed, so it still reaches the views underneath.
        overlay.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                onUserInteraction()
                return false
            }
        })
        placeholder.setColor(menuController.brandColor)
        initRecycler()
        initToolbar()
        initRefreshLayout()
        initBottomPicker()
        messageEdit.requestFocus()
        messageEdit.addTextChangedListener(simpleTextWatcher)
        messageEdit.showKeyboard()

        ChatService.tryConnect(context)

        // A new chat with the admin first fetches the admin conversation, and its callback then
        // requests messages. Every other case requests the first page at once; without an id, that
        // request only shows the placeholder text.
        if (!conversationData.hasConversationId && conversationData.isPendingUserAdmin) {
            presenter.requestConversationWithAdmin()
        } else {
            requestMessagesList(null, false)
        }
    }

    private fun initRecycler() {
        // reverseLayout is true, so adapter position 0 sits at the bottom and the highest position
        // sits at the top of the screen.
        linearLayoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, true)
        chatAdapter = ChatRoomAdapter(menuController, this)
        recycler.setHasFixedSize(true)
        recycler.setEmptyView(placeholder)
        recycler.layoutManager = linearLayoutManager
        recycler.addOnScrollListener(RecyclerTopScrolledListener(linearLayoutManager, this))
        recycler.adapter = chatAdapter
        recycler.addItemDecoration(HorizontalSpaceItemDecoration(recycler.context))
    }

    private fun initRefreshLayout() {
        // The spread turns the single brand colour into the vararg that the spinner expects.
        refreshLayout.setColorSchemeColors(*intArrayOf(menuController.brandColor))
        refreshLayout.setOnRefreshListener(this)
    }

    internal abstract fun initToolbar()

    private fun initBottomPicker() {
        bottomPicker.setFragment(this)
        bottomPicker.setMenuController(menuController)
        bottomPicker.setOnPickerItemsClickListener(this)
    }

    /**
     * Paging is allowed only when no request is running, the last page is not final, that page had
     * at least one message, and the top-most adapter item is visible.
     */
    override fun isNeedToLoadMore(): Boolean {
        chatMessagePaginationResponse?.apply {
            val positionVisible = linearLayoutManager.findLastVisibleItemPosition()
            messageList = this.data
            // For example, a page of 20 messages gives lastItemIndex 19. With itemCount 25 and
            // findLastVisibleItemPosition 24, the check passes. An empty page gives -1, and the
            // check fails.
            lastItemIndex = messageList.size - 1
            return !isLoading && !isLast && lastItemIndex >= 0 && positionVisible == chatAdapter.itemCount - 1
        }
        return  false
    }

    override fun loadMoreItems() {
        isLoading = true
        // The id of the last message in the latest page is the cursor for the next older page.
        // isLoading is raised first so that scroll checks during the request fail.
        requestMessagesList(messageList[lastItemIndex].id, true)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The picker's state goes into the Bundle here and comes back in onActivityCreated after
        // recreation.
        bottomPicker.saveState(outState)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (savedInstanceState != null) {
            bottomPicker.restoreState(savedInstanceState)
        }
    }

    override fun onDestroyView() {
        chatAdapter.stopPlaying()
        // The keyboard helper is bound to this view, so it is dropped here and the getter builds a
        // new one for the next view.
        adjustKeyboardUtilInstance = null
        super.onDestroyView()
    }

    /**
     * Locks the input while a send or edit is running: greyed text, no focus, keyboard hidden and
     * send disabled, until clearMessage undoes it.
     */
    private fun onMessageSending() {
        Timber.d("onMessageSending")
        enableMessageEdit(false)
        activity?.apply { hideKeyboard() }
        bottomPicker.setSendButtonEnable(false)
    }

    override fun onMessageSentSuccess(message: ChatMessage) {
        clearMessage()

        // The first successful send in a new chat supplies the conversation id. Registration then
        // follows the same rule as onResume and onPause: unregister while visible, register while
        // hidden.
        if (!conversationData.hasConversationId) {
            conversationData.conversationId = message.conversationId
            if (isFragmentVisible) {
                presenter.unregisterChat(conversationData.conversationId)
            } else {
                presenter.registerChat(conversationData.conversationId)
            }
        }

        // The stored unsent copy is removed. The adapter add is conditional because the same
        // message can also arrive through onChatMessageReceived.
        presenter.removeNotSentMessageIfNeed(message)
        chatAdapter.addMessageIfNotExist(message, conversationData.conversationId)
    }

    override fun onMessageEditSuccess(message: ChatMessage) {
        clearMessage()

        presenter.removeNotSentMessageIfNeed(message)
        // Clears the selection (-1) and replaces the item at the position captured when editing
        // began.
        chatAdapter.selectItem(-1)
        chatAdapter.editMessage(message, editMessagePosition)
    }

    override fun onStart() {
        super.onStart()
        // Event bus subscribers receive events only between onStart and onStop. The first access
        // to adjustKeyboardUtil here creates the helper.
        EventBus.getDefault().register(this)
        adjustKeyboardUtil.enable()
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
        adjustKeyboardUtil.disable()
    }

    /**
     * Unlocks the input and leaves edit mode, so the next send click builds a new message.
     */
    private fun clearMessage() {
        Timber.d("clearMessage")
        enableMessageEdit(true)
        bottomPicker.setSendButtonEnable(true)
        messageEdit.text.clear()
        messageEdit.requestFocus()
        editMessage = null
    }

    override fun onMessageSentError() {
        Timber.d("onMessageSentError")
        clearMessage()
        // A send that carried a location becomes a LOCATION retry item, and any other send becomes
        // SIMPLE. account must have been restored in onViewCreated.
        val messageType = if (messageToSend.location == null) MessageType.SIMPLE else MessageType.LOCATION
        chatAdapter.addMessageIfNotExist(messageToSend.createMessageToRetry(account!!.id, messageType),
                conversationData.conversationId)
    }

    override fun onUploadSuccess(uploadedFile: UploadedFileModel, attachmentModel: AttachmentModel) {
        Timber.d("onUploadSuccess $uploadedFile")
        // Stores the server file on the model, then builds and sends the upload message. Edit mode
        // is dropped afterwards.
        attachmentModel.uploadedFile = uploadedFile
        attachUploadedFilesToModel(attachmentModel)

        editMessage = null
    }

    override fun onUploadError(errorId: Int?, errorMsg: String?) {
        Timber.d("onUploadError $errorMsg")
        showErrorToast(context!!, errorId, errorMsg)

        // Only the send button is re-enabled here, since the upload path never locks the text
        // field.
        bottomPicker.setSendButtonEnable(true)

        editMessage = null
    }

    override fun addNotSentMessages(chatMessages: MutableList<ChatMessage>) {
        // Reverses the caller's list in place before handing it to the adapter.
        Collections.reverse(chatMessages)
        chatAdapter.addNotSentMessages(chatMessages)
    }

    private fun enableMessageEdit(isEnable: Boolean) {
        // Black text when enabled and the disabled colour otherwise; the three flags keep taps and
        // focus out while locked.
        messageEdit.setTextColor(if (isEnable) resources.getColor(android.R.color.black) else resources.getColor(R.color.edit_text_color_disabled))
        messageEdit.isClickable = isEnable
        messageEdit.isFocusable = isEnable
        messageEdit.isFocusableInTouchMode = isEnable
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        isFragmentVisible = true

        // While the room is on screen, its chat is unregistered; onPause registers it again.
        // Without an id there is nothing to toggle.
        if (conversationData.hasConversationId) {
            presenter.unregisterChat(conversationData.conversationId)
        }
        setToolbarTitle(conversationData.title)
        // Resize mode applies while the room is visible; onPause switches back to hidden-and-pan.
        activity?.apply { setInputAdjustResize() }
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        isFragmentVisible = false

        if (conversationData.hasConversationId) {
            presenter.registerChat(conversationData.conversationId)
        }
        // Stops the refresh spinner and its animation so nothing is left running while paused.
        refreshLayout.isRefreshing = false
        refreshLayout.destroyDrawingCache()
        refreshLayout.clearAnimation()

        chatAdapter.stopPlaying()
        activity?.apply { hideKeyboard() }
        activity?.apply { setInputHiddenAdjustPan() }
    }

    override fun isDrawerEnabled(): Boolean = false

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        bottomPicker.onActivityResult(this, requestCode, resultCode, data)
        // The picker is closed after every activity result, whether or not it handled the request.
        bottomPicker.closePicker()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        bottomPicker.onRequestPermissionsResult(requestCode, grantResults)
    }

    /**
     * messageId null means the first page; otherwise it is the cursor for older messages. Without
     * a conversation id there is nothing to fetch, so only the empty text shows.
     */
    private fun requestMessagesList(messageId: Int?, isPagination: Boolean) {
        Timber.d("requestMessagesList")
        refreshLayout.isRefreshing = false
        if (conversationData.hasConversationId) {
            presenter.getConversationMessages(conversationData.conversationId, messageId, isPagination)
        } else {
            placeholder.showText()
        }
    }

    override fun onConversationWithAdminReceived(conversation: ChatConversationModel?) {
        Timber.d("onConversationWithAdminReceived, conversations $conversation")
        hideLoading()

        // A found conversation supplies the id and triggers the first page. A null result runs the
        // lambda after the elvis operator, stopping the spinner and showing the empty text.
        conversation?.apply {
                conversationData.conversationId = this.id
                requestMessagesList(null, false)
            } ?: {
                refreshLayout.isRefreshing = false
                placeholder.showText()
            }()
    }

    /**
     * On failure, only the loading indicator is hidden; no message is shown.
     */
    override fun onConversationWithAdminReceivedError(errorId: Int?, errorMsg: String?) {
        hideLoading()
    }

    override fun onMessagesReceived(paginationResponse: PaginationResponse<ChatMessage>, isPagination: Boolean) {
        Timber.d("onMessagesReceived")
        hideLoading()
        isLoading = false
        // Stored so that isNeedToLoadMore can read isLast and the page data.
        chatMessagePaginationResponse = paginationResponse
        val messages: List<ChatMessage>? = paginationResponse.data
        if (messages != null && messages.isNotEmpty()) {
            // The page is consolidated first, then updateDates and addAll receive the same list.
            // isPagination tells addAll whether this is an older page.
            val consolidatedMessages = messages.consolidateMessages()
            chatAdapter.updateDates(consolidatedMessages)
            chatAdapter.addAll(consolidatedMessages, isPagination)
            chatAdapter.filterMessageAttachments()
            scrollToFirstItem(isPagination)
            // Runs on both branches, so a pending initial message is sent whether or not the first
            // page had messages.
            trySendInitialMessage()
            chatAdapter.listItems.apply {
                // Seen receipts cover every item now in the adapter, not just the new page.
                presenter.sendSeenRequest(this, conversationData)
            }
            // Stored unsent messages are requested after each non-empty page.
            presenter.tryGetNotSentMessages(conversationData.conversationId)
        } else {
            placeholder.showText()
            trySendInitialMessage()
        }
    }

    private fun scrollToFirstItem(isPagination: Boolean) {
        // Only a first page or a refresh scrolls to position 0, the bottom, so loading older pages
        // does not make the list jump.
        if (!isPagination) {
            recycler.smoothScrollToPosition(FIRST_ITEM_POSITION)
        }
    }

    private fun trySendInitialMessage() {
        Timber.d("trySendInitialMessage")
        conversationData.initialMessage?.apply {
            // The initial message is cleared after sending, so it goes out at most once. It is
            // reached once the first page arrives, empty or not.
            sendInitialMessage(this)
            conversationData.initialMessage = null
        }
    }

    override fun onMessagesReceivedError(errorId: Int?, errorMsg: String?) {
        hideLoading()
        isLoading = false
    }

    private fun createMessageToSend(messageText: String): ChatCreateMessage {
        // Order decides the target: an existing conversation wins, then a pending client user
        // (sent as a one-item list), then the admin. With none of these, an IllegalStateException
        // is thrown from every send path.
        return when {
            conversationData.hasConversationId -> conversationMessage(conversationData.conversationId, messageText)
            conversationData.hasPendingUserId -> initialWithClients(listOf(conversationData.pendingUserId), messageText)
            conversationData.isPendingUserAdmin -> initialWithAdmin(messageText)
            else -> throw IllegalStateException("Incorrect ChatConversationData!")
        }
    }

    private fun sendInitialMessage(initialMessage: ChatInitialMessage) {
        Timber.d("sendInitialMessage $initialMessage")

        messageToSend = createMessageToSend(initialMessage.body)

        // A single initial attachment is wrapped in a one-item list on the outgoing message.
        initialMessage.attachment?.apply {
            val attachments = ArrayList<ServerAttachment>()
            attachments.add(this)
            messageToSend.attachments = attachments
        }

        sendMessage(messageToSend)
    }

    private fun editMessage(messageText: String) {
        Timber.d("editMessage <$messageText>")
        // Changes the body of the same ChatMessage object that editMessage(message, position)
        // stored, then sends it. In edit mode it is not null, because onSendMessageClicked checks
        // first.
        editMessage?.apply {
            body = messageText
        }
        sendEditMessage(editMessage)
    }

    private fun sendEditMessage(chatMessage: ChatMessage?) {
        Timber.d("sendEditMessage")
        onMessageSending()
        presenter.requestEditMessage(chatMessage)
    }

    private fun sendMessage(chatCreateMessage: ChatCreateMessage) {
        Timber.d("sendMessage")
        onMessageSending()
        presenter.requestSendMessage(chatCreateMessage)
    }

    private fun attachUploadedFilesToModel(attachmentModel: AttachmentModel) {
        val serverAttachments = ArrayList<ServerAttachment>()
        // Exactly one attachment is built. Its type comes from the model even when uploadedFile is
        // null and the file fields stay unset.
        val attachment = ServerAttachment()
        attachmentModel.uploadedFile?.apply {
            attachment.fileName = fileName
            attachment.thumbnail = thumbnail
            attachment.displayName = displayName
        }
        attachment.type = attachmentModel.type
        serverAttachments.add(attachment)
        // This replaces any attachments already on the upload message with this single one. It
        // uses the message built in onUriReceived, kept apart from sends started during the upload.
        uploadMessageToSend.attachments = serverAttachments
        // messageToSend is set to the upload message so that onMessageSentError builds its retry
        // item from this message.
        messageToSend = uploadMessageToSend

        // Clears the uploading mark that onUriReceived added, using the message's randomId, before
        // sending.
        chatAdapter.removeUploadingMessageId(messageToSend.randomId)
        sendMessage(messageToSend)
    }

    private fun onUserInteraction() {
        val messageItems = chatAdapter.listItems
        // Sends receipts only when isExistMoreThenOneMessage holds and the message from
        // getLastMessage is not yet SEEN, so repeated touches do not resend them.
        if (messageItems.isExistMoreThenOneMessage) {
            val messageItem = messageItems.getLastMessage()
            if (messageItem != null && messageItem.status != MessageStatus.SEEN) {
                presenter.sendSeenRequest(messageItems, conversationData)
            }
        }
    }

    private fun showIsTyping(isTyping: ChatIsTypingModel) {
        Timber.d("showIsTyping $isTyping")
        // Events for other conversations are ignored. The hide action goes to IS_TYPING_EXECUTOR,
        // which lives in the companion object and is therefore shared by all instances.
        if (isTyping.conversationId == conversationData.conversationId) {
            isTypingView.setVisible(true)
            IS_TYPING_EXECUTOR.runPending {
                isTypingView.setVisible(false)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOpenMapEvent(event: OpenMapEvent) {
        val coordinates = event.coordinates
        // Opens the event's coordinates in a map app at DEFAULT_ZOOM_LEVEL (17).
        openMapApplication(this, DEFAULT_ZOOM_LEVEL, coordinates.latitude, coordinates.longitude)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDrawerOpenedReceived(e: DrawerOpenedEvent) {
        chatAdapter.stopPlaying()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChatMessageReceived(e: ChatMessageReceivedEvent) {
        // The current conversation id is passed with every incoming message; the adapter decides
        // whether the message is kept.
        chatAdapter.addMessageIfNotExist(e.chatMessage, conversationData.conversationId)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChatIsTypingReceived(e: ChatIsTypingEvent) {
        showIsTyping(e.isTypingModel)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChatMessageSeenReceived(e: ChatMessageSeenEvent) {
        chatAdapter.markSeenMessages(e.seenModel, conversationData.conversationId)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChatRetryMessageReceived(e: ChatRetryMessageEvent) {
        // Retry events are only stored through the presenter; nothing is sent here.
        presenter.saveRetryMessage(e.retryMessage)
    }

    override fun onRefresh() {
        Timber.d("onRefresh")
        // Pull-to-refresh clears isLoading and reloads from the first page, even if an older-page
        // request is running.
        isLoading = false
        requestMessagesList(null, false)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        menu?.apply {
            // Hides the activity's own menu group while the chat is shown.
            setGroupVisible(R.id.group_menu_activity, false)
        }
    }

    /**
     * Start ChatRoomAdapter.MessagesActionCallback section
     */
    override fun onRetryClicked(message: ChatMessage) {
        // Rebuilds a create message from the failed item and stores it in messageToSend, so a
        // second failure yields a new retry item.
        Timber.d("onRetryClicked $message")
        messageToSend = fromChatMessage(message)
        sendMessage(messageToSend)
    }

    override fun removeMessage(message: ChatMessage, adapterPosition: Int) {
        presenter.removeMessage(message, adapterPosition)
    }

    /**
     * Adapter position of the message being edited, captured when editing starts and used by
     * onMessageEditSuccess.
     */
    private var editMessagePosition: Int = 0

    override fun editMessage(message: ChatMessage, adapterPosition: Int) {
        // Setting editMessage enters edit mode: the next send click goes to editMessage(String)
        // instead of creating a new message.
        editMessage = message
        editMessagePosition = adapterPosition
        messageEdit.setText(message.body)
    }

    override fun selectMessage(adapterPosition: Int) {
        chatAdapter.selectItem(adapterPosition)
    }
    /**
     * End ChatRoomAdapter.MessagesActionCallback section
     */

    override fun onDeleteMessageFail(errorId: Int?, errorMsg: String?) {
        showErrorToast(context!!, errorId, errorMsg)
    }

    override fun onDeleteMessageSuccess(adapterPosition: Int) {
        chatAdapter.removeMessage(adapterPosition)
    }

    override fun updateIsTyping() {
        isTypingView.visibility = View.GONE
        // Hides the typing view and sends seen receipts for all items.
        chatAdapter.listItems.apply {
            presenter.sendSeenRequest(this, conversationData)
        }
    }

    private val simpleTextWatcher = object: SimpleTextWatcher() {
        override fun afterTextChanged(s: Editable) {
            super.afterTextChanged(s)
            // Throttles typing notices to one per 3000 ms. For example, a key at 10,000 ms sends,
            // a key at 12,000 ms is skipped (2000 is not more than 3000), and a key at 13,001 ms
            // sends again.
            if (System.currentTimeMillis() - sentIsTypingTime > TYPING_LETTER_TIME_INTERVAL) {
                // Without a conversation id nothing is sent and the time is not updated, so the
                // first keystroke after the id arrives sends at once.
                if (conversationData.hasConversationId) {
                    presenter.sendIsTyping(conversationData.conversationId)
                    sentIsTypingTime = System.currentTimeMillis()
                }
            }
        }
    }

    /**
     * Start ChatBottomPicker.OnPickerItemsClickListener section
     */
    override fun onAddAttachmentsClicked(isPickerOpened: Boolean) {
        if (isPickerOpened) {
            bottomPicker.closePicker()
        } else {
            bottomPicker.openPicker()
        }
    }

    /**
     * Non-null means edit mode. It is cleared in clearMessage and after an upload succeeds or
     * fails.
     */
    private var editMessage: ChatMessage? = null

    override fun onSendMessageClicked(message: String) {
        Timber.d("sendMessageClicked")
        when {
            // Only a fully empty string is rejected; the empty check comes before the edit-mode
            // check.
            message.isEmpty() -> showToast(context!!, R.string.PLEASE_TYPE_A_MESSAGE, ToastType.INFO)
            editMessage != null -> editMessage(message)
            else -> {
                messageToSend = createMessageToSend(message)
                sendMessage(messageToSend)
            }
        }
    }

    override fun onUriReceived(resourceUri: Uri, attachmentType: ServerAttachmentType) {
        Timber.d("onUriReceived")

        val model = AttachmentModel(resourceUri, attachmentType)
        // An upload starts as an empty-body message. uploadMessageToSend keeps it apart from later
        // sends until onUploadSuccess attaches the file.
        messageToSend = createMessageToSend("")
        uploadMessageToSend = messageToSend

        val messageForPreview = messageToSend.getMessageForPreview(model, MessageType.SIMPLE, null, account!!.id)
        // Only the preview's id is marked as uploading; the preview message itself is not added to
        // the list here.
        chatAdapter.addUploadingMessageId(messageForPreview.randomId)
        // The result arrives in onUploadSuccess or onUploadError.
        presenter.upload(model)
    }

    override fun onLocationReceived(receivedLocation: Location) {
        Timber.d("onLocationReceived")
        // The location message starts with an empty attachment list, so onMessageSentError sees a
        // location and builds a LOCATION retry item.
        messageToSend = createMessageToSend("")
        messageToSend.location = receivedLocation
        messageToSend.attachments = ArrayList()

        val messageForPreview =
                messageToSend.getMessageForPreview(null, MessageType.LOCATION, receivedLocation, account!!.id)

        // The preview appears at once, and the request goes straight to the presenter instead of
        // through sendMessage, so the input is not locked.
        chatAdapter.add(messageForPreview)
        presenter.requestSendMessage(messageToSend)
    }
    /**
     * End ChatBottomPicker.OnPickerItemsClickListener section
     */

    private lateinit var uploadMessageToSend: ChatCreateMessage

    private var adjustKeyboardUtilInstance: AdjustKeyboardUtil? = null

    /**
     * Built on first access, which needs both the activity and the view; onDestroyView resets it.
     */
    private val adjustKeyboardUtil: AdjustKeyboardUtil
        get() = adjustKeyboardUtilInstance
                ?: AdjustKeyboardUtil(activity!!, view!!).also { adjustKeyboardUtilInstance = it }

    /**
     * Each view is looked up by resource id through the view(...) delegate.
     */
    protected val toolbar: Toolbar by view(R.id.toolbar)
    private val overlay: FrameLayout by view(R.id.overlay)
    private val refreshLayout: SwipeRefreshLayout by view(R.id.swipe_refresh)
    private val recycler: RecyclerViewWithEmptyPlaceholder by view(R.id.recycler_view)
    private val placeholder: PlaceholderView by view(R.id.empty_placeholder)
    private val isTypingView: View by view(R.id.is_typing)
    private val bottomPicker: ChatBottomPicker by view(R.id.chat_bottom_picker_container)
    protected val messageEdit: EditText by view(R.id.message_et)

    internal abstract fun setToolbarTitle(title:String)

    companion object {

        val TAG: String = BaseChatRoomFragment::class.java.simpleName

        const val CHAT_CONVERSATION_DATA: String = "CHAT_CONVERSATION_DATA"
        private const val DEFAULT_ZOOM_LEVEL = 17f
        private const val FIRST_ITEM_POSITION = 0
        // Minimum gap in milliseconds between typing notices.
        private const val TYPING_LETTER_TIME_INTERVAL = 3000
        // Duration in milliseconds given to the shared executor that hides the typing view.
        private const val SHOW_IS_TYPING_DURATION = 4000
        private val IS_TYPING_EXECUTOR = PendingUIExecutor(SHOW_IS_TYPING_DURATION)

        @JvmStatic
        protected fun getChatConversationArgBundle(conversationData: ChatConversationData): Bundle {
            val bundle = Bundle()
            bundle.putParcelable(CHAT_CONVERSATION_DATA, conversationData)
            return bundle
        }
    }
}
