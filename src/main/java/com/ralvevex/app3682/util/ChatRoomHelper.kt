/*
 * Helpers for the chat room's flat item list, which mixes ChatMessage items with DateItem
 * separators. consolidateMessages groups messages by their getDate(createdOn) key and lays each
 * group out as its messages followed by its DateItem, with the latest key first.
 * addNewDateMessageGroup keeps that same layout when it inserts at index 0. getLastMessage and
 * getMessageBackgroundType read the list by index, so they depend on this order. The background
 * helpers then turn a computed BackgroundType into corner radii or bubble drawables taken from
 * menuController.mainTemplate.
 */
package com.ralvevex.app3682.util

import android.view.View
import androidx.cardview.widget.CardView
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.fragment.chat.room.BackgroundType
import com.ralvevex.app3682.model.Location
import com.ralvevex.app3682.model.chat.DateItem
import com.ralvevex.app3682.model.chat.LIST_ITEM_TYPE_MESSAGE
import com.ralvevex.app3682.model.chat.ListItem
import com.ralvevex.app3682.model.chat.MemberType
import com.ralvevex.app3682.model.chat.MessageStatus
import com.ralvevex.app3682.model.chat.MessageType
import com.ralvevex.app3682.model.chat.chatcreatemessage.ChatCreateMessage
import com.ralvevex.app3682.model.chat.chatmember.ChatMember
import com.ralvevex.app3682.model.chat.chatmessage.ChatMessage
import com.ralvevex.app3682.model.file.attachmentmodel.AttachmentModel
import com.ralvevex.app3682.util.extension.isEmptyOrNullCollection
import com.joooonho.SelectableRoundedImageView
import java.util.Date
import java.util.TreeMap

private const val MIN_SIZE_OF_ITEMS_LIST = 2

/**
 * TreeMap keys are in ascending order, so walking the indices in reverse puts the latest key
 * first. For example, with keys D1<D2 and messages m1(D1), m2(D2), m3(D2), the result is [m2, m3,
 * Date(D2), m1, Date(D1)]. The `!!` cannot fail because each key comes from the map itself.
 */
fun consolidateMessages(messages: List<ChatMessage>): List<ListItem> {
    val completedList = ArrayList<ListItem>()
    val map = groupDataIntoHashMap(messages)
    val keys = ArrayList<Date>(map.keys)
    for (index in keys.indices.reversed()) {
        val dateItem = DateItem()
        val date = keys[index]
        dateItem.date = date
        val values = map[date]
        completedList.addAll(values!!)
        completedList.add(dateItem)
    }
    return completedList
}

/**
 * Messages inside each group keep their input order. TreeMap matches keys with Date.compareTo, so
 * two messages share a group only when their getDate values compare equal.
 */
private fun groupDataIntoHashMap(chatMessages: List<ChatMessage>): TreeMap<Date, MutableList<ChatMessage>> {
    val groupedHashMap = TreeMap<Date, MutableList<ChatMessage>>()
    for (message in chatMessages) {
        val hashMapKey = getDate(message.createdOn)
        if (groupedHashMap.containsKey(hashMapKey)) {
            groupedHashMap[hashMapKey]?.add(message)
        } else {
            val list = ArrayList<ChatMessage>()
            list.add(message)
            groupedHashMap[hashMapKey] = list
        }
    }
    return groupedHashMap
}

/**
 * The parameter is nullable, but lastMessage must not be null or `!!` throws. The result is true
 * when the two getDate keys differ.
 */
fun isMessageFromNewDate(newChatMessage: ChatMessage, lastMessage: ChatMessage?): Boolean {
    val sendingDate = getDate(newChatMessage.createdOn)
    val lastMessageDate = getDate(lastMessage!!.createdOn)
    return sendingDate != lastMessageDate
}

/**
 * Scans from index 0, so it returns the first message item in the list. It returns null when the
 * list has only date items or is empty.
 */
fun getLastMessage(listItems: List<ListItem>): ChatMessage? {
    // type 1 marks a message item
    val item = (listItems.firstOrNull { it.type == LIST_ITEM_TYPE_MESSAGE })
    return if (item != null) item as ChatMessage else null
}

