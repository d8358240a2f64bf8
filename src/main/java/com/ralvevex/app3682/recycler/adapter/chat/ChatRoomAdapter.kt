/*
 * Keeps a chat conversation as one list of message and date-separator items and renders each item
 * through a view holder chosen from its kind, owner and attachment. Public methods mutate
 * listItems, with index 0 holding the most recently inserted message, and then notify
 * RecyclerView. getItemViewType maps each item to a view-type constant; onCreateViewHolder builds
 * a holder for that constant, mostly through menuController.mainTemplate factories;
 * onBindViewHolder casts the holder back by the same constant and binds it. Shared state in the
 * adapter covers the selected row, the set of uploading message ids and the one audio view allowed
 * to play at a time.
 */
package com.ralvevex.app3682.recycler.adapter.chat

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.model.chat.ChatSeenModel
import com.ralvevex.app3682.model.chat.DateItem
import com.ralvevex.app3682.model.chat.LIST_ITEM_TYPE_DATE
import com.ralvevex.app3682.model.chat.LIST_ITEM_TYPE_MESSAGE
import com.ralvevex.app3682.model.chat.ListItem
import com.ralvevex.app3682.model.chat.MessageStatus
import com.ralvevex.app3682.model.chat.MessageType
import com.ralvevex.app3682.model.chat.chatmessage.ChatMessage
import com.ralvevex.app3682.model.chat.chatmessage.getFirstAttachment
import com.ralvevex.app3682.model.chat.chatmessage.hasOnlyOneAttachment
import com.ralvevex.app3682.model.eventbus.chat.ChatRetryMessageEvent
import com.ralvevex.app3682.model.file.ServerAttachmentType
import com.ralvevex.app3682.model.serverattachment.ServerAttachment
import com.ralvevex.app3682.recycler.holder.chat.message.DateViewHolder
import com.ralvevex.app3682.recycler.holder.chat.message.SomebodyMessageViewHolder
import com.ralvevex.app3682.recycler.holder.chat.message.myfile.BaseMySingleFileMessageViewHolder
import com.ralvevex.app3682.recycler.holder.chat.message.mylocation.BaseMyLocationMessageViewHolder
import com.ralvevex.app3682.recycler.holder.chat.message.mymessage.BaseMyMessageViewHolder
import com.ralvevex.app3682.recycler.holder.chat.message.mysingleaudio.BaseMySingleAudioMessageViewHolder
import com.ralvevex.app3682.recycler.holder.chat.message.mysingleimage.BaseMySingleImageMessageViewHolder
import com.ralvevex.app3682.recycler.holder.chat.message.mysinglevideo.BaseMySingleVideoMessageViewHolder
import com.ralvevex.app3682.recycler.holder.chat.message.somebodyfile.BaseSomebodySingleFileMessageViewHolder
import com.ralvevex.app3682.recycler.holder.chat.message.somebodylocation.BaseSomebodyLocationMessageViewHolder
import com.ralvevex.app3682.recycler.holder.chat.message.somebodysingleaudio.BaseSomebodySingleAudioMessageViewHolder
import com.ralvevex.app3682.recycler.holder.chat.message.somebodysingleimage.BaseSomebodySingleImageMessageViewHolder
import com.ralvevex.app3682.recycler.holder.chat.message.somebodysinglevideo.BaseSomebodySingleVideoMessageViewHolder
import com.ralvevex.app3682.util.addNewDateMessageGroup
import com.ralvevex.app3682.util.getLastMessage
import com.ralvevex.app3682.util.getMessageBackgroundType
import com.ralvevex.app3682.util.isMessageFromNewDate
import com.ralvevex.app3682.view.audioplayer.AudioView

import org.greenrobot.eventbus.EventBus

import timber.log.Timber

