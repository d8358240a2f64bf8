/*
 * Gives the gallery its Substance look. It builds the album list, the files of one album, a pager
 * opened at a chosen item and the comments for one file. It also supplies the album and file tile
 * layouts and the video player style. The comments, like and share label properties return null,
 * so this template supplies no label strings for them, but it still provides a comment icon.
 */
package com.ralvevex.app3682.model.template.substance

import android.content.Context

import androidx.core.content.ContextCompat

import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.base.BaseContract
import com.ralvevex.app3682.fragment.comments.SubstanceCommentsFragment
import com.ralvevex.app3682.fragment.gallery.albums.SubstanceGalleryAlbumsFragment
import com.ralvevex.app3682.fragment.gallery.items.SubstanceGalleryFilesFragment
import com.ralvevex.app3682.fragment.gallery.pager.GalleryPagerFragmentSubstance
import com.ralvevex.app3682.model.gallery.Album
import com.ralvevex.app3682.model.gallery.albumfile.AlbumFile
import com.ralvevex.app3682.model.template.abstracttemplate.AbstractGalleryTemplate
import com.ralvevex.app3682.view.videoplayer.PlayerViewStyle

class SubstanceGalleryTemplate : AbstractGalleryTemplate() {

    override fun createVideoViewStyle(baseContract: BaseContract, context: Context): PlayerViewStyle =
            PlayerViewStyle(baseContract.brandColor,
                    ContextCompat.getColor(context, R.color.text_grey_500),
                    ContextCompat.getDrawable(context, R.drawable.semi_transparent_time_bar_scrubber)!!)

    override fun createGalleryAlbumsFragment(): SubstanceGalleryAlbumsFragment =
            SubstanceGalleryAlbumsFragment.newInstance()

    override fun createCommentsFragment(galleryItem: AlbumFile): SubstanceCommentsFragment =
            SubstanceCommentsFragment.newInstance(galleryItem)

    /**
     * The album is nullable and is forwarded unchanged, so what a null album shows is decided by
     * the fragment.
     */
    override fun createGalleryFilesFragment(album: Album?): SubstanceGalleryFilesFragment =
            SubstanceGalleryFilesFragment.newInstance(album)

    /**
     * The whole list is passed along with a position, so the pager can open at that item.
     */
    override fun createGalleryPagerFragment(items: List<AlbumFile>, position: Int): GalleryPagerFragmentSubstance =
            GalleryPagerFragmentSubstance.newInstance(items, position)

    override fun getFileLayoutId(): Int = R.layout.item_gallery_photo_substance

    /**
     * Null rather than a string id, meaning this template provides no comments label text.
     */
    override val commentsString: Int? get() = null

    override val likeString: Int? get() = null

    override val shareString: Int? get() = null

    override val commentDrawable: Int get() = R.drawable.ic_gallery_substance_comments

    override fun getGalleryItemRes(): Int = R.layout.item_gallery_album_substance
}
