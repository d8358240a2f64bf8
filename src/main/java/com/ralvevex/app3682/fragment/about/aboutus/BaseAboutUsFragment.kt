/*
 * Shows an "about" screen for an app. A presenter fetches the app's details. On success the
 * fragment fills a location/phone/email list, a schedule with a status view, social links, a
 * linked description, a terms-of-use entry and a map with a marker per location. Control runs from
 * onViewCreated, which wires views, adapters and the presenter and then requests details, to
 * onRequestAppDetailsSuccess or onRequestAppDetailsError; pull-to-refresh repeats that request.
 * Subclasses supply the layout and how the name, title, status and collapsing header appear.
 * appDetails and aboutUsHelper exist only after a successful load, so the click handlers and map
 * callback depend on that order.
 */
package com.ralvevex.app3682.fragment.about.aboutus

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.base.fragment.BaseFragment
import com.ralvevex.app3682.fragment.about.aboutus.shareappdialog.ShareAppDialogFragment
import com.ralvevex.app3682.model.about.appdata.AppDataModel
import com.ralvevex.app3682.model.about.appdata.SectionType
import com.ralvevex.app3682.model.about.appdetailsmodel.AppDetailsModel
import com.ralvevex.app3682.model.about.appdetailsmodel.termsOfUseText
import com.ralvevex.app3682.model.about.shopschedule.ShopSchedule
import com.ralvevex.app3682.model.eventbus.ShareLinkEvent
import com.ralvevex.app3682.model.eventbus.ShareQRCodeEvent
import com.ralvevex.app3682.model.settings.NavigationItem
import com.ralvevex.app3682.recycler.adapter.about.AboutDataAdapter
import com.ralvevex.app3682.recycler.adapter.about.ScheduleRecyclerAdapter
import com.ralvevex.app3682.recycler.adapter.about.SocialLinkRecyclerAdapter
import com.ralvevex.app3682.util.AboutUsHelper
import com.ralvevex.app3682.util.bitmapDescriptorFromVector
import com.ralvevex.app3682.util.showAlertDialog
import com.ralvevex.app3682.util.startSendingEmail
import com.ralvevex.app3682.util.startShareImageIntent
import com.ralvevex.app3682.util.startShareTextIntent
import com.ralvevex.app3682.util.extension.takeIfNotNullNorEmpty
import com.ralvevex.app3682.util.extension.android.makeTextViewWithHyperlink
import com.ralvevex.app3682.util.extension.android.setVisible
import com.ralvevex.app3682.util.extension.android.view
import com.ralvevex.app3682.util.extension.view.destroy
import com.ralvevex.app3682.util.toast.showErrorToast
import com.ralvevex.app3682.view.PlaceholderView
import com.ralvevex.app3682.view.ScrollableMapView
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber
import java.util.ArrayList

/**
 * Abstract base for the about screen. The presenter reports results through the contract's View
 * callbacks, and onMapReady arrives because getMapAsync is handed this fragment.
 */
abstract class BaseAboutUsFragment : BaseFragment(), BaseAboutUsContract.View {

    companion object {
        val TAG: String = BaseAboutUsFragment::class.java.simpleName

        /**
         * Key for the app id; onViewCreated reads it back, and a stored 0 falls through to the
         * current app.
         */
        const val APP_ID_EXTRA = "APP_ID_EXTRA"
        const val ABOUT_BLANK_URL = "about:blank"
        /**
         * Used both for the map camera and for the zoom passed along when a location row is
         * tapped.
         */
        const val DEFAULT_ZOOM_LEVEL = 17f

        /**
         * Builds the arguments this fragment expects; the same bundle is later handed to the map
         * view's onCreate.
         */
        fun getArgumentsBundle(appId: Int): Bundle {
            return Bundle().apply { putInt(APP_ID_EXTRA, appId) }
        }
    }

    private val placeHolderView: PlaceholderView by view(R.id.placeholder)

    protected val swipeRefreshView: SwipeRefreshLayout by view(R.id.swipe_refresh)
    protected val toolbarLayout: CollapsingToolbarLayout by view(R.id.collapse_toolbar)
    private val appDescriptionTv: TextView by view(R.id.app_description_tv)
    protected val businessTermsTv: TextView by view(R.id.business_terms_tv)
    protected val statusTv: TextView by view(R.id.status_tv)

