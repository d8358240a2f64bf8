/*
 * Shows the details of one event in a fragment that subclasses specialise through getLayoutRes,
 * setToolbarTitle and the open fill methods. After the view is created, an EventDetailsPresenter
 * is built from this view and the host's MenuController. It is asked to load the event whose id
 * comes from the arguments; a pull-to-refresh repeats that load. onLoadEventSuccess passes the
 * event to fillData, which chains into initViews and then setListeners. The lambda chosen in
 * fillData is stored in a field so the image and play clicks can run it later.
 */
package com.ralvevex.app3682.fragment.events.details

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ViewFlipper

import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.Toolbar
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.FullscreenImageActivity
import com.ralvevex.app3682.activity.FullscreenWebViewActivity
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.base.fragment.BaseFragment
import com.ralvevex.app3682.model.event.Event
import com.ralvevex.app3682.model.file.ServerAttachmentType
import com.ralvevex.app3682.util.extension.takeIfNotNullNorEmpty
import com.ralvevex.app3682.util.extension.android.castActivity
import com.ralvevex.app3682.util.extension.android.view
import com.ralvevex.app3682.util.extension.android.setVisible
import com.ralvevex.app3682.util.toast.showErrorToast

import org.joda.time.LocalDateTime

import timber.log.Timber

/**
 * Subclass layouts must contain every view id bound below, because each view delegate looks up its
 * id in the inflated layout.
 */
abstract class BaseEventDetailsFragment : BaseFragment(), EventDetailsContract.View {

    /**
     * Assigned only in onViewCreated, so onResume, onPause and onRefresh must not run before the
     * view exists or this lateinit read throws.
     */
    override lateinit var presenter: EventDetailsContract.Presenter
    protected lateinit var menuController: MenuController

//          findViews

    protected val toolbar by view<Toolbar>(R.id.toolbar)

    protected val viewFlipper: ViewFlipper by view(R.id.event_details_view_flipper)//1 child is content

    protected val swipeRefreshLayout: androidx.swiperefreshlayout.widget.SwipeRefreshLayout by view(R.id.swipe_refresh)

    protected val titleTv: TextView by view(R.id.title)
    protected val descriptionTv: TextView by view(R.id.description)
    protected val imageIv: ImageView by view(R.id.image)
    protected val locationTv: TextView by view(R.id.location)
    protected val containerAttendLl: LinearLayout by view(R.id.container_attend)
    protected val attendIconIv: ImageView by view(R.id.attend_icon)
    protected val attendTv: TextView by view(R.id.attend_text)
    protected val containerFinishedLl: LinearLayout by view(R.id.container_finished)

    protected val playIv: ImageView by view(R.id.play)
    protected val placeholderView: View by view(R.id.placeholder)

    /**
     * Set only when the first attachment is an IMAGE, VIDEO, YOUTUBE or YOUKU; for any other event
     * it stays uninitialized.
     */
    private lateinit var imageClickListener: (View) -> Unit

//          lifecycle

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Must run before onViewCreated, because both the presenter constructor and
        // initRefreshLayout read menuController.
        menuController = context.castActivity(MenuController::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this flag onCreateOptionsMenu is never called and the calendar item does not
        // appear.
        setHasOptionsMenu(true)
    }

    @LayoutRes abstract fun getLayoutRes(): Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(getLayoutRes(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated()")

        presenter = EventDetailsPresenter(this, menuController)

        initRefreshLayout()

        // A missing EXTRA_EVENT_ID makes Bundle.getLong return 0, and null arguments throw here.
        presenter.loadEventDetails(arguments!!.getLong(EXTRA_EVENT_ID))
    }

    abstract fun setToolbarTitle(title: String)

    override fun onResume() {
        super.onResume()
        Timber.d("onResume()")
        val serverTitle: String? = presenter.serverTitle()
        val staticTitle = getString(R.string.EVENTS)
        // When takeIfNotNullNorEmpty yields null, for example when serverTitle is null, the
        // toolbar shows the EVENTS string resource.
        setToolbarTitle(serverTitle.takeIfNotNullNorEmpty() ?: staticTitle)
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        // Stops a spinner left running by a refresh that had not finished when the fragment was
        // paused.
        swipeRefreshLayout.isRefreshing = false
        swipeRefreshLayout.destroyDrawingCache()
        swipeRefreshLayout.clearAnimation()
        presenter.onPause()
    }

    override fun isDrawerEnabled() = false

    private fun initRefreshLayout() {
        swipeRefreshLayout.setColorSchemeColors(menuController.brandColor)
        // Passing the fragment itself means a pull gesture calls onRefresh, which reloads the same
        // event id.
        swipeRefreshLayout.setOnRefreshListener(this)
    }
//          menu

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_fragment_events, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the calendar item is consumed; returning false lets other items reach other
        // handlers.
        return when (item.itemId) {
            R.id.menu_item_calendar -> {
                menuController.navigationController.goEventsCalendar()
                true
            }
            else -> false
        }
    }

//          refresh listener

