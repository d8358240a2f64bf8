/*
 * Holds the integer feed view types that descriptionByType and type() compare against.
 */
package com.ralvevex.app3682.util.extension.model.feed

/**
 * IDs imported from server
 */
object RemoteFeedViewType {
    const val COMMON = 0
    const val EVENT = 1
    const val PRODUCT = 2
    const val BOOKING = 3
    const val COUPON = 4
}
