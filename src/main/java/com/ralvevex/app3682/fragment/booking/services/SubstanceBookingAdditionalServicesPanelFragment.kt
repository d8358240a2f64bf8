/*
 * Shows the additional services of a booking category in a bottom sheet, as a horizontal list. A
 * caller creates the sheet with newInstance and hands over the services, category name and
 * description through setAdditions, which stores them in the arguments bundle. The caller also
 * registers the three listeners. onAttach takes the MenuController from the host activity, and
 * onViewCreated builds the list, reads the arguments, styles the next button and loads the
 * services. Item clicks go to the additional-service listener, the next button reports the
 * category name and description, and dismissing the sheet reports a collapse.
 */
package com.ralvevex.app3682.fragment.booking.services

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.model.booking.AdditionalService
import com.ralvevex.app3682.recycler.adapter.booking.service.additionalservice.AdditionalServiceAdapter
import com.ralvevex.app3682.recycler.decoration.HorizontalSpaceItemDecoration
import com.ralvevex.app3682.util.extension.android.castActivity
import com.ralvevex.app3682.util.extension.android.view
import com.ralvevex.app3682.util.stylefactory.substanceButtonBg
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import timber.log.Timber

class SubstanceBookingAdditionalServicesPanelFragment : BottomSheetDialogFragment() {

    private val additionalServicesRv: RecyclerView by view(R.id.recycler_additional_services)
    private val nextBtn: Button by view(R.id.next_button)
    /**
     * Assigned in onAttach, which the lifecycle runs before onViewCreated; the adapter and the
     * button background both read it there.
     */
    private lateinit var menuController: MenuController
    private lateinit var additionalRecyclerAdapter: AdditionalServiceAdapter
    private lateinit var onAdditionalServiceItemClickListener: OnAdditionalServiceItemClickListener
    /**
     * Read only when the next button is tapped, so the setter can be called late but must come
     * before the first tap, or the lateinit access throws.
     */
    private lateinit var onBookingServiceNextButtonClickListener: OnBookingServiceNextButtonClickListener
    /**
     * onDismiss reads this, so setOnPanelCollapsedListener must be called before the sheet can be
     * dismissed.
     */
    private lateinit var onPanelCollapsedListener: OnPanelCollapsedListener
    private lateinit var categoryName: String
    private lateinit var description: String

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Timber.d("onAttach")
        menuController = context.castActivity(MenuController::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_booking_additional_services_panel, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must run before the arguments are applied, because setAdditionalServices below needs the
        // adapter. onAdditionalServiceItemClickListener is read only when an item is clicked, so
        // setOnAdditionalServiceClickListener has to be called before the first click or the
        // lateinit access throws.
        initAdditionalRecyclerView()

        // Throws NullPointerException if setAdditions was not called first, since arguments or the
        // category name would be missing.
        categoryName = arguments?.getString(EXTRA_CATEGORY_NAME)!!
        // The description is optional and becomes an empty string when it is absent.
        description = arguments?.getString(EXTRA_DESCRIPTION) ?: ""
        nextBtn.background = substanceButtonBg(nextBtn.resources, menuController.brandGradient)
        nextBtn.setOnClickListener { onBookingServiceNextButtonClickListener.onBookingServiceNextButtonClicked(categoryName, description) }

        // The list is read again from arguments each time the view is created, so the services
        // come back after the view is recreated.
        val additionalServices: ArrayList<AdditionalService> = arguments!!.getParcelableArrayList(EXTRA_ADDITIONAL_SERVICES)
        additionalRecyclerAdapter.setAdditionalServices(additionalServices)
        // This runs after the list is set, so unSelectAll acts on the services just loaded.
        additionalRecyclerAdapter.unSelectAll()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The collapse listener hears about every dismissal, whether the user or the code closes
        // the sheet.
        onPanelCollapsedListener.onPanelCollapsed()
    }

    private fun initAdditionalRecyclerView() {
        additionalServicesRv.setHasFixedSize(true)
        // The list scrolls horizontally and is not reversed, so the first service is at the start
        // edge.
        additionalServicesRv.layoutManager = LinearLayoutManager(additionalServicesRv.context, LinearLayoutManager.HORIZONTAL, false)
        // The lambda reads the listener field when an item is clicked, not when the adapter is
        // built, so a listener registered later is still used.
        additionalRecyclerAdapter = AdditionalServiceAdapter(menuController) { additionalServiceId, isAdd ->
            onAdditionalServiceItemClickListener.onAdditionalServiceItemClick(additionalServiceId, isAdd)
        }
        additionalServicesRv.addItemDecoration(HorizontalSpaceItemDecoration(additionalServicesRv.context))
        additionalServicesRv.adapter = additionalRecyclerAdapter
    }

    fun setOnNextButtonClickListener(onBookingServiceNextButtonClickListener: OnBookingServiceNextButtonClickListener) {
        this.onBookingServiceNextButtonClickListener = onBookingServiceNextButtonClickListener
    }

    fun setOnAdditionalServiceClickListener(onAdditionalServiceItemClickListener: OnAdditionalServiceItemClickListener) {
        this.onAdditionalServiceItemClickListener = onAdditionalServiceItemClickListener
    }

    fun setOnPanelCollapsedListener(onPanelCollapsedListener: OnPanelCollapsedListener) {
        this.onPanelCollapsedListener = onPanelCollapsedListener
    }

    fun setAdditions(additionalServices: List<AdditionalService>, categoryName: String, description: String) {
        val args = Bundle()
        // The cast throws ClassCastException unless callers pass an ArrayList. Arguments also have
        // to be set before the fragment's state is saved.
        args.putParcelableArrayList(EXTRA_ADDITIONAL_SERVICES, additionalServices as ArrayList<AdditionalService>)
        args.putString(EXTRA_CATEGORY_NAME, categoryName)
        args.putString(EXTRA_DESCRIPTION, description)
        arguments = args
    }

    interface OnBookingServiceNextButtonClickListener {
        fun onBookingServiceNextButtonClicked(categoryName: String, description: String)
    }

    interface OnAdditionalServiceItemClickListener {

        fun onAdditionalServiceItemClick(additionalServiceId: Int, isAdd: Boolean)
    }

    interface OnPanelCollapsedListener {

        fun onPanelCollapsed()
    }

    companion object {

        val TAG: String = SubstanceBookingAdditionalServicesPanelFragment::class.java.simpleName

        private const val EXTRA_ADDITIONAL_SERVICES = "EXTRA_ADDITIONAL_SERVICES"
        private const val EXTRA_CATEGORY_NAME = "EXTRA_CATEGORY_NAME"
        private const val EXTRA_DESCRIPTION = "EXTRA_DESCRIPTION"

        /**
         * Returns a fragment with no arguments; setAdditions and the listener setters must be
         * called before it is shown.
         */
        fun newInstance(): SubstanceBookingAdditionalServicesPanelFragment {
            return SubstanceBookingAdditionalServicesPanelFragment()
        }
    }
}
