/*
 * Defines the view–presenter contract for a paged list of appointments: the presenter fetches
 * pages and declines bookings, and the view gets each page with an isPagination flag, the declined
 * appointment, or an error.
 */
package com.ralvevex.app3682.fragment.history.myappointmentlist

import androidx.annotation.StringRes

import com.ralvevex.app3682.base.fragment.BasePresenter
import com.ralvevex.app3682.fragment.BasePaginationListView
import com.ralvevex.app3682.model.PaginationResponse
import com.ralvevex.app3682.model.history.appointment.appointmentmodel.AppointmentModel

interface MyAppointmentListContract {

    interface View : BasePaginationListView {
        fun onAppointmentDeclined(appointment: AppointmentModel)
        fun onAppointmentPaginationInfoRequestSuccess(response: PaginationResponse<AppointmentModel>, isPagination: Boolean)
        /**
         * Both arguments are nullable, so an error can arrive as a string resource id, as a plain
         * message, or as both.
         */
        fun showErrorToast(@StringRes errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter : BasePresenter() {
        abstract fun requestMyAppointmentsPaginationInfo(isPagination: Boolean)
        abstract fun requestDeclineBooking(appointmentModel: AppointmentModel)
    }

}
