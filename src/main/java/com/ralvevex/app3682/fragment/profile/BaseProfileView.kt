/*
 * Callback for a failed profile request, given a string resource or message.
 */
package com.ralvevex.app3682.fragment.profile

import androidx.annotation.StringRes

interface BaseProfileView {

    fun onProfileRequestError(@StringRes errorId: Int?, errorMsg: String?)
}
