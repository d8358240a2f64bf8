/*
 * Shows a bottom sheet that lists delivery providers and hands the one the user picks to a
 * callback. newInstance stores the list in the fragment arguments under one key and keeps the
 * callback in a field. onCreate takes the host activity as the MenuController. onViewCreated then
 * builds the RecyclerView with the lazily made adapter, fills it from the arguments, and makes the
 * close icon dismiss the sheet.
 */
package com.ralvevex.app3682.fragment.shop.finalize.deliveryprovider

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuActivity
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.model.settings.deliveryprovider.DeliveryProvider
import com.ralvevex.app3682.recycler.adapter.shop.finalize.delivery.DeliveryProviderRecyclerAdapter
import com.ralvevex.app3682.recycler.decoration.LineDividerItemDecorator
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import timber.log.Timber

class DeliveryProviderDialogFragment : BottomSheetDialogFragment() {

    /**
     * The adapter needs this value, so it must be set before recyclerAdapter is first read in
     * onViewCreated.
     */
    private lateinit var menuController: MenuController

    /**
     * Set by newInstance and not kept in arguments, so the host sets it again on a fragment that
     * the framework recreated.
     */
    lateinit var onSelectDeliveryProviderListener: (DeliveryProvider) -> Unit

    /**
     * Built on first use, which must come after onCreate has set menuController and after the
     * listener has been set.
     */
    val recyclerAdapter by lazy {
        DeliveryProviderRecyclerAdapter(menuController, onSelectDeliveryProviderListener)
    }

    companion object {
        /**
         * setUpFragment writes the list under this key and initRecycler reads it back, so the two
         * must use the same key.
         */
        private const val DELIVERY_PROVIDES_PREF = "DELIVERY_PROVIDES_PREF"

        val TAG: String = DeliveryProviderDialogFragment::class.java.simpleName

        fun newInstance(deliveryProviders: ArrayList<DeliveryProvider>,
                        listener: (DeliveryProvider) -> Unit):
                DeliveryProviderDialogFragment {
            val fragment = DeliveryProviderDialogFragment()
            fragment.setUpFragment(deliveryProviders, listener)
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws if the host activity is not a MenuActivity.
        menuController = activity as MenuActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_fragment_delivery_provider, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        initRecycler()
        requireView().findViewById<ImageView>(R.id.closeDialogIv).setOnClickListener {
            dismiss()
        }
    }

    private fun initRecycler() {
        // Arguments survive recreation, so the list comes back here even when the listener field
        // has not been set again.
        val deliveryProviders = arguments?.getParcelableArrayList<DeliveryProvider>(DELIVERY_PROVIDES_PREF)
        val layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).apply {
            this.layoutManager = layoutManager
            adapter = recyclerAdapter
            addItemDecoration(
                    LineDividerItemDecorator(ContextCompat.getDrawable(context, R.drawable.recycler_payment_methods_divider_violet)))
        }
        // Items are added only after the adapter is attached to the RecyclerView, and the list may
        // be null if no arguments were set.
        recyclerAdapter.addAll(deliveryProviders)
    }

    private fun setUpFragment(deliveryProviders: ArrayList<DeliveryProvider>,
                              onSelectDeliveryProviderListener: (DeliveryProvider) -> Unit) {
        // The listener is set before the arguments so that the fragment is complete once
        // newInstance returns it.
        this.onSelectDeliveryProviderListener = onSelectDeliveryProviderListener

        val arguments = Bundle()
        arguments.putParcelableArrayList(DELIVERY_PROVIDES_PREF, deliveryProviders)
        this.arguments = arguments
    }
}
