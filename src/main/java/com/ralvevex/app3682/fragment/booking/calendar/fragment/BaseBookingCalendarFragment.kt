/*
 * Holds the shared logic of a booking calendar screen. When the view is created, it reads the
 * service id, additional service ids, category name and description from the fragment arguments,
 * and has the subclass build the presenter. It then sets up the staff and dates lists, lets the
 * subclass set up the times list, and requests the calendar. Presenter callbacks fill the staff
 * list, start the date and free-time fetches, and flip to the list child. Subclasses supply the
 * layout, adapters, presenter, times list setup and toolbar title.
 */
package com.ralvevex.app3682.fragment.booking.calendar.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.annotation.CallSuper
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.base.fragment.BaseFragment
import com.ralvevex.app3682.fragment.booking.calendar.BookingCalendarContract
import com.ralvevex.app3682.fragment.booking.calendar.presenter.BaseBookingCalendarPresenter
import com.ralvevex.app3682.model.booking.single.FullCalendar
import com.ralvevex.app3682.model.booking.suggested.FullSuggestedCalendar
import com.ralvevex.app3682.recycler.adapter.booking.date.BaseBookingDateAdapter
import com.ralvevex.app3682.recycler.adapter.booking.staff.BaseBookingStaffAdapter
import com.ralvevex.app3682.recycler.decoration.BookingSubstanceSpaceItemDecoration
import com.ralvevex.app3682.util.extension.takeIfNotNullNorEmpty
import com.ralvevex.app3682.util.extension.android.castActivity
import com.ralvevex.app3682.util.extension.android.setVisible
import com.ralvevex.app3682.util.extension.android.view
import com.ralvevex.app3682.util.toast.showErrorToast
import com.ralvevex.app3682.view.ExpandableTextView
import timber.log.Timber

abstract class BaseBookingCalendarFragment : BaseFragment(), BookingCalendarContract.View {

    /**
     * Assigned in onAttach from the host activity, so it is ready before onViewCreated needs its
     * brand color and before the next button needs its navigation controller.
     */
    protected lateinit var menuController: MenuController
    override lateinit var presenter: BookingCalendarContract.Presenter
    /**
     * Set in onViewCreated and read in onResume for the toolbar title.
     */
    protected lateinit var categoryName: String

    /**
     * Protected and assigned in initDatesRecycler, so subclasses can reach the dates list's layout
     * manager after that call.
     */
    protected lateinit var dateLayoutManager: LinearLayoutManager
    protected lateinit var bookingStaffAdapter: BaseBookingStaffAdapter
    protected lateinit var bookingDatesAdapter: BaseBookingDateAdapter

    protected val toolbar: Toolbar by view(R.id.toolbar)

    protected val viewFlipper: ViewFlipper by view(R.id.calendar_view_flipper)
    protected val refreshLayout : SwipeRefreshLayout by view(R.id.swipe_refresh)
    protected val staffRv: RecyclerView by view(R.id.recycler_staff)
    protected val datesRv: RecyclerView by view(R.id.recycler_date)
    protected val timesRv: RecyclerView by view(R.id.recycler_time)
    protected val monthTv: TextView by view(R.id.month)
    protected val nextBtn: Button by view(R.id.next_button)
    protected val tvDescription: ExpandableTextView by view(R.id.tvDescription)
    protected val tvDescriptionLabel: TextView by view(R.id.tvLabelDescription)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Timber.d("onAttach")
        menuController = context.castActivity(MenuController::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView")
        return inflater.inflate(layoutRes, container, false)
    }

    abstract fun getBookingCalendarPresenter(serviceId: Int, additionalServiceIds: List<Int>)
            : BaseBookingCalendarPresenter

    abstract fun initTimesRecycler()

    abstract fun getStaffAdapter(): BaseBookingStaffAdapter

    abstract fun getDatesAdapter(): BaseBookingDateAdapter

    abstract val layoutRes: Int

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")

        // Runs before presenter is assigned; this works because presenter is only read inside the
        // click lambda, which runs later.
        initListeners()
        // The fragment must be created with arguments; the non-null assertion throws otherwise.
        val arguments = arguments!!
        val serviceId: Int = arguments.getInt(EXTRA_SERVICE_ID)
        categoryName = arguments.getString(EXTRA_SERVICE_CATEGORY_NAME)
        val additionalServiceIds: List<Int> = arguments.getIntegerArrayList(EXTRA_ADDITIONAL_SERVICE_IDS)
        // The presenter must exist before fetchCurrentMonth and requestCalendar below are called
        // on it.
        presenter = getBookingCalendarPresenter(serviceId, additionalServiceIds)
        initViewsByAdditionalServiceIds(serviceId, additionalServiceIds)

        // A missing description defaults to empty, which hides both the text and its label.
        val description = arguments.getString(EXTRA_DESCRIPTION, "")
        if (description.isEmpty()) {
            tvDescription.visibility = View.GONE
            tvDescriptionLabel.visibility = View.GONE
        } else {
            tvDescription.text = description
        }

        presenter.fetchCurrentMonth()
        // The lists are set up before requestCalendar, so the success callbacks find
        // bookingStaffAdapter already assigned.
        initStaffRecycler()
        initDatesRecycler()
        initTimesRecycler()