    override fun onRefresh() {
        presenter.loadEventDetails(arguments!!.getLong(EXTRA_EVENT_ID))
    }

//          presenter callbacks

    override fun onLoadEventSuccess(event: Event) {
        swipeRefreshLayout.isRefreshing = false
        viewFlipper.displayedChild = CONTENT_VIEW_CHILD_ID
        fillData(event)
    }

    /**
     * On failure the content child is still shown, so whatever content was already filled stays
     * visible under the error toast.
     */
    override fun onRequestError(errorId: Int?, errorMsg: String?) {
        showErrorToast(context!!, errorId, errorMsg)
        swipeRefreshLayout.isRefreshing = false
        viewFlipper.displayedChild = CONTENT_VIEW_CHILD_ID

    }

//          other

    @CallSuper
    open fun fillData(event: Event) {
        // Stays null when there are no attachments or the first one has another type; the
        // downloader is still called with null. Only the first attachment is ever inspected.
        var imageUrl: String? = null
        when {
            event.attachments.firstOrNull()?.type == ServerAttachmentType.IMAGE -> {
                imageUrl = event.attachments.first().fileName
                imageClickListener = {
                    imageUrl?.let { FullscreenImageActivity.start(menuController.activity, imageIv, it) }
                }
            }
            // Example: first attachment VIDEO with thumbnail t and fileName f, so the image loads
            // t, the play icon shows, and a tap opens full-screen video of f.
            event.attachments.firstOrNull()?.type == ServerAttachmentType.VIDEO -> {
                imageUrl = event.attachments.first().thumbnail
                playIv.setVisible(true)
                imageClickListener = {
                    event.attachments.first().fileName?.let { menuController.navigationController.goVideoFullScreen(imageIv, imageUrl, it) }
                }
            }
            // Both hosted-video types open a web view that receives the whole attachment, not only
            // its file name.
            event.attachments.firstOrNull()?.type == ServerAttachmentType.YOUTUBE
                    || event.attachments.firstOrNull()?.type == ServerAttachmentType.YOUKU -> {
                imageUrl = event.attachments.first().thumbnail
                playIv.setVisible(true)
                imageClickListener = {
                    FullscreenWebViewActivity.startMe(context!!, event.attachments.first())
                }
            }
        }

        menuController.imageDownloader.downloadArtyGeekImage(imageIv, imageUrl)

        titleTv.text = event.name
        descriptionTv.text = event.description

        initViews(event)
        setListeners(event)
    }

    @CallSuper
    open fun initViews(event: Event) {

        // True when there are no attachments or the first one has a null or empty fileName; for
        // videos this checks fileName, not the thumbnail that is displayed.
        val isImgPlaceholderVisible = event.attachments.firstOrNull()?.fileName.isNullOrEmpty()
        placeholderView.setVisible(isImgPlaceholderVisible)
        imageIv.setVisible(!isImgPlaceholderVisible)

        // Attend is offered only for unfinished events; a finished event shows the finished
        // container instead.
        containerAttendLl.setVisible(isSubscribeAllowed(event) && !isEventFinished(event))
        containerFinishedLl.setVisible(isEventFinished(event))
    }

    @CallSuper
    open fun setListeners(event: Event) {
        containerAttendLl.setOnClickListener {
            Timber.d("onAttendClicked")
            presenter.onEventAttendClicked()
        }
        imageIv.setOnClickListener {
            // The guard avoids reading the lateinit when fillData chose no click action.
            if (::imageClickListener.isInitialized) imageClickListener(it)
        }
        playIv.setOnClickListener {
            imageClickListener(it)
        }
    }

    private fun isSubscribeAllowed(event: Event): Boolean {

        // Equivalent to canSubscribe != isSubscribed, for example true/false gives true and
        // true/true gives false.
        return (event.canSubscribe && !event.isSubscribed) || (!event.canSubscribe && event.isSubscribed)
    }

    private fun isEventFinished(event: Event): Boolean {

        // Uses strict isBefore against the device's local time, so an event starting at 10:00 with
        // no end date counts as finished only after 10:00 the next day.
        return (event.endDate != null && event.endDate.isBefore(LocalDateTime.now()))
                || (event.endDate == null && event.startDate.plusDays(1).isBefore(LocalDateTime.now()))
                // no end date => event is finished one day after its start
    }

    companion object {
        val TAG: String = BaseEventDetailsFragment::class.java.simpleName
        const val EXTRA_EVENT_ID = "EXTRA_EVENT_ID"

        /**
         * Index of the content child in viewFlipper, so each layout must put its content view
         * second.
         */
        private const val CONTENT_VIEW_CHILD_ID = 1
    }

}
