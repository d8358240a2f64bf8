/*
 * Adds the essential-style status bar and toolbar setup to the base category screen and sets the
 * title directly on the toolbar, while the layout is still left to subclasses.
 */
package com.ralvevex.app3682.fragment.booking.category

import android.os.Bundle
import android.view.View

import com.ralvevex.app3682.R
import com.ralvevex.app3682.util.extension.android.view
import com.ralvevex.app3682.util.initEssentialStyleToolbarAndStatusBar

import timber.log.Timber

abstract class BaseEssentialStyleBookingCategoryFragment : BaseBookingCategoryFragment() {
    private val statusBar: View by view(R.id.status_bar)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")

        // Runs after super, so menuController is already set and the bound views exist.
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    override fun setToolbarTitle(title: String) {
        toolbar.title = title
    }
}