    private val appDataRv: RecyclerView by view(R.id.app_data_recycler_view)
    private val scheduleRv: RecyclerView by view(R.id.time_table_recycler)
    private val socialLinksRv: RecyclerView by view(R.id.social_links_recycler)
    private val scrollView: NestedScrollView by view(R.id.about_us_scroll)

    private val mapContainerFl: FrameLayout by view(R.id.map_container)
    /**
     * Null until the first successful load creates it in initGoogleMap, and reset to null in
     * onDestroyView so a recreated view builds a fresh map.
     */
    private var mapView: ScrollableMapView? = null

    override lateinit var presenter: BaseAboutUsContract.Presenter
    protected lateinit var menuController: MenuController
    /**
     * Assigned only in onRequestAppDetailsSuccess; onMapReady, the section click handler and
     * businessTermsTitle read it afterwards.
     */
    private lateinit var appDetails: AppDetailsModel
    /**
     * Stays 0 until onViewCreated copies it from the arguments.
     */
    private var appId = 0

    private lateinit var socialLinksAdapter: SocialLinkRecyclerAdapter
    private lateinit var scheduleAdapter: ScheduleRecyclerAdapter
    private lateinit var appDataAdapter: AboutDataAdapter
    internal lateinit var aboutUsHelper: AboutUsHelper

    /**
     * Computed once, on the first onResume, so later menu config changes are not reflected; a
     * missing or empty configured title falls back to the string resource.
     */
    private val title: String by lazy {
        menuController.menuConfigStorage.findNavigationItemTitleByType(NavigationItem.MenuType.ABOUT)?.takeIfNotNullNorEmpty() ?: getString(R.string.ABOUT_US)
    }

    /**
     * First read in initTermsOfUseButton after appDetails is set; being lazy, a refresh that
     * brings different terms text keeps the first value.
     */
    private val businessTermsTitle: String by lazy {
        appDetails.termsOfUseText()?.takeIfNotNullNorEmpty() ?: getString(R.string.BUSINESS_TERMS_OF_USE)
    }

    @LayoutRes
    protected abstract fun getLayoutResId(): Int

    protected abstract fun onViewInflated(root: View)

    protected abstract fun initAppName(name: String)

    protected abstract fun hideBusinessTerms()

    /**
     * Called before the name, lists, schedule and map are filled, so subclasses see the details
     * first.
     */
    protected abstract fun onAppDetailsReceived(appDetails: AppDetailsModel)

    protected abstract fun initStatusView(shopSchedule: ShopSchedule)

    protected abstract fun setTitle(title: String)

    private val webClient by lazy { AboutUsWebClient }

