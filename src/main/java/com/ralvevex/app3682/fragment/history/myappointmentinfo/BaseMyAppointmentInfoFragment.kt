/*
 * Shows the details of one appointment and lets the user decline it. onViewCreated reads the
 * appointment id from the arguments and sets up the toolbar, both recyclers and the decline
 * button. It then creates the presenter and asks it for the appointment. The presenter's callbacks
 * switch the flipper to the content child and fill the views. Declining goes from a confirmation
 * dialog to the presenter, then to CalendarHelper, which depends on permission results forwarded
 * from onRequestPermissionsResult. Subclasses supply the layout, the divider drawable, the toolbar
 * setup and the deposit and discount texts.
 */
package com.ralvevex.app3682.fragment.history.myappointmentinfo

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.annotation.CallSuper
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.base.fragment.BaseFragment
import com.ralvevex.app3682.model.history.appointment.AppointmentService
import com.ralvevex.app3682.model.history.appointment.AppointmentStaff
import com.ralvevex.app3682.model.history.appointment.appointmentmodel.AppointmentModel
import com.ralvevex.app3682.model.history.appointment.appointmentmodel.AppointmentStatus
import com.ralvevex.app3682.model.history.appointment.appointmentmodel.setStatusCancelled
import com.ralvevex.app3682.recycler.adapter.profile.MyBookingServiceAdapter
import com.ralvevex.app3682.recycler.adapter.profile.MyBookingStaffAdapter
import com.ralvevex.app3682.recycler.decoration.LineDividerItemDecorator
import com.ralvevex.app3682.util.CalendarHelper
import com.ralvevex.app3682.util.getDefaultDate
import com.ralvevex.app3682.util.msToHours
import com.ralvevex.app3682.util.builder.ConfirmationDialogBuilder
import com.ralvevex.app3682.util.extension.android.setVisible
import com.ralvevex.app3682.util.extension.android.showInfoToast
import com.ralvevex.app3682.util.extension.android.showSuccessToast
import com.ralvevex.app3682.util.extension.android.view
import com.ralvevex.app3682.util.toast.showErrorToast
import timber.log.Timber

abstract class BaseMyAppointmentInfoFragment : BaseFragment(), BaseMyAppointmentInfoContract.View {

    /**
     * Assigned only in initContent, so the decline button handler and onAppointmentDeclined depend
     * on a presenter response having arrived first; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var appointment: AppointmentModel

    /**
     * Taken from the host activity in onAttach; a host that does not implement MenuController
     * makes the cast throw ClassCastException.
     */
    protected lateinit var menuController: MenuController

    /**
     * Created anew in every onViewCreated, so a recreated view gets a presenter bound to the
     * current fragment view.
     */
    override lateinit var presenter: BaseMyAppointmentInfoContract.Presenter

    private lateinit var calendarHelper: CalendarHelper

    private lateinit var recyclerAdapterService: MyBookingServiceAdapter
    private lateinit var recyclerAdapterStaff: MyBookingStaffAdapter

    @LayoutRes
    abstract fun getLayoutId(): Int

    @DrawableRes
    protected abstract fun getDrawableDividerId(): Int

    protected abstract fun getDepositAmountText(): String
    protected abstract fun getDiscountAmountText(): String

    /**
     * Both the success and the error callbacks switch it to CONTENT_CHILD, so the content layout
     * is shown even after a failed request.
     */
    private val viewFlipper: ViewFlipper by view(R.id.view_flipper)

    private val appointmentIdTv: TextView by view(R.id.appointment_id)
    private val appointmentDateTv: TextView by view(R.id.appointment_date)

    private val depositAmountTv: TextView by view(R.id.deposit_amount)
    private val discountAmountTv: TextView by view(R.id.discount_amount)

    private val declineBookingBtn: Button by view(R.id.decline_booking_button)

    protected val toolbar: Toolbar by view(R.id.toolbar)

