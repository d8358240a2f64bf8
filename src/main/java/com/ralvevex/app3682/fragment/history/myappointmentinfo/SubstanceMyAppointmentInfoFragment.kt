package com.ralvevex.app3682.fragment.history.myappointmentinfo

import android.widget.TextView

import com.ralvevex.app3682.R
import com.ralvevex.app3682.model.history.appointment.appointmentmodel.AppointmentModel
import com.ralvevex.app3682.util.formatPrice
import com.ralvevex.app3682.util.initSubstanceToolbar
import com.ralvevex.app3682.util.extension.android.view
import com.ralvevex.app3682.view.substance.SubstanceToolbarLayout

class SubstanceMyAppointmentInfoFragment : BaseMyAppointmentInfoFragment() {

    private val substanceToolbar: SubstanceToolbarLayout by view(R.id.substance_toolbar)

    private val appointmentTotalDuration: TextView by view(R.id.appointment_total_duration)
    private val appointmentTotalPrice: TextView by view(R.id.appointment_total_price)

    override fun getLayoutId() = R.layout.fragment_my_appointment_info_substance

    override fun getDrawableDividerId() = R.drawable.recycler_profile_line_divider_substance

    override fun getDepositAmountText() = formatPrice(appointment.currency, appointment.deposit)

    override fun getDiscountAmountText() = formatPrice(appointment.currency, appointment.discount)

    override fun initToolbar() {
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
    }

    override fun initContent(response: AppointmentModel) {
        super.initContent(response)
        appointmentTotalDuration.text = getString(R.string.TOTAL_APPOINTMENT_DURATION, response.duration)
        appointmentTotalPrice.text = formatPrice(response.currency, response.price)
    }

    companion object {

        fun newInstance(appointmentId: Int): SubstanceMyAppointmentInfoFragment {
            val fragment = SubstanceMyAppointmentInfoFragment()
            fragment.arguments = getArgumentsBundle(appointmentId)
            return fragment
        }
    }
}
