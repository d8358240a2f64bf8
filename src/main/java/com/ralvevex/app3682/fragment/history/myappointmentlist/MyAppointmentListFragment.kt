package com.ralvevex.app3682.fragment.history.myappointmentlist

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.annotation.StringRes
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.fragment.BasePaginationListFragment
import com.ralvevex.app3682.model.PaginationResponse
import com.ralvevex.app3682.model.eventbus.TryAgainEvent
import com.ralvevex.app3682.model.eventbus.booking.DeclineAppointmentEvent
import com.ralvevex.app3682.model.history.appointment.appointmentmodel.AppointmentModel
import com.ralvevex.app3682.recycler.RecyclerBottomScrolledListener
import com.ralvevex.app3682.recycler.adapter.history.MyAppointmentListAdapter
import com.ralvevex.app3682.recycler.decoration.LineDividerItemDecorator
import com.ralvevex.app3682.util.CalendarHelper
import com.ralvevex.app3682.util.msToHours
import com.ralvevex.app3682.util.showSnackbar
import com.ralvevex.app3682.util.builder.ConfirmationDialogBuilder
import com.ralvevex.app3682.util.extension.android.setVisible
import com.ralvevex.app3682.util.extension.android.showInfoToast
import com.ralvevex.app3682.util.extension.android.showSuccessToast
import com.ralvevex.app3682.util.extension.android.view
import com.ralvevex.app3682.util.extension.view.destroy

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import timber.log.Timber

class MyAppointmentListFragment : BasePaginationListFragment(), MyAppointmentListContract.View {

    private val rootView: View by view(R.id.root)
    private val refreshLayout: SwipeRefreshLayout by view(R.id.refresh_layout)
    private val card: CardView by view(R.id.card)
    private val recycler: RecyclerView by view(R.id.recycler)

    private lateinit var recyclerAdapter: MyAppointmentListAdapter
    private var appointmentToDecline: AppointmentModel? = null
    private var appointmentToDeclinePosition: Int? = null

    private var isLoading = false
    private var isLast = false

    override lateinit var presenter: MyAppointmentListContract.Presenter
    private lateinit var menuController: MenuController
    private lateinit var calendarHelper: CalendarHelper

