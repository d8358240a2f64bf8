/*
 * Specializes the base addon screen for the substance variant. It supplies its own layout and
 * placeholder drawable, and it sends title updates and toolbar setup to the SubstanceToolbarLayout
 * found in that layout.
 */
package com.ralvevex.app3682.fragment.addon

import android.os.Bundle
import com.ralvevex.app3682.R
import com.ralvevex.app3682.util.extension.android.view
import com.ralvevex.app3682.util.initSubstanceToolbar
import com.ralvevex.app3682.view.substance.SubstanceToolbarLayout

class SubstanceAddonFragment : BaseAddonFragment() {

    companion object {
        @JvmStatic
        fun newInstance(pageId: Int) = SubstanceAddonFragment().apply {
            // The page id reaches the fragment only through its arguments, under the PAGE_ID_EXTRA
            // key.
            arguments = Bundle().apply { putInt(PAGE_ID_EXTRA, pageId) }
        }
    }

    private val substanceToolbar: SubstanceToolbarLayout by view(R.id.substance_toolbar)

    override fun setToolbarTitle(title: String) {
        substanceToolbar.setTitle(title)
    }

    override fun initToolbar() {
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
    }

    override val defaultImage: Int
        get() = R.drawable.ic_substance_placeholder

    override val layoutRes: Int
        get() = R.layout.fragment_addon_substance
}
