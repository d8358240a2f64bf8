/*
 * Shows one booking service with its image, duration and price, plus a list of extra services the
 * user can toggle, then opens the booking calendar. The service arrives in the arguments bundle
 * written by newInstance. onViewCreated builds the presenter, wires the list adapter to the
 * presenter's toggle handler and fills the views. The next button passes the service id, title,
 * description and the presenter's selected extra ids onward.
 */
package com.ralvevex.app3682.fragment.booking.additionalservices

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.base.fragment.BaseFragment
import com.ralvevex.app3682.model.booking.bookingservice.BookingService
import com.ralvevex.app3682.recycler.adapter.booking.service.additionalservice.AdditionalServiceAdapter
import com.ralvevex.app3682.recycler.decoration.VerticalSpaceItemDecoration
import com.ralvevex.app3682.util.initActionBar
import com.ralvevex.app3682.util.extension.android.setVisible
import com.ralvevex.app3682.util.extension.android.view
import com.ralvevex.app3682.util.stylefactory.substanceButtonBg
import timber.log.Timber

class VioletBookingAdditionalServicesFragment : BaseFragment(), BookingAdditionalServicesContract.View {

    /**
     * Set in onAttach by casting the host context, so the hosting activity must implement
     * MenuController or attaching throws ClassCastException.
     */
    lateinit private var menuController: MenuController
    /**
     * Assigned in onViewCreated; reading it earlier throws UninitializedPropertyAccessException.
     */
    override lateinit var presenter: BookingAdditionalServicesContract.Presenter

    private val toolbar: Toolbar by view(R.id.toolbar_main)
    private val titleTv: TextView by view(R.id.additional_service_title)
    private val imageView: ImageView by view(R.id.additional_service_image)
    private val placeholderIv: ImageView by view(R.id.placeholder)
    private val durationTv: TextView by view(R.id.booking_additional_service_duration)
    private val priceTv: TextView by view(R.id.booking_additional_service_price)
    private val additionalServicesRv: RecyclerView by view(R.id.recycler_additional_services)
    private val nextBtn: Button by view(R.id.next_button)

    /**
     * Created in initAdditionalRecyclerView, which must run before fillViews hands it the service
     * list.
     */
    private lateinit var additionalRecyclerAdapter: AdditionalServiceAdapter

    override fun isDrawerEnabled() = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        menuController = context as MenuController
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView")
        return inflater.inflate(R.layout.fragment_booking_additional_services_violet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        initActionBar(menuController, toolbar)
        // Both the arguments and the parcelable are forced non-null, so a fragment not built
        // through newInstance crashes here.
        val bookingService = this.arguments!!.getParcelable<BookingService>(EXTRA_BOOKING_SERVICE)!!

        // A fresh presenter is built every time the view is created, so ids toggled before the
        // view is recreated are not carried over.
        presenter = BookingAdditionalServicesPresenter(menuController, bookingService)

        initViews(bookingService)
        // Must come before fillViews, because fillViews uses the adapter created here.
        initAdditionalRecyclerView()
        fillViews(bookingService)
    }

    override fun onResume() {
        super.onResume()
        toolbar.title = ""
    }

    private fun initViews(bookingService: BookingService) {
        nextBtn.background = substanceButtonBg(nextBtn.resources, menuController.brandGradient)

        nextBtn.setOnClickListener {
            Timber.d("onNextButtonClick")
            // The presenter's list is read when the button is clicked, so it holds every toggle
            // made up to that point.
            menuController.navigationController.goBookingCalendar(presenter.serviceId,
                    bookingService.title,
                    bookingService.description,
                    presenter.additionalServiceIds)
        }
    }

    private fun initAdditionalRecyclerView() {
        additionalServicesRv.setHasFixedSize(true)

        additionalServicesRv.layoutManager =
                LinearLayoutManager(additionalServicesRv.context, LinearLayoutManager.VERTICAL, false)

        additionalRecyclerAdapter =
                AdditionalServiceAdapter(menuController, presenter::additionalServiceItemClick)
        val decorator = VerticalSpaceItemDecoration(additionalServicesRv.context)
        additionalServicesRv.addItemDecoration(decorator)

        additionalServicesRv.adapter = additionalRecyclerAdapter
    }

    private fun fillViews(bookingService: BookingService) {
        titleTv.text = bookingService.title

        // A null or empty image shows the placeholder, hides the image view and skips the
        // download.
        val hasImage = !bookingService.image.isNullOrEmpty()
        placeholderIv.setVisible(!hasImage)
        imageView.setVisible(hasImage)
        if (hasImage) {
            menuController.imageDownloader.downloadArtyGeekImage(imageView, bookingService.image)
        }

        durationTv.text = presenter.getFormattedDuration(bookingService.duration)

        priceTv.text = presenter.getFormattedPrice(bookingService.prices)


        additionalRecyclerAdapter.setAdditionalServices(bookingService.additionalServices)
    }

    companion object {
        val TAG: String = VioletBookingAdditionalServicesFragment::class.java.simpleName
        private const val EXTRA_BOOKING_SERVICE = "EXTRA_BOOKING_SERVICE"

        /**
         * Stores the service under EXTRA_BOOKING_SERVICE, the key onViewCreated reads back.
         */
        fun newInstance(bookingService: BookingService): VioletBookingAdditionalServicesFragment {
            val fragment = VioletBookingAdditionalServicesFragment()
            val args = Bundle()
            args.putParcelable(EXTRA_BOOKING_SERVICE, bookingService)
            fragment.arguments = args
            return fragment
        }
    }
}