    /**
     * Reads menuController, so this relies on onAttach having run first.
     */
    override fun getLayoutResId(): Int = menuController.mainTemplate.getMyAppointmentsListFragmentLayoutId()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement MenuController, or this cast throws ClassCastException.
        menuController = context as MenuController
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // Registered here and unregistered in onDestroyView, so events arrive only while the view
        // exists.
        EventBus.getDefault().register(this)
        initRefreshLayout()
        initRecycler()
        calendarHelper = CalendarHelper(this)
        // calendarHelper and presenter must exist before the first request, whose callbacks use
        // them.
        presenter = MyAppointmentListPresenter(this, menuController)
        presenter.requestMyAppointmentsPaginationInfo(false)
    }

    private fun initRefreshLayout() = refreshLayout.apply {
        setColorSchemeColors(menuController.brandColor)
        setOnRefreshListener {
            isRefreshing = true
            getAppointmentsPaginationInfo(false)
        }
    }

    private fun initRecycler() = recycler.apply {
        addItemDecoration(LineDividerItemDecorator(ContextCompat.getDrawable(context!!,
                R.drawable.recycler_profile_line_divider)))
        val layoutManager = LinearLayoutManager(activity)
        setLayoutManager(layoutManager)
        recyclerAdapter = MyAppointmentListAdapter(menuController)
        adapter = recyclerAdapter
        addOnScrollListener(RecyclerBottomScrolledListener(layoutManager, this@MyAppointmentListFragment))
    }

    override fun isNeedToLoadMore() = !isLast && !isLoading

    override fun loadMoreItems() {
        getAppointmentsPaginationInfo(true)
    }

    private fun getAppointmentsPaginationInfo(isPagination: Boolean) {
        presenter.requestMyAppointmentsPaginationInfo(isPagination)
        // Stays true until the success or error callback clears it. Until then isNeedToLoadMore
        // blocks overlapping page loads.
        isLoading = true
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        refreshLayout.destroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeclineAppointmentReceived(event: DeclineAppointmentEvent) {
        Timber.d("onDeclineAppointmentReceived")
        val appointment = event.appointment
        // Appointments that cannot be cancelled get a toast giving the cancellation window in
        // hours instead of the dialog.
        if (appointment.isAbleToCancel) {
            showWouldLikeToDeclineDialog(appointment, event.position)
        } else {
            showCantDeclineToast()
        }
    }

    private fun showWouldLikeToDeclineDialog(appointment: AppointmentModel, positionInList: Int) {
        Timber.d("showWouldLikeToDeclineDialog")
        ConfirmationDialogBuilder(context!!, menuController)
                .setDescription(R.string.WOULD_LIKE_TO_DECLINE)
                .setNegativeButton(R.string.CANCEL) { it.dismiss() }
                .setPositiveButton(R.string.DECLINE) {
                    it.dismiss()
                    // Saved before the request so that onAppointmentDeclined can find the row to
                    // update once the decline succeeds.
                    appointmentToDecline = appointment
                    this@MyAppointmentListFragment.appointmentToDeclinePosition = positionInList
                    presenter.requestDeclineBooking(appointment)
                }
                .show()
    }

    private fun showCantDeclineToast() {
        Timber.d("showCantDeclineToast")
        // The setting is stored in milliseconds, and the message shows it in hours.
        val bookingCancellationTimeHours = msToHours(menuController.appConfigStorage.appSettings.bookingCancellationTimeMs)
        val msg = getString(R.string.CANT_DECLINE_BEFORE_TIME, bookingCancellationTimeHours)
        showInfoToast(msg)
    }

    override fun onAppointmentDeclined(appointment: AppointmentModel) {
        // The list row is removed only after the calendar step calls back, which may first wait
        // for the permission dialog.
        calendarHelper.requestPermissionAndDeleteFromAndroidCalendar(appointment) {
            // Acts on the row saved when the dialog was confirmed, not on the argument. Both
            // fields are cleared, so a repeated callback changes nothing.
            if (appointmentToDecline != null && appointmentToDeclinePosition != null) {
                showSuccessToast(R.string.APPOINTMENT_WAS_DECLINED)
                recyclerAdapter.declineAppointment(appointmentToDeclinePosition!!)
                appointmentToDecline = null
                appointmentToDeclinePosition = null
            }
        }
    }

    override fun showErrorToast(@StringRes errorId: Int?, errorMsg: String?) {
        Timber.d("showErrorToast")
        // A failed load lets the next page be asked for again.
        if (refreshLayout.isRefreshing) {
            refreshLayout.isRefreshing = false
        }
        isLoading = false
        rootView.showSnackbar(errorId, errorMsg) {
            // The retry is broadcast as a TryAgainEvent, and this fragment does not subscribe to
            // it.
            EventBus.getDefault().post(TryAgainEvent())
        }
    }

    override fun onAppointmentPaginationInfoRequestSuccess(response: PaginationResponse<AppointmentModel>, isPagination: Boolean) {
        Timber.d("onAppointmentListReceived")
        refreshLayout.isRefreshing = false
        isLoading = false
        // Once the last page is reported, isNeedToLoadMore returns false and scrolling stops
        // asking for more.
        isLast = response.isLast
        val data = response.data
        // Null or empty data hides the card unless this was a next page, and leaves the adapter
        // untouched.
        if (data != null && data.isNotEmpty()) {
            card setVisible true
            recyclerAdapter.updateAppointments(data, isPagination)
        } else {
            card setVisible isPagination
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwarded so calendarHelper sees the outcome of its calendar permission request.
        calendarHelper.onRequestCalendarPermissionsResult(requestCode, grantResults)
    }

    companion object {
        fun newInstance() = MyAppointmentListFragment()
    }
}
