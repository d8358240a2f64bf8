/*
 * Builds one fullscreen gallery page per file, picking the fragment kind from the file's
 * attachment type.
 */
package com.ralvevex.app3682.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.ralvevex.app3682.activity.base.BaseContract
import com.ralvevex.app3682.fragment.gallery.FullscreenGalleryImageFragment
import com.ralvevex.app3682.fragment.gallery.FullscreenGalleryVideoHostingFragment
import com.ralvevex.app3682.fragment.gallery.fullscreengalleryvideo.FullscreenGalleryVideoFragment
import com.ralvevex.app3682.model.file.ServerAttachmentType
import com.ralvevex.app3682.model.file.geekFile.GeekFile

class FullScreenImageGalleryAdapter(
        fragmentManager: FragmentManager,
        private val mFiles: List<GeekFile>,
        private val mBaseContract: BaseContract) : FragmentStatePagerAdapter(fragmentManager) {

    /**
     * VIDEO gets a player fragment built from the whole file. YOUTUBE and YOUKU get a hosting
     * fragment built from the url and type. Every other type is shown as an image by name. The url
     * or image name that a branch uses must be non-null, or the !! throws.
     */
    override fun getItem(position: Int): Fragment {
        val file = mFiles[position]
        return when (file.type) {
            ServerAttachmentType.VIDEO -> FullscreenGalleryVideoFragment.newInstance(file)
            ServerAttachmentType.YOUTUBE,
            ServerAttachmentType.YOUKU -> FullscreenGalleryVideoHostingFragment.newInstance(file.url!!, file.type)
            else -> FullscreenGalleryImageFragment.newInstance(file.imageName!!)
        }
    }

    override fun getCount() = mFiles.size

}
