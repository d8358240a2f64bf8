package com.ralvevex.app3682.model.chat

import java.util.Date

/**
 * The day header shown above that day's messages.
 */
data class DateItem(var date: Date = Date()) : ListItem {
    override val type: Int
        get() = LIST_ITEM_TYPE_DATE
}
