/*
 * Holds one FeedModel read-only, and copy() can produce a variant with a different feed.
 */
package com.ralvevex.app3682.model.eventbus.feed

import com.ralvevex.app3682.model.feed.FeedModel

data class FeedEditEvent(val feed: FeedModel)
