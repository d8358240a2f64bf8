/*
 * Pairs a user-profile view, which receives a loaded UserProfile and can enable the drawer, with
 * an abstract presenter whose only action is requesting a profile by user id.
 */
package com.ralvevex.app3682.fragment.profile.userprofile

import com.ralvevex.app3682.base.fragment.BasePresenter
import com.ralvevex.app3682.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app3682.fragment.profile.BaseProfileView
import com.ralvevex.app3682.model.account.userprofilemodel.UserProfile

interface BaseUserProfileContract {

    interface View : OnDrawerOptionEnabled, BaseProfileView {

        fun onUserProfileReceived(userProfile: UserProfile)
    }

    abstract class Presenter : BasePresenter() {

        internal abstract fun requestUserProfile(userId: Int)
    }
}