    private val serviceRv: RecyclerView by view(R.id.service_recycler)
    private val staffRv: RecyclerView by view(R.id.staff_recycler)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        menuController = context as MenuController
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(getLayoutId(), container, false)!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // Throws if the fragment was created without arguments; the bundle should come from
        // getArgumentsBundle. If the key is missing, getInt returns 0.
        val appId = arguments!!.getInt(APPOINTMENT_ID_EXTRA)
        calendarHelper = CalendarHelper(this)
        initToolbar()
        setToolbarTitle()
        initRecyclers()
        initDeclineButton()
        // Created only after the views, recyclers and button are set up, so its callbacks find
        // everything ready to fill.
        presenter = BaseMyAppointmentInfoPresenter(this, menuController)
        presenter.requestAppointmentInfo(appId)
    }

    private fun setToolbarTitle() {
        toolbar.setTitle(R.string.APPOINTMENTS)
    }

    private fun initRecyclers() {
        serviceRv.layoutManager = LinearLayoutManager(serviceRv.context)
        // Each recycler loads its own drawable from the same resource instead of sharing one
        // instance.
        val serviceDivider = ContextCompat.getDrawable(serviceRv.context!!, getDrawableDividerId())
        serviceRv.addItemDecoration(LineDividerItemDecorator(serviceDivider))
        recyclerAdapterService = MyBookingServiceAdapter(menuController)
        serviceRv.adapter = recyclerAdapterService

        staffRv.layoutManager = LinearLayoutManager(staffRv.context)
        val staffDivider = ContextCompat.getDrawable(staffRv.context!!, getDrawableDividerId())
        staffRv.addItemDecoration(LineDividerItemDecorator(staffDivider))
        recyclerAdapterStaff = MyBookingStaffAdapter(menuController)
        staffRv.adapter = recyclerAdapterStaff
    }

    private fun initDeclineButton() {
        val template = menuController.mainTemplate
        template.initButton(declineBookingBtn, menuController)
        declineBookingBtn.setOnClickListener {
            // isAbleToCancel chooses between the confirmation dialog and an info toast that gives
            // the cancellation window in hours.
            if (appointment.isAbleToCancel) {
                showWouldLikeToDeclineDialog()
            } else showCantDeclineToast()
        }
    }

    /**
     * Overrides must call super, because this method stores the appointment that the deposit and
     * discount text providers and the decline flow read afterwards.
     */
    @CallSuper
    protected open fun initContent(response: AppointmentModel) {
        appointment = response
        appointmentIdTv.text = getString(R.string.ORDER_ID_WITH_NUMBER, response.bookingId.toString())
        appointmentDateTv.text = getString(R.string.ORDER_DATE_WITH_TEXT, getDefaultDate(response.bookingDate))
        initRecyclerServices(response.appointmentServices)
        initRecyclerStaff(response.appointmentStaffs)
        // The abstract text providers are called after appointment is assigned, so subclasses can
        // build their text from it.
        depositAmountTv.text = getDepositAmountText()
        discountAmountTv.text = getDiscountAmountText()
        // The button is shown only for BOOKED and hidden for any other status.
        declineBookingBtn.setVisible(response.status == AppointmentStatus.BOOKED)
    }

    private fun initRecyclerServices(services: List<AppointmentService>?) {
        // A null list is replaced by an empty one, so the service list is always refreshed.
        recyclerAdapterService.setModelList(services.orEmpty())
    }

    private fun initRecyclerStaff(staffs: List<AppointmentStaff>?) {
        // A null or empty staff list hides the recycler and leaves the adapter's earlier data
        // untouched.
        val visible = !staffs.isNullOrEmpty()
        if(visible) {
            staffRv.setVisible(true)
            recyclerAdapterStaff.setModelList(staffs)
        } else staffRv.setVisible(false)
    }

    override fun onAppointmentDeclined(appointmentModel: AppointmentModel) {
        Timber.d("onAppointmentDeclined")
        // The success toast, the status change and the back navigation all run only inside the
        // callback, after the calendar step finishes.
        calendarHelper.requestPermissionAndDeleteFromAndroidCalendar(appointmentModel) {
            showSuccessToast(R.string.APPOINTMENT_WAS_DECLINED)
            // Changes the appointment stored in this fragment, not the appointmentModel parameter.
            appointment.setStatusCancelled()
            activity!!.onBackPressed()
        }
    }

    override fun showErrorToast(@StringRes errorId: Int?, errorMsg: String?) {
        viewFlipper.displayedChild = CONTENT_CHILD
        // The nullable id and message pass through unchanged to the top-level helper of the same
        // name, which the qualified call targets instead of this override.
        showErrorToast(context!!, errorId, errorMsg)
    }

    override fun onAppointmentReceived(response: AppointmentModel) {
        viewFlipper.displayedChild = CONTENT_CHILD
        initContent(response)
    }

    private fun showWouldLikeToDeclineDialog() {
        Timber.d("showWouldLikeToDeclineDialog")
        val dialog = ConfirmationDialogBuilder(this@BaseMyAppointmentInfoFragment.context!!, menuController)

        // Each button lambda's parameter shadows the outer dialog builder and refers to the shown
        // dialog.
        dialog.setDescription(R.string.WOULD_LIKE_TO_DECLINE)
                .setNegativeButton(R.string.CANCEL) { dialog -> dialog.dismiss() }
                .setPositiveButton(R.string.DECLINE) { dialog ->
                    dialog.dismiss()
                    // The outcome returns through onAppointmentDeclined or showErrorToast.
                    presenter.requestDeclineBooking(appointment)
                }
                .show()
    }

    private fun showCantDeclineToast() {
        // The cancellation window is read from app settings at click time, so the toast reflects
        // the current configuration.
        val hours = msToHours(menuController.appConfigStorage.appSettings.bookingCancellationTimeMs)
        val toastText = getString(R.string.CANT_DECLINE_BEFORE_TIME, hours)
        showInfoToast(toastText)
    }

    override fun isDrawerEnabled(): Boolean = false

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards the result so that a calendar deletion waiting on permission can continue.
        calendarHelper.onRequestCalendarPermissionsResult(requestCode, grantResults)
    }

    protected abstract fun initToolbar()

    companion object {
        val TAG : String = BaseMyAppointmentInfoFragment::class.java.simpleName

        private const val APPOINTMENT_ID_EXTRA = "APPOINTMENT_ID_EXTRA"
        // Index of the content child inside the view_flipper layout.
        private const val CONTENT_CHILD = 1

        // Pairs with the read in onViewCreated; callers must attach this bundle for the fragment
        // to find its appointment id.
        fun getArgumentsBundle(appointmentId: Int): Bundle {
            return Bundle().apply {
                putInt(APPOINTMENT_ID_EXTRA, appointmentId)
            }
        }
    }
}