/**
 * DateItems count toward the size. A single message plus its DateItem is 2 items, which gives
 * false; three items give true.
 */
fun isExistMoreThenOneMessage(listItems: List<ListItem>) =
        !isEmptyOrNullCollection(listItems) && listItems.size > MIN_SIZE_OF_ITEMS_LIST

/**
 * Builds a local copy of a message being sent, for display before the server replies. It is
 * stamped with the current time and NOT_SENT status, and the caller is set as owner with type
 * CLIENT. conversationId must be set or `!!` throws.
 */
fun getMessageForPreview(chatCreateMessage: ChatCreateMessage,
                         attachmentModel: AttachmentModel?,
                         messageType: MessageType,
                         location: Location?,
                         userId: Int): ChatMessage {
    return ChatMessage(
            createdOn = System.currentTimeMillis(),
            isImportant = true,
            status = MessageStatus.NOT_SENT,
            owner = ChatMember(userId, MemberType.CLIENT),
            messageType = messageType,
            conversationId = chatCreateMessage.conversationId!!,
            randomId = chatCreateMessage.randomId,
            body = chatCreateMessage.body,
            location = location,
            members = chatCreateMessage.members,
            attachment = attachmentModel
    )
}

/**
 * SINGLE rounds all four corners using the template's radius. TOP, BOTTOM and MIDDLE set one or
 * two corners to 0, and the zeroed positions mirror between isMineMsg true and false.
 */
fun setupImageMsgBackground(menuController: MenuController,
                            imageView: SelectableRoundedImageView,
                            messageBackgroundType: BackgroundType,
                            isMineMsg: Boolean) {
    val radius = menuController.mainTemplate.getChatRoomImgCornerRadiusDp(menuController.activity)
    when (messageBackgroundType) {
        BackgroundType.SINGLE -> {
            imageView.setCornerRadiiDP(radius, radius, radius, radius)
        }

        BackgroundType.TOP -> {
            if (isMineMsg) {
                imageView.setCornerRadiiDP(radius, 0f, radius, radius)
            } else {
                imageView.setCornerRadiiDP(0f, radius, radius, radius)
            }
        }

        BackgroundType.BOTTOM -> {
            if (isMineMsg) {
                imageView.setCornerRadiiDP(radius, radius, radius, 0f)
            } else {
                imageView.setCornerRadiiDP(radius, radius, 0f, radius)
            }
        }

        BackgroundType.MIDDLE -> {
            if (isMineMsg) {
                imageView.setCornerRadiiDP(radius, 0f, radius, 0f)
            } else {
                imageView.setCornerRadiiDP(0f, radius, 0f, radius)
            }
        }
    }
}

/**
 * Same as the five-argument version, but with no user photo to show or hide.
 */
fun setupMessageBackground(menuController: MenuController,
                           backgroundType: BackgroundType,
                           messageView: View,
                           isMineMsg: Boolean) {
    setupMessageBackground(menuController, backgroundType, messageView, null, isMineMsg)
}

/**
 * For MIDDLE and BOTTOM, mainTemplate decides whether the photo is shown. TOP and SINGLE always
 * make it visible. A null userLogo is skipped by the safe calls.
 */
fun setupMessageBackground(menuController: MenuController,
                           backgroundType: BackgroundType,
                           messageView: View,
                           userLogo: CardView?,
                           isMineMsg: Boolean) {
    val mainTemplate = menuController.mainTemplate
    when (backgroundType) {
        BackgroundType.MIDDLE -> {
            messageView.setBackgroundResource(
                    if (isMineMsg) mainTemplate.chatRoomMineMiddleBgDrawable
                    else mainTemplate.chatRoomOtherMiddleBgDrawable)
            mainTemplate.setUserPhotoVisibility(isMineMsg, userLogo)
        }

        BackgroundType.BOTTOM -> {
            messageView.setBackgroundResource(
                    if (isMineMsg) mainTemplate.chatRoomMineBottomBgDrawable
                    else mainTemplate.chatRoomOtherBottomBgDrawable)
            mainTemplate.setUserPhotoVisibility(isMineMsg, userLogo)
        }

        BackgroundType.TOP -> {
            messageView.setBackgroundResource(
                    if (isMineMsg) mainTemplate.chatRoomMineTopBgDrawable
                    else mainTemplate.chatRoomOtherTopBgDrawable)
            userLogo?.visibility = View.VISIBLE
        }

        BackgroundType.SINGLE -> {
            messageView.setBackgroundResource(
                    if (isMineMsg) mainTemplate.chatRoomMineSingleBgDrawable
                    else mainTemplate.chatRoomOtherSingleBgDrawable)
            userLogo?.visibility = View.VISIBLE
        }
    }
}

