package com.ralvevex.app3682.fragment.history.myappointmentinfo

import android.view.View
import android.widget.TextView

import com.ralvevex.app3682.R
import com.ralvevex.app3682.model.history.appointment.appointmentmodel.AppointmentModel
import com.ralvevex.app3682.util.formatPrice
import com.ralvevex.app3682.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app3682.util.extension.android.view

class BlueberryMyAppointmentInfoFragment : BaseMyAppointmentInfoFragment() {

    private val appointmentTotalInfo: TextView by view(R.id.appointment_total_info)
    private val statusBar: View by view(R.id.status_bar)

    override fun getLayoutId() = R.layout.fragment_my_appointment_info_blueberry

    override fun getDrawableDividerId() = R.drawable.recycler_profile_line_divider_blueberry

    override fun getDepositAmountText() = getString(R.string.SHIPPING_WITH_TEXT, formatPrice(appointment.currency, appointment.deposit))

    override fun getDiscountAmountText() = getString(R.string.DISCOUNT_WITH_TEXT, formatPrice(appointment.currency, appointment.discount))

    override fun initToolbar() {
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    override fun initContent(response: AppointmentModel) {
        super.initContent(response)
        appointmentTotalInfo.text = getString(R.string.TOTAL_APPOINTMENT_INFO_BLUEBERRY, response.duration, formatPrice(response.currency, response.price))
    }

    companion object {

        fun newInstance(appointmentId: Int): BlueberryMyAppointmentInfoFragment {
            val fragment = BlueberryMyAppointmentInfoFragment()
            fragment.arguments = getArgumentsBundle(appointmentId)
            return fragment
        }
    }
}
