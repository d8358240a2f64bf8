/*
 * Renders a booking service row whose duration and price share one text view, with a horizontal
 * list of additional services and a next button in the brand colour. On each bind, the holder
 * first runs the base bind. It then rebuilds the nested list's adapter and spacing, and animates
 * the additional-service container open or shut from the selection flag. Finally it fills the text
 * and list and wires the button to return the bound service. Clicks on nested items go straight to
 * the listener passed to the constructor.
 */
package com.ralvevex.app3682.recycler.holder.booking.service

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.model.booking.bookingservice.BookingService
import com.ralvevex.app3682.recycler.adapter.booking.service.additionalservice.AdditionalServiceAdapter
import com.ralvevex.app3682.recycler.decoration.HorizontalSpaceItemDecoration
import com.ralvevex.app3682.util.colorizeButtons
import com.ralvevex.app3682.util.extension.android.setVisible

class BlueberryBookingServiceViewHolder(
        root: View,
        menuController: MenuController,
        private val onAdditionalServiceItemClickListener: (bookingServicePosition: Int, itemPosition: Boolean) -> Unit,
        private val onBookingServiceNextButtonClickListener: (BookingService) -> Unit
) : BaseBookingServiceViewHolder(root, menuController) {

    private val timePriceView = root.findViewById<TextView>(R.id.booking_service_time_price)
    private val additionalServicesContainer = root.findViewById<LinearLayout>(R.id.container_additional_services)
    private val recyclerAdditionalServices = root.findViewById<RecyclerView>(R.id.recycler_additional_services)
    private val nextBtn = root.findViewById<Button>(R.id.next_button)

    /**
     * Assigned a new adapter in initRecyclerView on every bind, and fillData reads it, so
     * initRecyclerView must run before fillData or the access throws.
     */
    private lateinit var recyclerAdapter: AdditionalServiceAdapter

    override fun bind(bookingService: BookingService, isSelected: Boolean) {
        super.bind(bookingService, isSelected)
        // Order matters here, because fillData uses the adapter this call creates.
        initRecyclerView(bookingService)
        initAdditionalServiceContainer(isSelected)
        fillData(bookingService)

        colorizeButtons(menuController.brandColor, nextBtn)

        // Re-set on every bind, so a recycled holder reports the service it now shows rather than
        // an earlier one.
        nextBtn.setOnClickListener {
            onBookingServiceNextButtonClickListener.invoke(bookingService)
        }
    }

    private fun getPriceDurationString(): String = "$formattedDuration/$formattedPrice"

    private fun fillData(bookingService: BookingService) {
        // With an empty price, only the duration appears; with duration D and price P, the text
        // reads "D/P".
        timePriceView.text = if (formattedPrice.isNotEmpty()) getPriceDurationString()
        else formattedDuration
        recyclerAdapter.setAdditionalServices(bookingService.additionalServices)
    }

    private fun initRecyclerView(bookingService: BookingService) {
        recyclerAdditionalServices.setHasFixedSize(true)
        recyclerAdditionalServices.layoutManager = LinearLayoutManager(recyclerAdditionalServices.context, LinearLayoutManager.HORIZONTAL, false)
        recyclerAdapter = AdditionalServiceAdapter(menuController, onAdditionalServiceItemClickListener)
        // Without this loop, each rebind of a recycled holder would stack another spacing
        // decoration and widen the gaps between items.
        while (recyclerAdditionalServices.itemDecorationCount > 0) recyclerAdditionalServices.removeItemDecorationAt(0)
        recyclerAdditionalServices.addItemDecoration(HorizontalSpaceItemDecoration(recyclerAdditionalServices.context))
        recyclerAdditionalServices.adapter = recyclerAdapter
        recyclerAdapter.setAdditionalServices(bookingService.additionalServices)
    }

    private fun initAdditionalServiceContainer(isSelected: Boolean) {
        // Scales to 1 when selected and to 0 otherwise. Visibility is applied in the start action,
        // so on hide the view changes visibility before the shrink plays.
        additionalServicesContainer.animate()
                .scaleY(if (isSelected) SHOW_SCALE_VALUE else HIDE_SCALE_VALUE)
                .withStartAction {
                    additionalServicesContainer.setVisible(isSelected)
                }
                .start()
    }

    companion object {
        private const val SHOW_SCALE_VALUE = 1.0f
        private const val HIDE_SCALE_VALUE = 0.0f
    }
}
