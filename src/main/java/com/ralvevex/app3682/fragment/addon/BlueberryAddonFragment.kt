/*
 * Provides a concrete addon screen with its own layout and placeholder image, and styles the
 * toolbar and a status-bar view through a shared helper. newInstance stores the page id under the
 * key the base class reads in onViewCreated.
 */
package com.ralvevex.app3682.fragment.addon

import android.os.Bundle
import android.view.View
import com.ralvevex.app3682.R
import com.ralvevex.app3682.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app3682.util.extension.android.view
import kotlin.jvm.JvmStatic

class BlueberryAddonFragment : BaseAddonFragment() {

    private val statusBar by view<View>(R.id.status_bar)

    override fun setToolbarTitle(title: String) {
        toolbar.title = title
    }

    override fun initToolbar() {
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    override val defaultImage get() = R.drawable.ic_blueberry_placeholder

    override val layoutRes get() = R.layout.fragment_addon_blueberry

    companion object {
        @JvmStatic
        fun newInstance(pageId: Int) : BlueberryAddonFragment {
            val fragment = BlueberryAddonFragment()
            val args = Bundle()
            // The base class reads this entry with arguments!!, so creating the fragment any other
            // way fails in onViewCreated.
            args.putInt(PAGE_ID_EXTRA, pageId)
            fragment.arguments = args
            return fragment
        }
    }
}
