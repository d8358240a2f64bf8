package com.ralvevex.app3682.model.account

/**
 * A profile tab: categoryType 0 feeds, 1 purchases, 2 bookings, 3 wishes, with its item count.
 */
data class CategoryInformationModel(
        val categoryType: Int,
        var counter: Int = 0
)
