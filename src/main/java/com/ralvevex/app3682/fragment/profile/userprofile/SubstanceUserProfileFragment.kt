/*
 * Shows another user's profile with a substance toolbar and a title layout whose image view holds
 * the avatar. Unlike the blueberry variant, it stores the profile through getUserModel before
 * switching the flipper to content. It sets no location and does not touch the header's
 * collapsibility.
 */
package com.ralvevex.app3682.fragment.profile.userprofile

import android.widget.ImageView
import com.ralvevex.app3682.R
import com.ralvevex.app3682.model.account.userprofilemodel.UserProfile
import com.ralvevex.app3682.model.account.userprofilemodel.fullName
import com.ralvevex.app3682.util.extension.android.view
import com.ralvevex.app3682.util.initSubstanceToolbar
import com.ralvevex.app3682.view.substance.SubstanceTitleLayout
import com.ralvevex.app3682.view.substance.SubstanceToolbarLayout
import timber.log.Timber

class SubstanceUserProfileFragment : BaseUserProfileFragment() {

    private val substanceToolbar: SubstanceToolbarLayout by view(R.id.substance_toolbar)
    private val substanceTitleLayout: SubstanceTitleLayout by view(R.id.substance_title_layout)

    override fun getLayoutId(): Int = R.layout.fragment_user_profile_substance

    override fun initToolbar() {
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
    }

    override fun setToolbarTitle(title: String) {
        substanceToolbar.setTitle(title)
    }

    override fun onUserProfileReceived(userProfile: UserProfile) {
        Timber.d("onUserProfileReceived")
        // Runs first, so the stored profile and the post list are in place before the content
        // child is shown.
        getUserModel(userProfile)
        displayViewFlipperContentChild()
        substanceTitleLayout.setTitle(userProfile.fullName())
        initUserAvatar(substanceTitleLayout.getImageView(), userProfile.imageName)
    }

    companion object {

        /**
         * Creating the fragment here puts the user id into the arguments that the base
         * getBundleData requires.
         */
        fun newInstance(userId: Int): SubstanceUserProfileFragment {
            val fragment = SubstanceUserProfileFragment()
            fragment.arguments = BaseUserProfileFragment.getArgumentsBundle(userId)
            return fragment
        }
    }
}