        refreshLayout.setColorSchemeColors(menuController.brandColor)
        // The fragment is the refresh listener; a pull gesture calls onRefresh, which requests the
        // calendar again.
        refreshLayout.setOnRefreshListener(this)
        presenter.requestCalendar()
    }

    @CallSuper
    protected open fun initViewsByAdditionalServiceIds(serviceId: Int, additionalServiceIds: List<Int>) {
        // The staff list shows only when there are no additional services: an empty list makes it
        // visible, while [5] hides it.
        staffRv.setVisible(additionalServiceIds.isEmpty())
    }

    private fun initStaffRecycler() {
        staffRv.setHasFixedSize(true)
        staffRv.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        staffRv.addItemDecoration(BookingSubstanceSpaceItemDecoration(staffRv.context))
        bookingStaffAdapter = getStaffAdapter()
        staffRv.adapter = bookingStaffAdapter
    }

    @CallSuper
    protected open fun initDatesRecycler() {
        datesRv.setHasFixedSize(true)
        dateLayoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        datesRv.layoutManager = dateLayoutManager
        bookingDatesAdapter = getDatesAdapter()
        datesRv.adapter = bookingDatesAdapter
    }

    @CallSuper
    protected open fun initListeners() {
        // Moves on only when the presenter has a selected calendar item; otherwise an error toast
        // asks the user to select a date.
        nextBtn.setOnClickListener {
            Timber.d("onNextButtonClick")
            val selectedCalendarItem = presenter.getSelectedCalendarItem()
            if (selectedCalendarItem != null) {
                val navigationController = menuController.navigationController
                navigationController.goBookingConfirm(selectedCalendarItem, presenter.getSelectedStaffId())
            } else {
                showErrorToast(context!!, R.string.SELECT_DATE)
            }
        }
    }

    override fun onResume() {
        super.onResume()

        Timber.d("onResume")
        val titleId: String = getString(R.string.CATEGORY)
        // Falls back to the CATEGORY string when categoryName is null or empty.
        setToolbarTitle(takeIfNotNullNorEmpty(categoryName) ?: titleId)
    }

    abstract fun setToolbarTitle(title: String)

    override fun isDrawerEnabled(): Boolean {
        return false
    }

    override fun onPause() {
        super.onPause()

        Timber.d("onPause")
        // Stops any running spinner so it does not stay shown while the screen is paused.
        refreshLayout.isRefreshing = false
        refreshLayout.destroyDrawingCache()
        refreshLayout.clearAnimation()
    }

    override fun onRefresh() {
        Timber.d("onRefresh")
        presenter.requestCalendar()
    }

    /**
     * A default calendar response fills the staff list from its appointment, then asks the
     * presenter for dates and default free times.
     */
    override fun onRequestDefaultFullCalendarSuccess(response: FullCalendar) {
        showRecyclerViews()
        val bookingSubstance = response.appointment
        bookingStaffAdapter.setBookingStaffs(bookingSubstance.staffs)
        presenter.fetchDates()
        presenter.fetchDefaultFreeTimes()
    }

    /**
     * A suggested calendar response leaves the staff list untouched and asks for suggested free
     * times instead.
     */
    override fun onRequestSuggestedFullCalendarSuccess(response: FullSuggestedCalendar) {
        showRecyclerViews()
        presenter.fetchDates()
        presenter.fetchSuggestedFreeTimes()
    }

    private fun showRecyclerViews() {
        refreshLayout.isRefreshing = false
        // Child index 1 of the view flipper is the list content.
        viewFlipper.displayedChild = RECYCLER_VIEW_CHILD_ID
    }

    /**
     * An error stops the spinner and shows the same flipper child as a success, then shows the
     * error toast.
     */
    override fun onRequestError(errorId: Int?, errorMsg: String?) {
        Timber.d("onRequestBookingConfirmError")
        refreshLayout.isRefreshing = false
        viewFlipper.displayedChild = RECYCLER_VIEW_CHILD_ID
        showErrorToast(context!!, errorId, errorMsg)
    }

    override fun updateCurrentMonth(month: String) {
        monthTv.text = month
    }

    /**
     * Passed to the staff adapter by subclasses. The adapter highlights the item by id, while the
     * presenter gets the position as the selected staff. Default free times are then fetched again
     * for that choice.
     */
    protected open val onBookingStaffItemClick = { position: Int, id: Int ->
        Timber.d("onBookingStaffItemClick")

        bookingStaffAdapter.selectItem(id)

        with(presenter) {
            setSelectedStaffId(position)
            fetchDefaultFreeTimes()
        }
    }

    companion object {

        /**
         * JvmStatic exposes the tag as a static getter for Java callers.
         */
        @JvmStatic
        val TAG: String = BaseBookingCalendarFragment::class.java.simpleName

        /**
         * The EXTRA keys name the argument entries that onViewCreated reads.
         */
        const val EXTRA_SERVICE_ID = "EXTRA_SERVICE_ID"
        const val EXTRA_ADDITIONAL_SERVICE_IDS = "EXTRA_ADDITIONAL_SERVICE_IDS"
        const val EXTRA_SERVICE_CATEGORY_NAME = "EXTRA_SERVICE_CATEGORY_NAME"
        const val EXTRA_DESCRIPTION = "EXTRA_DESCRIPTION"

        private const val RECYCLER_VIEW_CHILD_ID = 1
    }
}
