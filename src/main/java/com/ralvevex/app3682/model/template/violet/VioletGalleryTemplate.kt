/*
 * Supplies the violet look of the gallery. It provides resource ids for the like, comment and
 * share labels, the row layouts and the comment icon. It also builds a brand-colored video player
 * style and the albums, files, pager and comments fragments. The fragments take an optional album
 * for the file list, and a file list plus an index for the pager.
 */
package com.ralvevex.app3682.model.template.violet

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.base.BaseContract
import com.ralvevex.app3682.fragment.comments.VioletCommentsFragment
import com.ralvevex.app3682.fragment.gallery.albums.VioletGalleryAlbumsFragment
import com.ralvevex.app3682.fragment.gallery.items.VioletGalleryFilesFragment
import com.ralvevex.app3682.fragment.gallery.pager.GalleryPagerFragmentViolet
import com.ralvevex.app3682.model.gallery.Album
import com.ralvevex.app3682.model.gallery.albumfile.AlbumFile
import com.ralvevex.app3682.model.template.abstracttemplate.AbstractGalleryTemplate
import com.ralvevex.app3682.view.videoplayer.PlayerViewStyle

class VioletGalleryTemplate : AbstractGalleryTemplate() {

    /**
     * likeString and commentsString are plurals resources, so callers must resolve them with a
     * quantity, for example getQuantityString(id, 3, 3). shareString is a plain string resource.
     */
    override val likeString: Int get() {
        return R.plurals.LIKE
    }

    override val commentsString: Int get() {
        return R.plurals.COMMENT
    }

    override val shareString: Int get() {
        return R.string.SHARE
    }

    @LayoutRes override fun getFileLayoutId(): Int {
        return R.layout.item_gallery_photo_violet
    }

    @get:DrawableRes override val commentDrawable: Int get() {
        return R.drawable.ic_gallery_blueberry_comments
    }

    @LayoutRes override fun getGalleryItemRes(): Int {
        return R.layout.item_gallery_album_violet
    }

    override fun createGalleryAlbumsFragment(): VioletGalleryAlbumsFragment {
        return VioletGalleryAlbumsFragment.newInstance()
    }

    /**
     * album may be null and is passed through unchecked; this template picks no default album.
     */
    override fun createGalleryFilesFragment(album: Album?): VioletGalleryFilesFragment {
        return VioletGalleryFilesFragment.newInstance(album)
    }

    /**
     * Builds the same style as VioletFeedTemplate.getVideoViewStyle: brandColor in both slots, and
     * a scrubber drawable whose absence throws through the !!.
     */
    override fun createVideoViewStyle(baseContract: BaseContract, context: Context): PlayerViewStyle {
        return PlayerViewStyle(
                baseContract.brandColor,
                baseContract.brandColor,
                ContextCompat.getDrawable(context, R.drawable.outline_time_bar_scrubber)!!
        )
    }

    /**
     * position is an index into items and is forwarded without a range check. A value outside 0
     * until items.size reaches the pager unchanged.
     */
    override fun createGalleryPagerFragment(items: List<AlbumFile>, position: Int): GalleryPagerFragmentViolet {
        return GalleryPagerFragmentViolet.newInstance(items, position)
    }

    override fun createCommentsFragment(galleryItem: AlbumFile): VioletCommentsFragment {
        return VioletCommentsFragment.newInstance(galleryItem)
    }
}
