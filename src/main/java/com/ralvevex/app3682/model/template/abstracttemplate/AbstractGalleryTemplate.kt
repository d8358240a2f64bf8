/*
 * Declares the gallery template contract: text and icon resources for the share, like and comment
 * controls, the item and file layouts, and factories for the albums, album files, pager and
 * comments fragments and the video player style. The pager is built from a list of AlbumFile items
 * and a position within that list. Comments are opened for a single AlbumFile.
 */
package com.ralvevex.app3682.model.template.abstracttemplate

import android.content.Context

import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

import com.ralvevex.app3682.activity.base.BaseContract
import com.ralvevex.app3682.fragment.comments.BaseCommentsFragment
import com.ralvevex.app3682.fragment.gallery.items.BaseGalleryFilesFragment
import com.ralvevex.app3682.fragment.gallery.pager.BaseGalleryPagerFragment
import com.ralvevex.app3682.model.gallery.Album
import com.ralvevex.app3682.model.gallery.albumfile.AlbumFile
import com.ralvevex.app3682.view.videoplayer.PlayerViewStyle

abstract class AbstractGalleryTemplate {

    /**
     * Share, like and comments text ids are nullable, so callers must handle a template that
     * returns null; commentDrawable is a non-null Int.
     */
    @get:StringRes
    abstract val shareString: Int?

    @get:PluralsRes
    abstract val likeString: Int?

    @get:DrawableRes
    abstract val commentDrawable: Int

    @get:PluralsRes
    abstract val commentsString: Int?

    @LayoutRes
    abstract fun getGalleryItemRes(): Int

    @LayoutRes
    abstract fun getFileLayoutId(): Int

    abstract fun createGalleryAlbumsFragment(): Fragment

    abstract fun createGalleryFilesFragment(album: Album?): BaseGalleryFilesFragment

    abstract fun createGalleryPagerFragment(items: List<AlbumFile>, position: Int): BaseGalleryPagerFragment

    abstract fun createCommentsFragment(galleryItem: AlbumFile): BaseCommentsFragment

    abstract fun createVideoViewStyle(baseContract: BaseContract, context: Context): PlayerViewStyle
}
