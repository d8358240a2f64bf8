/*
 * A marker class with no fields; it is not a data class, so separate instances never compare
 * equal.
 */
package com.ralvevex.app3682.model.eventbus.feed

class FeedDeletedEvent
