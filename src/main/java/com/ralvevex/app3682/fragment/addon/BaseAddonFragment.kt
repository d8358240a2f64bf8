/*
 * Shows an addon page loaded through the presenter, either as tabbed pages or as a single page,
 * and lets the user email selected sections. onViewCreated builds the presenter from the page id
 * argument and requests the pages. The success or error callback then switches the ViewFlipper
 * child and fills the pager. Section check events arrive over EventBus between onStart and onStop
 * and collect in shareList, which the share button sends with the typed email once both checks
 * pass. Subclasses supply the layout, the placeholder image and the toolbar setup.
 */
package com.ralvevex.app3682.fragment.addon

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ViewFlipper
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.Toolbar
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.adapter.PagesViewPagerAdapter
import com.ralvevex.app3682.base.fragment.BaseFragment
import com.ralvevex.app3682.fragment.addon.page.PageFragment
import com.ralvevex.app3682.model.addon.AppPageModel
import com.ralvevex.app3682.model.addon.PageEmailModel
import com.ralvevex.app3682.model.addon.PageType
import com.ralvevex.app3682.model.eventbus.AddSectionToShareListEvent
import com.ralvevex.app3682.util.extension.android.colorizeBackgroundGradientView
import com.ralvevex.app3682.util.extension.android.hideKeyboard
import com.ralvevex.app3682.util.extension.android.setVisible
import com.ralvevex.app3682.util.extension.android.view
import com.ralvevex.app3682.util.toast.ToastType
import com.ralvevex.app3682.util.toast.showErrorToast
import com.ralvevex.app3682.util.toast.showToast
import com.ralvevex.app3682.util.validation.EmailValidator
import com.ralvevex.app3682.view.NonSwipeableViewPager
import com.google.android.material.tabs.TabLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import timber.log.Timber

abstract class BaseAddonFragment : BaseFragment(), AddonContract.View {

    @get:LayoutRes
    abstract val layoutRes: Int
    abstract val defaultImage: Int
    protected val toolbar by view<Toolbar>(R.id.toolbar)
    protected val viewFlipper by view<ViewFlipper>(R.id.addon_view_flipper)

    private val tabLayout by view<TabLayout>(R.id.tabs)
    private val refreshLayout by view<SwipeRefreshLayout>(R.id.addon_refresh)
    private val pagesViewPager by view<NonSwipeableViewPager>(R.id.pages_view_pager)
    private val sharePageContainer by view<FrameLayout>(R.id.share_page_container)
    private val sharePageBtn by view<FrameLayout>(R.id.share_page_view)
    private val shareEmailEt by view<EditText>(R.id.share_email_et)
    private lateinit var emailValidator: EmailValidator

    /**
     * Section ids picked for sharing. Because this is a list, the same id checked twice appears
     * twice, and each uncheck removes one occurrence.
     */
    private val shareList = mutableListOf<Int>()

    protected lateinit var menuController: MenuController
    override lateinit var presenter: AddonContract.Presenter

    /**
     * Stays -1 until onViewCreated reads the argument. onResume uses it to look up the title.
     */
    private var pageId = -1
    private val defaultToolbarTitle by lazy { getString(R.string.LABEL_ADDONS) }

    /**
     * An empty selection shows an info toast. An invalid email returns false without any toast
     * from this method.
     */
    private fun isCanShare() : Boolean {
        if (shareList.isEmpty()) {
            showToast(context!!, getString(R.string.SELECT_ITEM_TO_SHARE), ToastType.INFO)
            return false
        } else if (!emailValidator.isValid()) {
            return false
        }
        return true
    }

    override fun onStart() {
        super.onStart()
        // The fragment is registered only between onStart and onStop, so section events posted
        // outside that window never reach shareList.
        EventBus.getDefault().register(this)
    }

