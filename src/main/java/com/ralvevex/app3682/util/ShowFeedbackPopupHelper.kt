/*
 * Shows the feedback dialog for a given model unless one tagged with FeedbackDialogFragment.TAG
 * already exists; a null model shows nothing.
 */
package com.ralvevex.app3682.util

import androidx.fragment.app.FragmentManager
import com.ralvevex.app3682.fragment.questions.FeedbackDialogFragment
import com.ralvevex.app3682.model.feedback.feedbackmodel.FeedbackModel

fun showFeedbackPopup(fragmentManager: FragmentManager, feedbackQuestions: FeedbackModel?) {
    if (fragmentManager.findFragmentByTag(FeedbackDialogFragment.TAG) == null) {
        feedbackQuestions?.let {
            val dialog = FeedbackDialogFragment.newInstance(it)
            dialog.show(fragmentManager, FeedbackDialogFragment.TAG)
        }
    }
}
