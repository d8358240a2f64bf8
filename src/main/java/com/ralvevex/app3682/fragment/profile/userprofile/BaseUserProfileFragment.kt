/*
 * Base for screens that show another user's profile. The user id is read from the arguments built
 * by getArgumentsBundle, and requestProfileData passes it to a BaseUserProfilePresenter.
 * Subclasses hand the received profile to getUserModel, which stores it and fills the post list.
 * The send-message button reads that stored profile, which only getUserModel sets.
 */
package com.ralvevex.app3682.fragment.profile.userprofile

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app3682.R
import com.ralvevex.app3682.fragment.profile.BaseProfileFragment
import com.ralvevex.app3682.model.account.usermodel.fromUserProfile
import com.ralvevex.app3682.model.account.userprofilemodel.UserProfile
import com.ralvevex.app3682.recycler.adapter.feed.BaseFeedAdapter
import com.ralvevex.app3682.recycler.adapter.feed.ProfileFeedAdapter
import com.ralvevex.app3682.util.extension.android.view
import timber.log.Timber

abstract class BaseUserProfileFragment : BaseProfileFragment(), BaseUserProfileContract.View {

    private val sendMessageBtn: Button by view(R.id.send_message_button)

    private val feedRecycler: RecyclerView by view(R.id.recycler)

    override lateinit var presenter: BaseUserProfileContract.Presenter
    private lateinit var userProfile: UserProfile
    /**
     * Stays zero until getBundleData runs, and Bundle.getInt also yields 0 when the key is absent.
     */
    private var userId: Int = 0

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        menuController.mainTemplate.initButton(sendMessageBtn, menuController)
        sendMessageBtn.setOnClickListener {
            menuController.navigationController.let {
                // If the profile carries a conversation, that chat room opens; otherwise a new
                // chat starts with a user model built from the profile.
                userProfile.conversation?.let { conversation ->
                    it.goExistedChatRoom(conversation)
                } ?: it.goInitialChatRoom(fromUserProfile(userProfile))
            }
        }
    }

    override fun getBundleData() {
        // The !! requires arguments to be set, as the subclasses' newInstance methods do through
        // getArgumentsBundle.
        arguments!!.let { args -> userId = args.getInt(USER_ID_EXTRA) }
    }

    override fun initPresenter() {
        presenter = BaseUserProfilePresenter(this, menuController.myAccountRepository)
    }

    override fun requestProfileData() {
        presenter.requestUserProfile(userId)
    }

    override fun isDrawerEnabled(): Boolean = true

    override fun getTitle() {
        val title = getString(R.string.USER_ACCOUNT)
        this.title = title
    }

    /**
     * Stores the profile for the send-message click and lists the user's posts.
     */
    protected fun getUserModel(userProfile: UserProfile) {
        this.userProfile = userProfile
        // A fresh layout manager and adapter are set on every delivery. Any player held by the
        // previous feed adapter is released before that adapter is replaced.
        feedRecycler.layoutManager = LinearLayoutManager(feedRecycler.context)
        (feedRecycler.adapter as? BaseFeedAdapter)?.releasePlayer()
        feedRecycler.adapter = ProfileFeedAdapter(feedRecycler.context, menuController).apply { updateFeeds(userProfile.feeds, false) }
    }

    override fun onDestroyView() {
        (feedRecycler.adapter as? BaseFeedAdapter)?.releasePlayer()
        super.onDestroyView()
    }

    companion object {

        /**
         * The same key is used to write the id in getArgumentsBundle and to read it in
         * getBundleData.
         */
        private const val USER_ID_EXTRA = "USER_ID_EXTRA"

        val TAG: String = BaseUserProfileFragment::class.java.simpleName

        fun getArgumentsBundle(userId: Int): Bundle {
            val bundle = Bundle()
            bundle.putInt(USER_ID_EXTRA, userId)
            return bundle
        }
    }
}
