/*
 * Shows another user's profile with a collapsing toolbar, a background image, a circular avatar
 * and the user's name. When the profile arrives, it switches the view flipper to content and
 * passes the profile to getUserModel for the post list and send-message button. It then fills the
 * avatar and the name.
 */
package com.ralvevex.app3682.fragment.profile.userprofile

import android.widget.ImageView
import android.widget.TextView
import com.ralvevex.app3682.R
import com.ralvevex.app3682.model.account.userprofilemodel.UserProfile
import com.ralvevex.app3682.model.account.userprofilemodel.fullName
import com.ralvevex.app3682.util.extension.android.view
import com.ralvevex.app3682.util.initCollapsingToolbar
import de.hdodenhof.circleimageview.CircleImageView
import timber.log.Timber

class BlueberryUserProfileFragment : BaseUserProfileFragment() {

    private val backgroundView: ImageView by view(R.id.background_image)
    private val photoView: CircleImageView by view(R.id.photo)
    private val userNameView: TextView by view(R.id.user_name)

    override fun getLayoutId(): Int = R.layout.fragment_user_profile_blueberry

    override fun initToolbar() {
        initCollapsingToolbar(menuController, collapsingToolbarLayout, toolbar)
    }

    override fun setToolbarTitle(title: String) {
        toolbar.setTitle(title)
    }

    override fun onUserProfileReceived(userProfile: UserProfile) {
        Timber.d("onUserProfileReceived")
        displayViewFlipperContentChild()
        // Sets the same fixed drawable as the background on every profile delivery.
        backgroundView.setBackgroundResource(R.drawable.background_profile_toolbar)
        getUserModel(userProfile)
        initUserAvatar(photoView, userProfile.imageName)
        userNameView.text = userProfile.fullName()
    }

    companion object {

        /**
         * Creating the fragment here puts the user id into the arguments, which the base
         * getBundleData needs because it dereferences them with !!.
         */
        fun newInstance(userId: Int): BlueberryUserProfileFragment {
            val fragment = BlueberryUserProfileFragment()
            fragment.arguments = BaseUserProfileFragment.getArgumentsBundle(userId)
            return fragment
        }
    }
}