/**
 * The item at position must be a ChatMessage or the cast throws. Neighbours at position-1 and
 * position+1 count only if they are messages from the same owner id. For example, in [A(u1),
 * B(u1), C(u2), Date], index 0 gives TOP, index 1 gives BOTTOM and index 2 gives SINGLE.
 */
fun getMessageBackgroundType(listItems: List<ListItem>, position: Int): BackgroundType {
    val topElement = if (position - 1 < 0) null else listItems[position - 1]
    val bottomElement = if (position + 1 < listItems.size) listItems[position + 1] else null
    val iteratingElement = listItems[position]
    val userIdOfIteratingElement = (iteratingElement as ChatMessage).owner.id

    // neighbours of type 1 are messages; only those can belong to the same user
    if (topElement == null) {
        if (bottomElement == null) {
            return BackgroundType.SINGLE

        } else {
            val messagesBelongToSameUser = bottomElement.type == LIST_ITEM_TYPE_MESSAGE &&
                    (bottomElement as ChatMessage).owner.id == userIdOfIteratingElement

            if (messagesBelongToSameUser) {
                return BackgroundType.TOP
            }
            return BackgroundType.SINGLE
        }
    } else {
        // When the item is last in the list, this block is skipped and TOP is returned without
        // checking the item above. Matching only the item below also falls through to TOP.
        if (bottomElement != null) {
            val firstPairOfMessagesBelongToSameUsers = topElement.type == LIST_ITEM_TYPE_MESSAGE &&
                    (topElement as ChatMessage).owner.id == userIdOfIteratingElement
            val secondPairOfMessagesBelongToSameUsers = bottomElement.type == LIST_ITEM_TYPE_MESSAGE &&
                    (bottomElement as ChatMessage).owner.id == userIdOfIteratingElement

            if (!(firstPairOfMessagesBelongToSameUsers || secondPairOfMessagesBelongToSameUsers))
                return BackgroundType.SINGLE
            if (firstPairOfMessagesBelongToSameUsers && secondPairOfMessagesBelongToSameUsers) {
                return BackgroundType.MIDDLE
            }
            if (firstPairOfMessagesBelongToSameUsers)
                return BackgroundType.BOTTOM
        }
    }
    return BackgroundType.TOP
}

/**
 * Each insert goes to index 0, so the result is [message, DateItem, ...old items]. This matches
 * consolidateMessages, where a group's messages come before their DateItem.
 */
fun addNewDateMessageGroup(message: ChatMessage, listItems: MutableList<ListItem>) {
    val dateItem = DateItem()
    dateItem.date = getDate(message.createdOn)
    listItems.add(0, dateItem)
    listItems.add(0, message)
}

@JvmName("consolidateMessagesOf")
fun List<ChatMessage>.consolidateMessages(): List<ListItem> = consolidateMessages(this)

@JvmName("lastMessageOf")
fun List<ListItem>.getLastMessage(): ChatMessage? = getLastMessage(this)

val List<ListItem>.isExistMoreThenOneMessage: Boolean
    @JvmName("existsMoreThenOneMessage")
    get() = isExistMoreThenOneMessage(this)

@JvmName("messageForPreviewOf")
fun ChatCreateMessage.getMessageForPreview(attachmentModel: AttachmentModel?,
                                           messageType: MessageType,
                                           location: Location?,
                                           userId: Int): ChatMessage =
    getMessageForPreview(this, attachmentModel, messageType, location, userId)
