/*
 * Gallery pager fragment variant built from an album-file list and start position; it keeps the
 * base action bar setup and uses the standard item pager layout.
 */
package com.ralvevex.app3682.fragment.gallery.pager

import com.ralvevex.app3682.R
import com.ralvevex.app3682.model.gallery.albumfile.AlbumFile
import kotlin.jvm.JvmStatic

class GalleryPagerFragmentSubstance : BaseGalleryPagerFragment() {

    companion object {
        @JvmStatic
        fun newInstance(items: List<AlbumFile>, pos: Int): GalleryPagerFragmentSubstance {
            return GalleryPagerFragmentSubstance().apply {
                arguments = createArguments(items, pos)
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_gallery_item_pager
}
