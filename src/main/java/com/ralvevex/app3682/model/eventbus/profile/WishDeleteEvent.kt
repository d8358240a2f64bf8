/*
 * Data class carrying a single WishModel, and its equality follows that wish's own equals.
 */
package com.ralvevex.app3682.model.eventbus.profile

import com.ralvevex.app3682.model.history.WishModel

data class WishDeleteEvent(val wish: WishModel)
