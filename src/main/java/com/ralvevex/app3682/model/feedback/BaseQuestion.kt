package com.ralvevex.app3682.model.feedback

import android.os.Parcelable

/**
 * A question of a feedback questionnaire.
 */
interface BaseQuestion : Parcelable {
    val text: String?
}
