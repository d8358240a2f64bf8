package com.ralvevex.app3682.fragment.history.myappointmentinfo

import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.model.history.appointment.appointmentmodel.AppointmentModel

import timber.log.Timber

private typealias ViewCallback = BaseMyAppointmentInfoContract.View

internal class BaseMyAppointmentInfoPresenter(private val view: ViewCallback,
                                              private val menuController: MenuController) : BaseMyAppointmentInfoContract.Presenter() {

    override fun requestAppointmentInfo(appointmentId: Int) {
        Timber.d("requestAppointmentInfo${appointmentId}")

        menuController.myAccountRepository.getMyAppointmentInfo(appointmentId,
                coroutineContext,
                {
                    view.onAppointmentReceived(it)
                }, { errorId, errorMsg ->
            view.showErrorToast(errorId, errorMsg)
        })
    }

    override fun requestDeclineBooking(appointmentModel: AppointmentModel) {
        Timber.d("requestDeclineBooking ${appointmentModel.referenceNumber}")

        menuController.bookingRepository
                .declineBooking(appointmentModel.referenceNumber, coroutineContext, {
                    view.onAppointmentDeclined(appointmentModel)
                }, { errorId, errorMsg ->
                    view.showErrorToast(errorId, errorMsg)
                })
    }
}
