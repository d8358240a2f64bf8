/*
 * Category screen in the substance style: it pairs the base toolbar with a SubstanceToolbarLayout,
 * sends the title to that layout and names the substance layout to inflate.
 */
package com.ralvevex.app3682.fragment.booking.category

import android.os.Bundle
import android.view.View

import com.ralvevex.app3682.R
import com.ralvevex.app3682.util.extension.android.view
import com.ralvevex.app3682.util.initSubstanceToolbar
import com.ralvevex.app3682.view.substance.SubstanceToolbarLayout

import timber.log.Timber

class SubstanceBookingCategoryFragment : BaseBookingCategoryFragment() {
    companion object {
        fun newInstance(): SubstanceBookingCategoryFragment {
            return SubstanceBookingCategoryFragment()
        }
    }

    private val substanceToolbar: SubstanceToolbarLayout by view(R.id.substance_toolbar)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")

        // Runs after the base setup, so menuController and both toolbar views are ready.
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
    }

    override fun setToolbarTitle(title: String) {
        // The title goes to the substance layout rather than to the plain toolbar the base class
        // binds.
        substanceToolbar.setTitle(title)
    }

    override fun getLayoutRes(): Int {
        // Read by the base onCreateView, so this layout must contain every view id the base and
        // this class bind.
        return R.layout.fragment_booking_category_substance
    }
}
