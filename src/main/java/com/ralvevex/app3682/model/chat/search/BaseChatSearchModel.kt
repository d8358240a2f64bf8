/*
 * Parent type for chat search results that report a view-type integer.
 */
package com.ralvevex.app3682.model.chat.search

abstract class BaseChatSearchModel {
    abstract fun getViewType(): Int
}
