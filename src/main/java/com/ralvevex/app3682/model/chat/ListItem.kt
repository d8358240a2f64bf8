package com.ralvevex.app3682.model.chat

/**
 * A row of the chat room list: a date header (type 0) or a message (type 1).
 */
interface ListItem {
    val type: Int
}

const val LIST_ITEM_TYPE_DATE = 0
const val LIST_ITEM_TYPE_MESSAGE = 1