class ChatRoomAdapter(internal val menuController: MenuController,
                      internal val onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Callbacks handed to the "my" message holders; updateIsTyping is also invoked directly after
     * a new message is inserted at the top.
     */
    interface MessagesActionCallback {
        fun updateIsTyping()
        fun onRetryClicked(message: ChatMessage)

        fun editMessage(message: ChatMessage,
                        adapterPosition: Int)

        fun removeMessage(message: ChatMessage,
                          adapterPosition: Int)

        fun selectMessage(adapterPosition: Int)
    }

    /**
     * View-type constants must stay distinct and be handled identically in getItemViewType,
     * onCreateViewHolder and onBindViewHolder, because the holder is cast back by its
     * itemViewType.
     */
    companion object {
        private const val VIEW_TYPE_MY_MESSAGE = 0
        private const val VIEW_TYPE_SOMEBODY_MESSAGE = 1
        private const val VIEW_TYPE_MY_IMAGE_MESSAGE = 2
        private const val VIEW_TYPE_SOMEBODY_IMAGE_MESSAGE = 3
        private const val VIEW_TYPE_MY_VIDEO_MESSAGE = 4
        private const val VIEW_TYPE_SOMEBODY_VIDEO_MESSAGE = 5
        private const val VIEW_TYPE_MY_AUDIO_MESSAGE = 6
        private const val VIEW_TYPE_SOMEBODY_AUDIO_MESSAGE = 7
        private const val VIEW_TYPE_MY_FILE_MESSAGE = 8
        private const val VIEW_TYPE_SOMEBODY_FILE_MESSAGE = 9
        private const val VIEW_TYPE_DATE = 10
        private const val VIEW_TYPE_MY_LOCATION_MESSAGE = 11
        private const val VIEW_TYPE_SOMEBODY_LOCATION_MESSAGE = 12
        private const val VIEW_TYPE_MY_YOUTUBE_LINK = 13
        private const val VIEW_TYPE_SOMEBODY_YOUTUBE_LINK = 14

        /**
         * Value of lastSelectedPosition while no row is selected.
         */
        const val NO_SELECTED_POSITION = -1
    }

    /**
     * The audio view that last received a play/pause click, so another view can be stopped when a
     * different one is pressed.
     */
    private var currentAudioView: AudioView? = null
    /**
     * Compared with the bound position in onBindViewHolder to flag the selected own text message.
     */
    private var lastSelectedPosition = NO_SELECTED_POSITION

    /**
     * The setter is private, so reassignment happens only here; contents change through the
     * adapter's methods.
     */
    var listItems: ArrayList<ListItem> = ArrayList()
        private set

    /**
     * Holds randomId values, since onBindViewHolder looks up uploads by item.randomId rather than
     * by id.
     */
    private val loadingMessagesIds = hashSetOf<String>()

    /**
     * Does not notify, so the uploading state shows only after the next bind of that row.
     */
    fun addUploadingMessageId(messageId: String) {
        loadingMessagesIds.add(messageId)
    }

    /**
     * Triggers a full rebind so the row drops its uploading indicator.
     */
    fun removeUploadingMessageId(messageId: String) {
        loadingMessagesIds.remove(messageId)
        notifyDataSetChanged()
    }

    private fun isUploading(messageId: String): Boolean {
        return loadingMessagesIds.contains(messageId)
    }

    /**
     * Inserts the whole batch at the top, keeping the batch's own order ahead of existing items.
     */
    fun addNotSentMessages(chatMessages: List<ChatMessage>) {
        listItems.addAll(0, chatMessages)
        notifyDataSetChanged()
    }

    /**
     * Without pagination the list is replaced; with pagination the new page is appended after the
     * existing items.
     */
    fun addAll(chatMessages: List<ListItem>, isPagination: Boolean) {
        if (!isPagination) listItems.clear()
        listItems.addAll(chatMessages)
        notifyDataSetChanged()
    }

    /**
     * Unlike insertFirstAndScroll, this adds no date separator and does not touch the typing
     * callback.
     */
    fun add(message: ChatMessage) {
        listItems.add(0, message)
        notifyDataSetChanged()
    }

    /**
     * Runs the per-message attachment check on every chat message item, skipping date separators.
     */
    fun filterMessageAttachments() {
        // List item type 1 is a chat message, type 0 is a date separator
        listItems.filter { it.type == LIST_ITEM_TYPE_MESSAGE }
                .forEach { filterMessageAttachments(it as ChatMessage) }
    }

    /**
     * Throws IndexOutOfBoundsException when position is outside the list.
     */
    fun removeMessage(position: Int) {
        listItems.removeAt(position)
        notifyDataSetChanged()
    }

    /**
     * Walks the message's attachments by type; a null or empty list returns without work, and a
     * type other than IMAGE, VIDEO, YOUTUBE, FILE or AUDIO throws IllegalArgumentException, which
     * propagates out of insertFirstAndScroll and the public overload.
     */
    private fun filterMessageAttachments(chatMessage: ChatMessage) {
        val imageAttachments = ArrayList<ServerAttachment>()
        val fileAttachments = ArrayList<ServerAttachment>()
        val audioAttachments = ArrayList<ServerAttachment>()

        val attachments = chatMessage.attachments
        attachments?.let {
            if (attachments.isEmpty()) return
            attachments.forEach { serverAttachment ->
                when (serverAttachment.type) {
                    ServerAttachmentType.IMAGE,
                    ServerAttachmentType.VIDEO,
                    ServerAttachmentType.YOUTUBE -> imageAttachments.add(serverAttachment)
                    ServerAttachmentType.FILE -> fileAttachments.add(serverAttachment)
                    ServerAttachmentType.AUDIO -> audioAttachments.add(serverAttachment)
                    else -> throw IllegalArgumentException()
                }
            }
        }
    }

    /**
     * Only acts when the seen event belongs to the shown conversation; two null conversation ids
     * count as equal under Kotlin's ==. Every message whose id matches is set to SEEN, and a
     * rebind follows only in that case.
     */
    fun markSeenMessages(seenModel: ChatSeenModel, conversationId: String?) {
        Timber.d("markSeenMessages")
        if (seenModel.conversationId == conversationId) {
            val messageId = seenModel.messageId
            listItems.filter { listItem -> listItem.type == LIST_ITEM_TYPE_MESSAGE }
                    .filter { (it as ChatMessage).id == messageId }
                    .map { it as ChatMessage }
                    .forEach { it.status = MessageStatus.SEEN }
            notifyDataSetChanged()
        }
    }

    /**
     * Moves the replacement to the top instead of keeping the old position, and skips the
     * date-group check done by insertFirstAndScroll.
     */
    private fun updateMessage(foundMessage: ChatMessage, newMessage: ChatMessage) {
        listItems.remove(foundMessage)
        listItems.add(0, newMessage)
        notifyDataSetChanged()
    }

    /**
     * Only the edited row is notified; neighbouring rows keep the background type computed from
     * their earlier bind.
     */
    fun editMessage(message: ChatMessage, adapterPosition:Int) {
        listItems[adapterPosition] = message
        notifyItemChanged(adapterPosition)
    }

    /**
     * Matches an incoming message to an existing one by randomId, not by server id. A matched
     * NOT_SENT copy is removed and the new message goes to the top with date grouping; any other
     * match is replaced via updateMessage. An unmatched message is added only for the current
     * conversation, and if it arrives NOT_SENT a ChatRetryMessageEvent is posted on the default
     * EventBus.
     */
    fun addMessageIfNotExist(message: ChatMessage, conversationId: String?) {
        Timber.d("addMessageIfNotExist, message $message")
        val foundMessage = listItems.find {
            it.type == LIST_ITEM_TYPE_MESSAGE && message.randomId == (it as ChatMessage).randomId
        }
        foundMessage?.let {
            foundMessage as ChatMessage
            if (foundMessage.status == MessageStatus.NOT_SENT) {
                listItems.remove(foundMessage)
                insertFirstAndScroll(message)
            } else updateMessage(foundMessage, message)
        } ?: run {
            if (message.conversationId == conversationId) {
                insertFirstAndScroll(message)
                if (message.status == MessageStatus.NOT_SENT) {
                    EventBus.getDefault().post(ChatRetryMessageEvent(message))
                }
            }
        }
    }

    /**
     * The message must already be at index 0 before the previous message is looked up, since
     * getLastMessage and isMessageFromNewDate decide from the updated list whether
     * addNewDateMessageGroup must insert a separator for the new day.
     */
    private fun insertFirstAndScroll(message: ChatMessage) {
        filterMessageAttachments(message)
        listItems.add(0, message)

        val prevMessage = getLastMessage(listItems)
        val isMessageFromNewDate = isMessageFromNewDate(message, prevMessage)

        if (isMessageFromNewDate) addNewDateMessageGroup(message, listItems)
        notifyDataSetChanged()
        // Notifies the host after each top insertion through this path.
        onMessageItemClicked.updateIsTyping()
    }

    /**
     * Removes every current item equal to some item of newItems by equals; for example with
     * listItems [A, B, C] and newItems [B, D], B is removed and D is not added.
     */
    fun updateDates(newItems: List<ListItem>) {
        val uniqueItemsToRemove = ArrayList<ListItem>()
        listItems.filter { newItems.contains(it) }
                .forEach { uniqueItemsToRemove.add(it) }
        listItems.removeAll(uniqueItemsToRemove)
        notifyDataSetChanged()
    }

    fun clear() {
        listItems.clear()
        notifyDataSetChanged()
    }

    /**
     * Dates map to VIEW_TYPE_DATE; SIMPLE messages with exactly one attachment are typed by that
     * attachment, other SIMPLE messages by getPreviewMessageViewType, and every non-SIMPLE message
     * is shown as a location message for its owner.
     */
    override fun getItemViewType(position: Int): Int {
        val item = listItems[position]
        if (item.type == LIST_ITEM_TYPE_DATE) return VIEW_TYPE_DATE
        val chatMessage = item as ChatMessage
        return when (chatMessage.messageType) {
            MessageType.SIMPLE -> {
                when {
                    hasOnlyOneAttachment(chatMessage) -> getMessageViewType(chatMessage)
                    else -> getPreviewMessageViewType(chatMessage)
                }
            }
            else -> if (chatMessage.isOwn) VIEW_TYPE_MY_LOCATION_MESSAGE
                    else VIEW_TYPE_SOMEBODY_LOCATION_MESSAGE
        }
    }

    /**
     * Combines the first attachment's type with isOwn; for example an own message whose single
     * attachment is VIDEO yields VIEW_TYPE_MY_VIDEO_MESSAGE (4). A null first attachment or an
     * unlisted type throws IllegalStateException.
     */
    private fun getMessageViewType(chatMessage: ChatMessage): Int {
        val attachment = chatMessage.getFirstAttachment()
        return chatMessage.isOwn.let { isMyMessage ->
            when (attachment?.type) {
                ServerAttachmentType.IMAGE -> if (isMyMessage) VIEW_TYPE_MY_IMAGE_MESSAGE
                                              else VIEW_TYPE_SOMEBODY_IMAGE_MESSAGE
                ServerAttachmentType.AUDIO -> if (isMyMessage) VIEW_TYPE_MY_AUDIO_MESSAGE
                                              else VIEW_TYPE_SOMEBODY_AUDIO_MESSAGE
                ServerAttachmentType.VIDEO -> if (isMyMessage) VIEW_TYPE_MY_VIDEO_MESSAGE
                                              else VIEW_TYPE_SOMEBODY_VIDEO_MESSAGE
                ServerAttachmentType.FILE -> if (isMyMessage) VIEW_TYPE_MY_FILE_MESSAGE
                                             else VIEW_TYPE_SOMEBODY_FILE_MESSAGE
                ServerAttachmentType.YOUTUBE -> if (isMyMessage) VIEW_TYPE_MY_YOUTUBE_LINK
                                                else VIEW_TYPE_SOMEBODY_YOUTUBE_LINK
                else -> throw IllegalStateException("Unknown type of file $attachment")
            }
        }
    }

    /**
     * When attachmentModel is set, its type alone picks one of the MY_ constants, whatever isOwn
     * is; otherwise the message renders as plain text for its owner.
     */
    private fun getPreviewMessageViewType(chatMessage: ChatMessage): Int {
        val attachment = chatMessage.attachmentModel

        attachment?.let {
            return when (it.type) {
                ServerAttachmentType.IMAGE -> VIEW_TYPE_MY_IMAGE_MESSAGE
                ServerAttachmentType.AUDIO -> VIEW_TYPE_MY_AUDIO_MESSAGE
                ServerAttachmentType.VIDEO -> VIEW_TYPE_MY_VIDEO_MESSAGE
                ServerAttachmentType.FILE -> VIEW_TYPE_MY_FILE_MESSAGE
                ServerAttachmentType.YOUTUBE -> VIEW_TYPE_MY_YOUTUBE_LINK
                else -> throw IllegalStateException("Unknown type of file $attachment")
            }
        }
        chatMessage.apply {
            return if(isOwn) VIEW_TYPE_MY_MESSAGE else VIEW_TYPE_SOMEBODY_MESSAGE
        }
    }

    /**
     * Each branch assigns the lateinit holder, and unknown values throw before the return. Only
     * the "my" holders receive onMessageItemClicked; video and YouTube types share one holder
     * factory per side.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        Timber.d("onCreateViewHolder $viewType")
        val inflater = LayoutInflater.from(parent.context)

        lateinit var viewHolder: RecyclerView.ViewHolder
        when (viewType) {
            VIEW_TYPE_SOMEBODY_MESSAGE -> {
                val view = inflater.inflate(menuController.mainTemplate.chatRoomSomebodyMessageLayoutId,
                        parent, false)
                viewHolder = SomebodyMessageViewHolder(view, menuController)
            }
            VIEW_TYPE_MY_MESSAGE -> viewHolder = menuController.mainTemplate
                    .getChatRoomMyMessageViewHolder(menuController, parent, onMessageItemClicked)
            VIEW_TYPE_MY_IMAGE_MESSAGE -> viewHolder = menuController.mainTemplate
                    .getChatRoomMySingleImageViewHolder(menuController, parent, onMessageItemClicked)
            VIEW_TYPE_SOMEBODY_IMAGE_MESSAGE -> viewHolder = menuController.mainTemplate
                    .getChatRoomSomebodySingleImageViewHolder(menuController, parent)
            VIEW_TYPE_MY_VIDEO_MESSAGE, VIEW_TYPE_MY_YOUTUBE_LINK -> viewHolder = menuController
                    .mainTemplate.getChatRoomMyVideoViewHolder(menuController, parent, onMessageItemClicked)
            VIEW_TYPE_SOMEBODY_VIDEO_MESSAGE, VIEW_TYPE_SOMEBODY_YOUTUBE_LINK -> viewHolder = menuController
                    .mainTemplate.getChatRoomSomebodyVideoViewHolder(menuController, parent)
            VIEW_TYPE_MY_AUDIO_MESSAGE -> viewHolder = menuController.mainTemplate
                    .getChatRoomMySingleAudioViewHolder(menuController, parent, onMessageItemClicked)
            VIEW_TYPE_SOMEBODY_AUDIO_MESSAGE -> viewHolder = menuController.mainTemplate
                    .getChatRoomSomebodySingleAudioViewHolder(menuController, parent)
            VIEW_TYPE_MY_FILE_MESSAGE -> viewHolder = menuController.mainTemplate
                    .getChatRoomMySingleFileViewHolder(menuController, parent, onMessageItemClicked)
            VIEW_TYPE_SOMEBODY_FILE_MESSAGE -> viewHolder = menuController.mainTemplate
                    .getChatRoomSomebodySingleFileViewHolder(menuController, parent)
            // Date separators and other people's text messages are inflated here from layout ids
            // of mainTemplate instead of a template factory.
            VIEW_TYPE_DATE -> {
                val view = inflater.inflate(menuController.mainTemplate.chatRoomDateLayoutId, parent, false)
                viewHolder = DateViewHolder(view)
            }
            VIEW_TYPE_MY_LOCATION_MESSAGE -> viewHolder = menuController.mainTemplate
                    .getChatRoomMyLocationViewHolder(menuController, parent, onMessageItemClicked)
            VIEW_TYPE_SOMEBODY_LOCATION_MESSAGE -> viewHolder = menuController.mainTemplate
                    .getChatRoomSomebodyLocationViewHolder(menuController, parent)
            else -> throw IllegalStateException("Unknown view type $viewType")
        }

        return viewHolder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        Timber.d("onBindViewHolder $holder")
        // Date rows return early because the ChatMessage cast below would fail on a DateItem.
        if (holder.itemViewType == VIEW_TYPE_DATE) {
            val item = listItems[position] as DateItem
            (holder as DateViewHolder).bind(item)
            return
        }
        // Only own image, video, audio and file holders receive the uploading flag, and only the
        // own text holder receives the selected flag; every message row gets a background type
        // computed from its position among listItems.
        val item = listItems[position] as ChatMessage
        when (holder.itemViewType) {
            VIEW_TYPE_MY_MESSAGE ->
                (holder as BaseMyMessageViewHolder).bind(item,
                        getMessageBackgroundType(listItems, position),
                        lastSelectedPosition == position)
            VIEW_TYPE_MY_IMAGE_MESSAGE ->
                (holder as BaseMySingleImageMessageViewHolder).bind(item,
                        getMessageBackgroundType(listItems, position), isUploading(item.randomId))
            VIEW_TYPE_SOMEBODY_MESSAGE ->
                (holder as SomebodyMessageViewHolder).bind(item,
                        getMessageBackgroundType(listItems, position))
            VIEW_TYPE_SOMEBODY_IMAGE_MESSAGE ->
                (holder as BaseSomebodySingleImageMessageViewHolder).bind(item,
                        getMessageBackgroundType(listItems, position))
            VIEW_TYPE_MY_VIDEO_MESSAGE, VIEW_TYPE_MY_YOUTUBE_LINK ->
                (holder as BaseMySingleVideoMessageViewHolder).bind(item,
                        getMessageBackgroundType(listItems, position),
                        isUploading(item.randomId))
            VIEW_TYPE_SOMEBODY_VIDEO_MESSAGE, VIEW_TYPE_SOMEBODY_YOUTUBE_LINK ->
                (holder as BaseSomebodySingleVideoMessageViewHolder).bind(item,
                        getMessageBackgroundType(listItems, position))
            // A new play/pause listener is created on each bind, but all of them share
            // currentAudioView.
            VIEW_TYPE_MY_AUDIO_MESSAGE ->
                (holder as BaseMySingleAudioMessageViewHolder).bind(item,
                        getMessageBackgroundType(listItems, position),
                        isUploading(item.randomId), onAudioPlayPauseClicked())
            VIEW_TYPE_SOMEBODY_AUDIO_MESSAGE ->
                (holder as BaseSomebodySingleAudioMessageViewHolder)
                        .bind(item, getMessageBackgroundType(listItems, position),
                                onAudioPlayPauseClicked())
            VIEW_TYPE_MY_FILE_MESSAGE ->
                (holder as BaseMySingleFileMessageViewHolder).bind(item,
                        getMessageBackgroundType(listItems, position),
                        isUploading(item.randomId))
            VIEW_TYPE_SOMEBODY_FILE_MESSAGE ->
                (holder as BaseSomebodySingleFileMessageViewHolder).bind(item,
                        getMessageBackgroundType(listItems, position))
            VIEW_TYPE_MY_LOCATION_MESSAGE ->
                (holder as BaseMyLocationMessageViewHolder).bind(item,
                        getMessageBackgroundType(listItems, position))
            VIEW_TYPE_SOMEBODY_LOCATION_MESSAGE ->
                (holder as BaseSomebodyLocationMessageViewHolder).bind(item,
                        getMessageBackgroundType(listItems, position))
        }
    }

    /**
     * RecyclerView rebinds notified rows on a later layout pass, so both the new and the old row
     * see the updated lastSelectedPosition. On the first call the old position is
     * NO_SELECTED_POSITION.
     */
    fun selectItem(position: Int) {
        notifyItemChanged(position)
        notifyItemChanged(lastSelectedPosition)
        lastSelectedPosition = position
    }

    override fun getItemCount(): Int {
        return listItems.size
    }

    /**
     * On each click any other playing view is stopped first, then the clicked view becomes the
     * current one.
     */
    private fun onAudioPlayPauseClicked(): AudioView.OnPlayPauseClickListener {
        return object : AudioView.OnPlayPauseClickListener {
            override fun onPlayPauseClicked(audioView: AudioView) {
                stopPlaying(audioView)
                currentAudioView = audioView
            }
        }
    }

    /**
     * Leaves the clicked view alone when it is already current, so a second click on the same view
     * does not stop it from here.
     */
    private fun stopPlaying(currentAudioView: AudioView) {
        if ((this.currentAudioView != null) 
            && (this.currentAudioView != currentAudioView)) {
            this.currentAudioView?.stop()
        }
    }

    /**
     * Stops whichever view last played; currentAudioView stays set afterwards.
     */
    fun stopPlaying() {
        currentAudioView?.stop()
    }

}
