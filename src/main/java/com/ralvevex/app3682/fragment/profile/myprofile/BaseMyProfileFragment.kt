/*
 * Builds the user's own profile screen: a horizontal tab strip in a RecyclerView paired with a
 * non-swipeable ViewPager of history lists, loaded through BaseMyProfilePresenter. The setup
 * helpers must run in the order createViewPagerAdapter, initRecycler, initAdapters, initViewPager,
 * because the later ones use the lateinit adapters set by the earlier ones. Each tab is added to
 * both adapters together, so a strip position matches its page. While started, the fragment
 * listens on EventBus to lower tab counters on deletions and to reload the profile on retry.
 */
package com.ralvevex.app3682.fragment.profile.myprofile

import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.animation.AnimationUtils
import androidx.annotation.CallSuper
import androidx.annotation.MenuRes
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app3682.R
import com.ralvevex.app3682.fragment.history.myappointmentlist.MyAppointmentListFragment
import com.ralvevex.app3682.fragment.history.myfeedlist.MyFeedListFragment
import com.ralvevex.app3682.fragment.history.mypurchaselist.MyPurchaseListFragment
import com.ralvevex.app3682.fragment.history.mywishlist.MyWishListFragment
import com.ralvevex.app3682.fragment.profile.BaseProfileFragment
import com.ralvevex.app3682.adapter.DefaultViewPagerAdapter
import com.ralvevex.app3682.model.account.AppProfile
import com.ralvevex.app3682.model.eventbus.TryAgainEvent
import com.ralvevex.app3682.model.eventbus.feed.FeedDeletedEvent
import com.ralvevex.app3682.model.eventbus.shop.PurchaseDeletedEvent
import com.ralvevex.app3682.model.eventbus.shop.WishDeletedEvent
import com.ralvevex.app3682.recycler.adapter.profile.ProfileTabAdapter
import com.ralvevex.app3682.util.extension.android.view
import com.ralvevex.app3682.util.extension.takeIfNotNullNorEmpty
import com.ralvevex.app3682.view.NonSwipeableViewPager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

abstract class BaseMyProfileFragment : BaseProfileFragment(), BaseMyProfileContract.View {

    internal val viewPager: NonSwipeableViewPager by view(R.id.viewpager)
    private val tabRv: RecyclerView by view(R.id.tab_recycler)

    private lateinit var recyclerAdapter: ProfileTabAdapter
    private lateinit var viewPagerAdapter: DefaultViewPagerAdapter

    /**
     * Strip position of the last tapped tab, or -1 until one is tapped; it lives on the fragment,
     * so initRecycler and initViewPager restore it when the view is rebuilt.
     */
    private var lastSelectedItem = -1
    private var focusedTab = DEFAULT_FOCUSED_TAB

    @MenuRes
    abstract fun getMenuId(): Int

    override lateinit var presenter: BaseMyProfileContract.Presenter

