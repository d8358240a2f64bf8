/*
 * Shows the signed-in user's own profile with a substance toolbar and a collapsible title header,
 * by overriding hooks of BaseMyProfileFragment. The menu and layout ids, toolbar setup and title
 * setter are supplied here. When the profile arrives, onMyProfileReceived fills the header with
 * name, location and avatar, then builds the recycler, the pager adapter, the adapters and the
 * pager in that order. The logout menu item is handled here, and every other item goes to the base
 * class.
 */
package com.ralvevex.app3682.fragment.profile.myprofile.substance

import android.view.MenuItem
import com.ralvevex.app3682.R
import com.ralvevex.app3682.fragment.profile.myprofile.BaseMyProfileFragment
import com.ralvevex.app3682.model.account.AppProfile
import com.ralvevex.app3682.util.extension.android.view
import com.ralvevex.app3682.util.initSubstanceToolbar
import com.ralvevex.app3682.view.substance.SubstanceTitleLayout
import com.ralvevex.app3682.view.substance.SubstanceToolbarLayout
import timber.log.Timber

class SubstanceMyProfileFragment : BaseMyProfileFragment() {

    /**
     * Both views are bound by id through the view delegate to the layout that getLayoutId names.
     */
    private val substanceToolbar: SubstanceToolbarLayout by view(R.id.substance_toolbar)
    private val substanceTitleLayout: SubstanceTitleLayout by view(R.id.substance_title_layout)

    override fun getMenuId(): Int = R.menu.menu_fragment_profile_substance

    override fun getLayoutId(): Int = R.layout.fragment_my_profile_substance

    override fun initToolbar() {
        // Passes both the custom substance toolbar and the base toolbar to the shared helper,
        // along with the menu controller.
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
    }

    override fun setToolbarTitle(title: String) {
        substanceToolbar.setTitle(title)
    }

    override fun onMyProfileReceived(appProfile: AppProfile) {
        Timber.d("onMyProfileReceived")
        displayViewFlipperContentChild()
        substanceTitleLayout.setTitle(appProfile.fullName)
        substanceTitleLayout.setLocation(getLocation(appProfile))
        initUserAvatar(substanceTitleLayout.getImageView(), appProfile.imageName)
        // The header is made collapsible only after its title, location and avatar are set.
        substanceTitleLayout.setCollapsible(true)
        initRecycler(appProfile)
        createViewPagerAdapter()
        initAdapters()
        initViewPager()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_item_logout) {
            // Logout is followed by navigation to the home page, and returning true consumes the
            // menu event.
            menuController.navigationController.let {
                it.goLogOut()
                it.goHomePage()
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        fun newInstance(focusTab: Int): SubstanceMyProfileFragment {
            val fragment = SubstanceMyProfileFragment()
            // The focused tab travels in the fragment arguments, which Android keeps when the
            // fragment is recreated.
            fragment.arguments = BaseMyProfileFragment.getArgumentsBundle(focusTab)
            return fragment
        }
    }
}
