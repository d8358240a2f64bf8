/*
 * Forwards a user-profile request to the repository with the presenter's coroutineContext. Success
 * is routed to the view's onUserProfileReceived and failure to onProfileRequestError.
 */
package com.ralvevex.app3682.fragment.profile.userprofile

import com.ralvevex.app3682.component.network.repository.MyAccountRepository
import timber.log.Timber

class BaseUserProfilePresenter(private val view: BaseUserProfileContract.View,
                               private val myAccountRepository: MyAccountRepository)
    : BaseUserProfileContract.Presenter() {

    override fun requestUserProfile(userId: Int) {
        Timber.d("requestUserProfile")
        myAccountRepository.getUserProfile(userId, coroutineContext,
                view::onUserProfileReceived, view::onProfileRequestError)
    }
}
