/*
 * Album list variant using the substance layout; its toolbar is set up by the shared substance
 * helper, which gets both the substance toolbar view and the base fragment's toolbar.
 */
package com.ralvevex.app3682.fragment.gallery.albums

import com.ralvevex.app3682.R
import com.ralvevex.app3682.util.extension.android.view
import com.ralvevex.app3682.util.initSubstanceToolbar
import com.ralvevex.app3682.view.substance.SubstanceToolbarLayout

class SubstanceGalleryAlbumsFragment : BaseGalleryAlbumsFragment() {

    val substanceToolbar: SubstanceToolbarLayout by view(R.id.substance_toolbar)

    companion object {

        @JvmStatic
        fun newInstance(): SubstanceGalleryAlbumsFragment {
            return SubstanceGalleryAlbumsFragment()
        }
    }

    override fun initToolbar() {
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
    }

    override fun getLayoutId() = R.layout.fragment_gallery_albums_substance
}