    /**
     * Edit item found in onCreateOptionsMenu; null before the menu exists or if the inflated menu
     * lacks it.
     */
    protected var menuItem: MenuItem? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this flag onCreateOptionsMenu is not called, and the edit item never appears.
        setHasOptionsMenu(true)
    }

    override fun onStart() {
        super.onStart()
        // Paired with unregister in onStop, so subscribers only receive events while the fragment
        // is started.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the pager's adapter with the old view; initViewPager sets it again on the next
        // view.
        viewPager.adapter = null
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        Timber.d("onCreateOptionsMenu")
        inflater.inflate(getMenuId(), menu)
        menuItem = menu.findItem(R.id.menu_item_edit)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun isDrawerEnabled() = true

    override fun getBundleData() {
        // Falls back to 0 when there are no arguments; getInt also returns 0 when the key is
        // missing.
        focusedTab = arguments?.getInt(FOCUSED_TAB_EXTRA) ?: 0
    }

    override fun initPresenter() {
        presenter = BaseMyProfilePresenter(this, menuController)
    }

    override fun requestProfileData() {
        presenter.requestMyProfile()
    }

    override fun getTitle() {
        // A null or empty configured title falls back to the string resource.
        val title = presenter.getTitle().takeIfNotNullNorEmpty() ?: getString(R.string.MY_ACCOUNT)
        this.title = title
    }

    protected fun getLocation(appProfile: AppProfile): String =
            appProfile.address?.address?.takeIfNotNullNorEmpty() ?: getString(R.string.NO_LOCATION)

    @CallSuper
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_item_edit) {
            menuController.navigationController.goEditProfile()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    protected fun initRecycler(appProfile: AppProfile) {
        Timber.d("initRecycler")
        // A tap switches the page, scrolls the strip to the tab and records the position for later
        // restores.
        recyclerAdapter = ProfileTabAdapter(menuController, appProfile) { position ->
            viewPager.setCurrentItem(position)
            tabRv.smoothScrollToPosition(position)
            lastSelectedItem = position
        }
        val linearLayoutManager = CustomLayoutManager(tabRv.context, RecyclerView.HORIZONTAL, false)
        // The user cannot drag the strip, because CustomLayoutManager then reports that neither
        // axis can scroll.
        linearLayoutManager.isScrollEnabled = false
        tabRv.layoutManager = linearLayoutManager
        tabRv.adapter = recyclerAdapter
        recyclerAdapter.lastChosenPosition = lastSelectedItem
        tabRv.layoutManager?.scrollToPosition(lastSelectedItem)
    }

    protected fun createViewPagerAdapter() {
        viewPagerAdapter = DefaultViewPagerAdapter(childFragmentManager)
    }

    protected fun initAdapters() {
        Timber.d("initAdapters")
        val appSettings = menuController.appConfigStorage.appSettings
        // Tabs are added in a fixed order, with the optional ones skipped. For example, with the
        // shop off and booking on, the pages are feeds, appointments and wishes at 0, 1 and 2, so
        // the TAB_ constants name categories, not page positions.
        addDataToAdapters(TAB_FEEDS, MyFeedListFragment.newInstance())
        if (appSettings.isShopAvailable) {
            addDataToAdapters(TAB_PURCHASES, MyPurchaseListFragment.newInstance())
        }
        if (appSettings.isBookingAvailable) {
            addDataToAdapters(TAB_APPOINTMENTS, MyAppointmentListFragment.newInstance())
        }
        addDataToAdapters(TAB_WISHES, MyWishListFragment.newInstance())
    }

    private fun addDataToAdapters(tabCategory: Int, fragment: Fragment) {
        // Adding to both adapters in one step keeps the strip and the pager the same length and
        // order.
        recyclerAdapter.addCategory(tabCategory)
        viewPagerAdapter.addFragment(fragment)
    }

    protected fun initViewPager(): NonSwipeableViewPager {
        viewPager.let {
            it.adapter = viewPagerAdapter
            animateViewPagerAndRecycler()
            // Previously selected tab first, then the requested tab if it exists, otherwise the first one
            val chosenTab = lastSelectedItem.takeUnless { it == -1 }
                    ?: focusedTab.takeIf { it < viewPagerAdapter.count } ?: 0
            it.setCurrentItem(chosenTab, true)
        }
        return viewPager
    }

    private fun animateViewPagerAndRecycler() {
        // Strip slide lasts 400 ms.
        val slideToRightAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_in_left).apply {
            duration = TAB_ANIMATION_DURATION_MS
        }
        tabRv.visibility = View.VISIBLE
        tabRv.startAnimation(slideToRightAnimation)

        val slideToUpAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_in_up).apply {
            duration = VIEW_PAGER_ANIMATION_DURATION_MS
            // The pager starts 100 ms after the strip and runs 300 ms, so both finish at 400 ms.
            startOffset = VIEW_PAGER_ANIMATION_START_OFFSET_MS
        }
        viewPager.visibility = View.VISIBLE
        viewPager.startAnimation(slideToUpAnimation)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeletedPostReceived(event: FeedDeletedEvent) {
        Timber.d("onDeletedPostReceived")
        // The counter is looked up by tab category, not by page position.
        recyclerAdapter.decreaseCounter(TAB_FEEDS)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPurchaseDeleted(event: PurchaseDeletedEvent) {
        Timber.d("onPurchaseDeleted")
        recyclerAdapter.decreaseCounter(TAB_PURCHASES)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWishDeleted(event: WishDeletedEvent) {
        Timber.d("onWishDeleted")
        recyclerAdapter.decreaseCounter(TAB_WISHES)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTryAgainEventReceived(event: TryAgainEvent) {
        Timber.d("onTryAgainEventReceived")
        // Reloads the profile; the presenter delivers the result to onMyProfileReceived or
        // onProfileRequestError.
        presenter.requestMyProfile()
    }

    companion object {
        val TAG: String = BaseMyProfileFragment::class.java.simpleName

        private const val FOCUSED_TAB_EXTRA = "FOCUSED_TAB_EXTRA"
        private const val DEFAULT_FOCUSED_TAB = 0
        private const val TAB_ANIMATION_DURATION_MS = 400L
        private const val VIEW_PAGER_ANIMATION_DURATION_MS = 300L
        private const val VIEW_PAGER_ANIMATION_START_OFFSET_MS = 100L

        const val TAB_FEEDS = 0
        const val TAB_PURCHASES = 1
        const val TAB_APPOINTMENTS = 2
        const val TAB_WISHES = 3

        /**
         * Builds the arguments that getBundleData reads back into focusedTab.
         */
        fun getArgumentsBundle(focusedTab: Int) = Bundle().apply {
            putInt(FOCUSED_TAB_EXTRA, focusedTab)
        }
    }

    // Layout manager whose scrolling can be switched off
    inner class CustomLayoutManager(context: Context, orientation: Int, reverseLayout: Boolean)
        : LinearLayoutManager(context, orientation, reverseLayout) {

        /**
         * When false, both scroll directions are reported as disabled, whatever the orientation.
         */
        var isScrollEnabled = true

        override fun canScrollHorizontally(): Boolean {
            return isScrollEnabled && super.canScrollHorizontally()
        }

        override fun canScrollVertically(): Boolean {
            return isScrollEnabled && super.canScrollVertically()
        }
    }
}