    override fun onAttach(activity: Context) {
        super.onAttach(activity)
        Timber.d("onAttach")
        // Throws ClassCastException if the host does not implement MenuController. The presenter,
        // refresh colours and share button gradient all depend on this reference.
        menuController = activity as MenuController
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) : View? {
        return inflater.inflate(layoutRes, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // Expects the bundle set by a factory such as newInstance. A null arguments bundle throws
        // here.
        pageId = arguments!!.getInt(PAGE_ID_EXTRA)
        // The presenter and validator are created here, before onResume reads the title and before
        // any share click can reach isCanShare.
        presenter = AddonPresenter(this, menuController, pageId)
        emailValidator = EmailValidator(shareEmailEt)
        initToolbar()
        initSwipeRefresh()

        sharePageBtn.setOnClickListener {
            if (isCanShare()) {
                presenter.sendSharingEmail(PageEmailModel(shareEmailEt.text.toString(), shareList))
            }
        }
        // Starts the first load. The result returns through onAddonRequestSuccess or
        // onAddonRequestError.
        presenter.requestAppPages()
    }

    abstract fun setToolbarTitle(title: String)

    abstract fun initToolbar()

    private fun initSwipeRefresh() {
        refreshLayout.setColorSchemeColors(menuController.brandColor)
        refreshLayout.setOnRefreshListener(this)
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        // If the presenter returns an empty title, the generic addons label is used instead.
        var title = presenter.getTitle(pageId)
        if (title.isEmpty()) {
            title = defaultToolbarTitle
        }
        setToolbarTitle(title)
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        // Clears the spinner and any pending animation whenever the fragment leaves the
        // foreground.
        refreshLayout.isRefreshing = false
        refreshLayout.destroyDrawingCache()
        refreshLayout.clearAnimation()
    }

    override fun onRefresh() {
        Timber.d("onRefresh")
        presenter.requestAppPages()
    }

    override fun isDrawerEnabled(): Boolean {
        return true
    }

    override fun onAddonRequestError(errorId: Int?, errorMsg: String?) {
        refreshLayout.isRefreshing = false
        // On failure the flipper shows child 1. Refresh stays enabled here, so pulling calls
        // onRefresh and requests the pages again.
        viewFlipper.displayedChild = 1
        showErrorToast(context!!, errorId, errorMsg)
    }

    override fun onAddonRequestSuccess(model: AppPageModel) {
        // Pull-to-refresh is switched off after a successful load, so no later refresh can rebuild
        // the pager.
        refreshLayout.isEnabled = false
        viewFlipper.displayedChild = 2
        initContent(model)
    }

    private fun initContent(model: AppPageModel) {
        initViewPager(model)
    }

    override fun onSharePageFail(errorId: Int?, errorMsg: String?) {
        showErrorToast(context!!, errorId, getString(R.string.SHARE_FAIL))
    }

    override fun onSharePageSuccess() {
        showToast(context!!, getString(R.string.SHARE_SUCCESS), ToastType.SUCCESS)
        // After a successful send, the email field and the selection are emptied and the pager
        // adapter is told its data changed.
        shareEmailEt.text.clear()
        shareList.clear()
        pagesViewPager.adapter?.notifyDataSetChanged()
        shareEmailEt.hideKeyboard()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initViewPager(model: AppPageModel)  {
        Timber.v(model.toString())
        val titleAdapter = PagesViewPagerAdapter(childFragmentManager)

        // Share controls appear only when the model allows email sharing. The same flag is passed
        // to every page fragment.
        if (model.shareByEmail) {
            sharePageContainer.setVisible(true)
            sharePageBtn.colorizeBackgroundGradientView(menuController.brandGradient)
        } else {
            sharePageContainer.setVisible(false)
        }

        // TABS adds one page per tab, using the tab model as its title. ONE_PAGE hides the tab
        // strip and uses only tabs[0], so that list must not be empty.
        when (model.viewType) {
            PageType.TABS -> {
                model.tabs.forEach {
                    titleAdapter.addFragment(PageFragment.newInstance(it.id, model.shareByEmail), it)
                }
            }
            PageType.ONE_PAGE -> {
                tabLayout.setVisible(false)
                titleAdapter.addFragment(PageFragment.newInstance(model.tabs[0].id, model.shareByEmail), null)
            }
        }
        pagesViewPager.adapter = titleAdapter
        // Links the tab strip to the pager adapter's pages. In ONE_PAGE mode it is linked but
        // stays hidden.
        tabLayout.setupWithViewPager(pagesViewPager)
    }

    @Subscribe
    fun onAddSectionToShareListEvent(addSectionToShareListEvent: AddSectionToShareListEvent) {
        // Each event adds or removes one occurrence of its section id. A remove for an absent id
        // leaves the list unchanged.
        if (addSectionToShareListEvent.isChecked) {
            shareList.add(addSectionToShareListEvent.sectionId)
        } else {
            shareList.remove(addSectionToShareListEvent.sectionId)
        }

        Timber.v(shareList.toString())
    }

    companion object {
        @JvmStatic val TAG: String = BaseAddonFragment::class.java.simpleName
        /**
         * The getter is public and the setter private, so other classes can read this key but only
         * the companion can change it.
         */
        @JvmStatic var PAGE_ID_EXTRA = "PAGE_ID_EXTRA"
            private set
    }
}