    override fun isDrawerEnabled() = true

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement MenuController, otherwise this cast throws
        // ClassCastException on attach.
        menuController = context as MenuController
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu and the share item would never be invoked.
        setHasOptionsMenu(true)
    }

    abstract override fun onOffsetChanged(appBarLayout: AppBarLayout, offset: Int)

    override fun onPrepareOptionsMenu(menu: Menu) {
        Timber.d("onPrepareOptionsMenu")
        // Hides the activity's own menu group so only this fragment's items, such as share,
        // remain.
        menu.setGroupVisible(R.id.group_menu_activity, false)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        Timber.d("onCreateOptionsMenu")
        inflater.inflate(R.menu.menu_fragment_about_us, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        Timber.d("onOptionsItemSelected")
        return when (item.itemId) {
            R.id.menu_item_share -> {
                // The share URL is read at tap time, so it reflects the current settings.
                val sharedUrl = menuController.appConfigStorage.appSettings.sharedUrl
                ShareAppDialogFragment.newInstance(sharedUrl)
                        .show(childFragmentManager, ShareAppDialogFragment.TAG)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(getLayoutResId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // Paired with unregister in onDestroyView; EventBus throws if the same subscriber
        // registers twice, so the pairing must stay per view.
        EventBus.getDefault().register(this)
        onViewInflated(view)
        appId = arguments!!.getInt(BaseAboutUsFragment.APP_ID_EXTRA)
        // A new presenter is built for every view creation, bound to this view.
        presenter = BaseAboutUsPresenter(this, menuController.appConfigRepository, menuController.marketingPopupConfig)

        swipeRefreshView.setColorSchemeColors(menuController.brandColor)
        swipeRefreshView.setOnRefreshListener {
            // Both result callbacks set this back to false, so the spinner stops on success, empty
            // result or error.
            swipeRefreshView.isRefreshing = true
            requestAppDetails()
        }

        businessTermsTv.setOnClickListener(BusinessTermsClickListener(fragment = this, menuController = menuController))

        socialLinksAdapter = SocialLinkRecyclerAdapter(menuController)
        // Social links scroll sideways; schedule and data lists use the default vertical
        // orientation.
        initRecycler(socialLinksRv, socialLinksAdapter, RecyclerView.HORIZONTAL)

        scheduleAdapter = ScheduleRecyclerAdapter(menuController)
        initRecycler(scheduleRv, scheduleAdapter)

        appDataAdapter = AboutDataAdapter(menuController, sectionClickHandler())
        initRecycler(appDataRv, appDataAdapter)

        requestAppDetails()
    }

    private fun initRecycler(recycler: androidx.recyclerview.widget.RecyclerView, recyclerAdapter: androidx.recyclerview.widget.RecyclerView.Adapter<*>, orientation: Int = androidx.recyclerview.widget.RecyclerView.VERTICAL) {
        recycler.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context, orientation, false)
            adapter = recyclerAdapter
            // Nested scrolling is off so the outer NestedScrollView scrolls all sections as one
            // page.
            isNestedScrollingEnabled = false
        }
    }

    private fun requestAppDetails() {
        // Without an app id in the arguments, the current app's details are requested
        presenter.requestAppDetails(if (appId != 0) appId else menuController.appId)
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        setTitle(title)
        // Before the first successful load mapView is null and only the title is set.
        mapView?.onResume()
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        swipeRefreshView.destroy()
        mapView?.onPause()
    }

    override fun onDestroyView() {
        // The map is destroyed and dropped before the view goes away, so the next view creates its
        // own map.
        mapView?.onDestroy()
        mapView = null
        super.onDestroyView()
        Timber.d("onDestroyView")
        EventBus.getDefault().unregister(this)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // aboutUsHelper is only set once app details have loaded in onRequestAppDetailsSuccess; a
        // result that reaches a recreated screen before that is dropped.
        if (::aboutUsHelper.isInitialized) aboutUsHelper.onRequestPermissionsResult(requestCode, grantResults)
    }

    override fun onMapReady(googleMap: GoogleMap) {
        // Clearing first stops markers from piling up when a refresh calls getMapAsync again.
        googleMap.clear()
        val locations = appDetails.locations
        if (locations != null && locations.isNotEmpty()) {
            // The camera centres on the first location only; with three locations it moves to the
            // first at zoom 17 while all three get markers.
            val coordinates = locations[0].coordinates
            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(LatLng(coordinates.latitude, coordinates.longitude), DEFAULT_ZOOM_LEVEL))
            for (location in locations) {
                with(location.coordinates) {
                    googleMap.addMarker(MarkerOptions().position(LatLng(latitude, longitude))
                            .icon(bitmapDescriptorFromVector(context!!, R.drawable.ic_about_us_map_pin)))
                }
            }
        }
    }

    /**
     * A successful call with null details is treated like no data: placeholder shown, content
     * hidden.
     */
    override fun onRequestAppDetailsSuccess(appDetails: AppDetailsModel?) {
        Timber.d("onRequestAppDetailsSuccess")
        if (appDetails != null) {
            scrollView.setVisible(true)
            placeHolderView.setVisible(false)
            swipeRefreshView.isRefreshing = false

            this.appDetails = appDetails
            // Set here, which is what makes the guarded permission forwarding and the section
            // handlers usable.
            aboutUsHelper = AboutUsHelper(appDetails)

            onAppDetailsReceived(appDetails)

            initAppName(appDetails.name)

            initAppDetailsList()
            initSchedule()
            initTermsOfUseButton()
            with(appDescriptionTv) {
                text = appDetails.description
                makeTextViewWithHyperlink()
            }

            socialLinksAdapter.addAll(appDetails.socialLinks)

            initGoogleMap()
        } else {
            placeHolderView.setVisible(true)
            scrollView.setVisible(false)
            swipeRefreshView.isRefreshing = false
        }
    }

    private fun initGoogleMap() {
        Timber.d("initGoogleMap")
        view?.let {
            // The map view is created once per view; onResume is called right away because the
            // fragment is already resumed when details arrive.
            if (mapView == null) {
                mapView = it.findViewById<ScrollableMapView>(R.id.map).apply {
                    onCreate(arguments)
                    onResume()
                }
            }
            // Called on every load, so each refresh redraws markers in onMapReady from the newest
            // details.
            mapView?.getMapAsync(this@BaseAboutUsFragment)
        }
    }

    private fun initAppDetailsList() {
        // Rows are added in the fixed order location, phone, email, and a null or empty value
        // skips its row; with no phones and one email the list has two rows.
        val models = ArrayList<AppDataModel>()
        aboutUsHelper.getSimpleLocations()?.let { locations ->
            if (locations.isNotEmpty()) models.add(AppDataModel(R.string.LOCATION, R.drawable.ic_map_pin, locations, SectionType.LOCATION))
        }

        aboutUsHelper.getSimplePhones()?.let { phones ->
            if (phones.isNotEmpty()) models.add(AppDataModel(R.string.PHONE, R.drawable.ic_about_app_phone, phones, SectionType.PHONE))
        }

        aboutUsHelper.getEmail()?.let { email ->
            if (email.isNotEmpty()) models.add(AppDataModel(R.string.EMAIL, R.drawable.ic_about_email, email, SectionType.EMAIL))
        }
        appDataAdapter.addAll(models)
    }

    private fun isFirstLocationAvailable(): Boolean {
        return appDetails.locations.first().coordinates != null
    }

    private fun initSchedule() {
        with(appDetails) {
            // One schedule object feeds both the day list and the subclass's status view, so both
            // use the same time offset.
            val schedule = ShopSchedule(timeOffsetInHours, dailySchedules)
            scheduleAdapter.addAll(schedule.dailySchedules)
            initStatusView(schedule)
        }
    }

    private fun initTermsOfUseButton() {
        businessTermsTv.text = businessTermsTitle

        // Whether the entry shows depends only on a terms file name in the app config, not on the
        // title text.
        if (menuController.appConfigStorage.termsOfUse.fileName.isNullOrEmpty()) hideBusinessTerms()
    }

    override fun onRequestAppDetailsError(errorId: Int?, errorMsg: String?) {
        Timber.e("onRequestAppDetailsError")
        swipeRefreshView.isRefreshing = false
        // Existing content stays on screen; only the spinner stops and a toast reports the error.
        context!!.showErrorToast(errorId, errorMsg)
    }

    /**
     * The lambda is handed to the adapter before any details exist but reads appDetails only when
     * a row is tapped, and rows appear only after a successful load. More than one item opens a
     * chooser dialog; otherwise the single item is acted on directly, so two phone numbers show a
     * picker and one dials straight away.
     */
    private fun sectionClickHandler(): (sectionType: SectionType) -> Unit = { sectionType ->
        when (sectionType) {
            SectionType.LOCATION -> {
                val locations = appDetails.locations
                if (locations.size > 1) {
                    showAlertDialog(context!!, aboutUsHelper.getSimpleLocations(), locationClickHandler())
                } else {
                    locationClickHandler()(locations[0].address)
                }
            }
            SectionType.PHONE -> {
                val phones = appDetails.phoneNumbers
                if (phones.size > 1) {
                    showAlertDialog(context!!, aboutUsHelper.getSimplePhones(), phoneNumberClickHandler())
                } else {
                    phoneNumberClickHandler()(phones[0].phoneNumber)
                }
            }
            SectionType.EMAIL -> startSendingEmail(this@BaseAboutUsFragment, appDetails.email)
        }
    }

    /**
     * Forwards the chosen address with the same zoom used for the map.
     */
    private fun locationClickHandler(): (location: String) -> Unit = { location ->
        aboutUsHelper.handleLocationClick(address = location, zoomLevel = DEFAULT_ZOOM_LEVEL, fragment = this@BaseAboutUsFragment)
    }

    /**
     * A new handler holding this fragment is built each time a phone row or dialog choice needs
     * one.
     */
    private fun phoneNumberClickHandler(): (number: String) -> Unit = PhoneNumberClickHandler(this)

    /**
     * Both share events are delivered on the main thread because their handlers start activities.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShareLinkEventReceived(event: ShareLinkEvent) {
        // The presenter records that the app was shared before the share intent starts.
        presenter.setAppSharedTrue()
        startShareTextIntent(context!!, menuController.appConfigStorage.appSettings.shareConfig.app)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShareQrCodeEventReceived(event: ShareQRCodeEvent) {
        presenter.setAppSharedTrue()
        // The event carries the URI of the QR code image to share.
        startShareImageIntent(context!!, event.sharedBitmapUri)
    }

}
