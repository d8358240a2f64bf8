/*
 * Blueberry-styled album list. It supplies its own layout and styles the toolbar together with the
 * status_bar view from that layout. Loading, paging and refresh are left to
 * BaseGalleryAlbumsFragment.
 */
package com.ralvevex.app3682.fragment.gallery.albums

import android.view.View
import com.ralvevex.app3682.R
import com.ralvevex.app3682.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app3682.util.extension.android.view
import kotlin.jvm.JvmStatic

class BlueberryGalleryAlbumsFragment : BaseGalleryAlbumsFragment() {

    val statusBar: View by view(R.id.status_bar)

    override fun initToolbar() {
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    override fun getLayoutId(): Int = R.layout.fragment_gallery_albums_blueberry

    companion object {

        @JvmStatic
        fun newInstance(): BlueberryGalleryAlbumsFragment {
            return BlueberryGalleryAlbumsFragment()
        }
    }
}
