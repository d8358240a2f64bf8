/*
 * Supplies the gallery screens with this theme's layouts, comment icon, plural and string
 * resources, video player colours and fragments by overriding the hooks of
 * AbstractGalleryTemplate. Each member returns either a fixed resource id or a newly built object.
 * The class keeps no state, so its members can be called in any order. Colours come either from
 * the brand colour of the passed BaseContract or from app colour resources read through the given
 * Context.
 */
package com.ralvevex.app3682.model.template.blueberry

import android.content.Context

import androidx.annotation.DrawableRes
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.base.BaseContract
import com.ralvevex.app3682.fragment.comments.BlueberryCommentsFragment
import com.ralvevex.app3682.fragment.gallery.albums.BlueberryGalleryAlbumsFragment
import com.ralvevex.app3682.fragment.gallery.items.BlueberryGalleryFilesFragment
import com.ralvevex.app3682.fragment.gallery.pager.GalleryPagerFragmentEssential
import com.ralvevex.app3682.model.gallery.Album
import com.ralvevex.app3682.model.gallery.albumfile.AlbumFile
import com.ralvevex.app3682.model.template.abstracttemplate.AbstractGalleryTemplate
import com.ralvevex.app3682.view.videoplayer.PlayerViewStyle

class BlueberryGalleryTemplate : AbstractGalleryTemplate() {

    override fun getGalleryItemRes() = R.layout.item_gallery_album_blueberry

    override fun getFileLayoutId() = R.layout.item_gallery_photo_blueberry

    @get:DrawableRes
    override val commentDrawable get() = R.drawable.ic_gallery_blueberry_comments

    @get:PluralsRes
    override val commentsString get() = R.plurals.COMMENT

    @get:PluralsRes
    override val likeString get() = R.plurals.LIKE

    @get:StringRes
    override val shareString get() = R.string.SHARE

    /**
     * Played progress uses the brand colour and buffered progress uses a fixed grey, so only the
     * played part follows the brand. The scrubber drawable is force-unwrapped, so a null result
     * from getDrawable throws a NullPointerException here and never reaches PlayerViewStyle.
     */
    override fun createVideoViewStyle(baseContract: BaseContract, context: Context): PlayerViewStyle {
        val playedColor = baseContract.brandColor
        val bufferedColor = ContextCompat.getColor(context, R.color.text_grey_500)
        val scrubberDrawable = ContextCompat.getDrawable(context, R.drawable.semi_transparent_time_bar_scrubber)!!
        return PlayerViewStyle(playedColor, bufferedColor, scrubberDrawable)
    }

    override fun createCommentsFragment(galleryItem: AlbumFile): BlueberryCommentsFragment {
        return BlueberryCommentsFragment.newInstance(galleryItem)
    }

    override fun createGalleryAlbumsFragment(): BlueberryGalleryAlbumsFragment {
        return BlueberryGalleryAlbumsFragment.newInstance()
    }

    override fun createGalleryFilesFragment(album: Album?): BlueberryGalleryFilesFragment {
        return BlueberryGalleryFilesFragment.newInstance(album)
    }

    /**
     * The other factories return this theme's own fragment classes, but the pager comes from the
     * shared GalleryPagerFragmentEssential. Both items and position are passed through unchanged.
     */
    override fun createGalleryPagerFragment(items: List<AlbumFile>, position: Int): GalleryPagerFragmentEssential {
        return GalleryPagerFragmentEssential.newInstance(items, position)
    }
}
