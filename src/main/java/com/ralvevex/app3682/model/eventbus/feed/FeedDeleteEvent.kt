/*
 * Carries one FeedModel, and the generated equals and hashCode delegate to that feed.
 */
package com.ralvevex.app3682.model.eventbus.feed

import com.ralvevex.app3682.model.feed.FeedModel

data class FeedDeleteEvent(val feed: FeedModel)
