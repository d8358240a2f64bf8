/*
 * Data class holding one FeedbackShowPlace value, exposed under the name showPosition.
 */
package com.ralvevex.app3682.model.eventbus.shop

import com.ralvevex.app3682.model.feedback.feedbackmodel.FeedbackShowPlace

data class DismissDialogEvent(val showPosition: FeedbackShowPlace)
