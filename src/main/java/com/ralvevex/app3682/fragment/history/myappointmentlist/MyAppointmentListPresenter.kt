/*
 * Loads the user's appointments page by page and declines bookings, reporting each result to the
 * view. lastId carries the paging cursor between calls. A reload sends null; if the returned page
 * ends with bookingInfoId 42, the next paging request sends 42. List requests hide the loading
 * indicator on both success and error, while declines only call the view back.
 */
package com.ralvevex.app3682.fragment.history.myappointmentlist

import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.model.history.appointment.appointmentmodel.AppointmentModel

import timber.log.Timber

class MyAppointmentListPresenter(private val view: MyAppointmentListContract.View,
                                 private val menuController: MenuController
) : MyAppointmentListContract.Presenter() {

    // bookingInfoId of the last loaded appointment, used as the cursor for the next page
    private var lastId: Int? = null

    override fun requestMyAppointmentsPaginationInfo(isPagination: Boolean) {
        Timber.d("requestMyAppointmentsPaginationInfo")
        // A non-pagination request drops the cursor, so the first page is fetched again.
        lastId = if (isPagination) lastId else null
        menuController.myAccountRepository.getMyAppointmentPaginationInfo(lastId, coroutineContext, { response ->
            val data = response.data
            // A null or empty page keeps the old cursor, so the next paging request repeats it.
            if (!data.isNullOrEmpty()) {
                lastId = data.last().bookingInfoId
            }
            view.onAppointmentPaginationInfoRequestSuccess(response, isPagination)
            view.hideLoading()
        }, { errorId, errorMsg ->
            view.showErrorToast(errorId, errorMsg)
            view.hideLoading()
        })
    }

    override fun requestDeclineBooking(appointmentModel: AppointmentModel) {
        Timber.d("requestDeclineBooking ${appointmentModel.referenceNumber}")
        menuController.bookingRepository.declineBooking(appointmentModel.referenceNumber, coroutineContext, {
            view.onAppointmentDeclined(appointmentModel)
        }, view::showErrorToast)
    }
}
