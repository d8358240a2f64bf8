/*
 * Gallery pager variant with its own violet layout, replacing the base action bar setup with a
 * single close button that navigates back.
 */
package com.ralvevex.app3682.fragment.gallery.pager

import android.view.View
import com.ralvevex.app3682.R
import com.ralvevex.app3682.model.gallery.albumfile.AlbumFile
import com.ralvevex.app3682.util.extension.android.view
import kotlin.jvm.JvmStatic

class GalleryPagerFragmentViolet: BaseGalleryPagerFragment() {

    companion object {
        @JvmStatic
        fun newInstance(items: List<AlbumFile>, pos: Int): GalleryPagerFragmentViolet {
            return GalleryPagerFragmentViolet().apply {
                arguments = createArguments(items, pos)
            }
        }
    }

    /**
     * Bound by the view delegate to the closeButton id, so that id must exist in the violet layout
     * returned by getLayoutId.
     */
    private val closeBtn: View by view(R.id.closeButton)

    override fun initActionBar() {
        closeBtn.setOnClickListener { menuController.navigationController.goBack() }
    }

    override fun getLayoutId(): Int = R.layout.fragment_gallery_item_pager_violet
}
