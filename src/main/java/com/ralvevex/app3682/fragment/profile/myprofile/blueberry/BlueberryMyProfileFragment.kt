/*
 * Shows the user's own profile under a collapsing app bar, filling the header, lists and pager
 * once the base class delivers the profile through onMyProfileReceived. initToolbar sets up the
 * collapsing toolbar and then attaches an offset listener. That listener and animatePhotoContainer
 * share the isPhotoHidden flag to swap the round photo for the edit menu item. Log-out and edit
 * buttons are wired only after the profile arrives, so they do nothing before then.
 */
package com.ralvevex.app3682.fragment.profile.myprofile.blueberry

import android.annotation.SuppressLint
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.ralvevex.app3682.R
import com.ralvevex.app3682.fragment.profile.myprofile.BaseMyProfileFragment
import com.ralvevex.app3682.model.account.AppProfile
import com.ralvevex.app3682.util.extension.android.view
import com.ralvevex.app3682.util.initCollapsingToolbar
import com.google.android.material.appbar.AppBarLayout

import de.hdodenhof.circleimageview.CircleImageView

import timber.log.Timber

import kotlin.math.abs

class BlueberryMyProfileFragment : BaseMyProfileFragment() {
    override fun getLayoutId() = R.layout.fragment_my_profile_blueberry

    override fun getMenuId() = R.menu.menu_fragment_profile_blueberry

    private val appBarLayout: AppBarLayout by view(R.id.app_bar_layout)
    private val photoContainerFl: FrameLayout by view(R.id.photo_container)
    private val photoIv: CircleImageView by view(R.id.photo)
    private val userNameTv: TextView by view(R.id.user_name)
    private val backgroundIv: ImageView by view(R.id.background_image)
    private val userLocationTv: TextView by view(R.id.user_location)
    private val userDataLl: LinearLayout by view(R.id.user_data_layout)
    private val logOutProfileBtn: View by view(R.id.logout_profile_button)
    private val editProfileBtn: View by view(R.id.edit_profile_button_label)

    private var isPhotoHidden = false

    override fun initToolbar() {
        initCollapsingToolbar(menuController, collapsingToolbarLayout, toolbar)
        initAppBarListener()
    }

    // Hides the photo and shows the menu item once the app bar is fully collapsed, and the reverse on expanding
    private fun initAppBarListener() {
        appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            val offset = abs(verticalOffset) / appBarLayout.totalScrollRange.toFloat()
            // isPhotoHidden keeps each transition to one call per crossing. While the bar stays
            // fully collapsed, the third branch only keeps the menu item visible.
            when {
                offset == 1.0f && !isPhotoHidden -> animatePhotoContainer(0.0f, true)
                offset < 1.0f && isPhotoHidden -> animatePhotoContainer(1.0f, false)
                offset == 1.0f && isPhotoHidden -> menuItem?.isVisible = true
            }
        })
    }

    /**
     * A scale of 0 shrinks the photo away and 1 restores it. The same boolean sets both the menu
     * item's visibility and isPhotoHidden, so the photo is hidden exactly when the item is shown.
     */
    private fun animatePhotoContainer(scaleValue: Float, visibility: Boolean) {
        photoContainerFl.animate().scaleX(scaleValue).scaleY(scaleValue).start()
        menuItem?.isVisible = visibility
        isPhotoHidden = visibility
    }

    override fun setToolbarTitle(title: String) {
        toolbar.title = title
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        val editItem = menu.findItem(R.id.menu_item_edit)
        // A menu item with an action view does not route its clicks through onOptionsItemSelected,
        // so the click is forwarded by hand.
        editItem.actionView.setOnClickListener { onOptionsItemSelected(editItem) }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onMyProfileReceived(appProfile: AppProfile) {
        Timber.d("onMyProfileReceived")
        // The content child is shown first so the slide-in animation and the views filled below
        // are visible.
        displayViewFlipperContentChild()
        userDataLl.startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_in_up))
        initBackgroundView(appProfile)
        initUserAvatar(photoIv, appProfile.imageName)
        userNameTv.text = appProfile.fullName
        userLocationTv.text = getLocation(appProfile)
        initRecycler(appProfile)
        // The adapter is created before initAdapters and initViewPager, which run after it.
        createViewPagerAdapter()
        initAdapters()
        initViewPager()

        logOutProfileBtn.setOnClickListener {
            // Logs out first, then goes to the home page.
            menuController.navigationController.apply {
                goLogOut()
                goHomePage()
            }
        }
        editProfileBtn.setOnClickListener {
            menuController.navigationController.goEditProfile()
        }
    }

    private fun initBackgroundView(appProfile: AppProfile) {
        menuController.imageDownloader.downloadArtyGeekImage(backgroundIv,
                appProfile.backgroundImage, R.drawable.background_profile_toolbar)
    }

    companion object {
        private const val PROFILE_ANIMATION_OFFSET = -370

        /**
         * focusTab travels in the arguments bundle, so it survives the fragment being recreated.
         */
        fun newInstance(focusTab: Int): BlueberryMyProfileFragment {
            val fragment = BlueberryMyProfileFragment()
            fragment.arguments = getArgumentsBundle(focusTab)
            return fragment
        }
    }
}
