/*
 * Carries one FeedModel, and two instances holding equal feeds are treated as equal.
 */
package com.ralvevex.app3682.model.eventbus.feed

import com.ralvevex.app3682.model.feed.FeedModel

data class FeedReportEvent(val feed: FeedModel)
