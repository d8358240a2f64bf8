/*
 * Shared base for section holders that show a section's attachments either as one image or as a
 * swipeable pager. initSectionPhotos converts the attachments to files and then picks one of three
 * layouts. With none, both views are hidden. With one, the file loads into the single image and
 * the play button shows for video. With several, the pager is filled. Subclasses extend the hide
 * and setup hooks, which are CallSuper so the base visibility changes still run, and every tap
 * opens the full-screen gallery with the current files.
 */
package com.ralvevex.app3682.recycler.holder.page.itemsingle

import android.view.View
import android.widget.ImageView

import androidx.annotation.CallSuper
import androidx.viewpager.widget.ViewPager

import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.adapter.PhotosAdapter
import com.ralvevex.app3682.model.adapter.ToGeekFileConverter
import com.ralvevex.app3682.model.addon.TabSectionsItem
import com.ralvevex.app3682.model.file.geekFile.GeekFile
import com.ralvevex.app3682.model.file.geekFile.isVideoFile
import com.ralvevex.app3682.recycler.holder.page.BaseSectionViewHolder
import com.ralvevex.app3682.util.extension.android.setVisible

abstract class BaseItemSinglePageViewHolder(
    itemView: View,
    menuController: MenuController
) : BaseSectionViewHolder(itemView, menuController), PhotosAdapter.OnPhotoClickedListener {

    private val singleIv: ImageView = itemView.findViewById(R.id.single_image_view)
    protected val sectionPhotoVp: ViewPager = itemView.findViewById<ViewPager>(R.id.section_photos_view_pager)!!
    private val playBtn: ImageView = itemView.findViewById(R.id.play_btn)

    /**
     * Replaced on each initSectionPhotos call; the click lambdas read this field when tapped, so
     * they use the latest section's files, not the files present when the listener was set.
     */
    protected var files: ArrayList<GeekFile> = ArrayList()

    init {
        singleIv.setOnClickListener {
            // Position 0 is right here because the single image is shown only when files holds
            // exactly one entry.
            menuController.navigationController.goFullScreenGallery(singleIv, files, 0)
        }
    }

    override fun initSectionPhotos(sectionItem: TabSectionsItem) {
        files = ToGeekFileConverter().convert(sectionItem.attachments)
        // Hidden first so a recycled holder that last showed a video does not keep its button;
        // only the one-file branch turns it back on.
        playBtn.setVisible(false)
        if (files.isNotEmpty()) {
            if (files.size == 1) {
                hideViewPager()
                val file = files.first()

                menuController.imageDownloader
                    .downloadArtyGeekImage(singleIv, file.imageName)
                playBtn.setVisible(file.isVideoFile())
            } else {
                hideImageView()
                setupViewPager()
            }
        } else {
            hideAllImageViews()
        }
    }

    @CallSuper
    protected open fun hideAllImageViews() {
        singleIv.setVisible(false)
        sectionPhotoVp.setVisible(false)
    }

    @CallSuper
    protected open fun hideViewPager() {
        singleIv.setVisible(true)
        sectionPhotoVp.setVisible(false)
    }

    @CallSuper
    protected open fun hideImageView() {
        singleIv.setVisible(false)
        sectionPhotoVp.setVisible(true)
    }

    @CallSuper
    protected open fun setupViewPager() {
        sectionPhotoVp.apply {
            // This holder is passed as the photo click listener, so taps on pager pages arrive in
            // onPhotoClicked with their position.
            val adapter = PhotosAdapter(this, files, this@BaseItemSinglePageViewHolder, menuController)
            sectionPhotoVp.adapter = adapter
            // Resets to the first page so a recycled pager does not open on the previous section's
            // index.
            currentItem = 0
            setOnClickListener {
                menuController.navigationController
                    .goFullScreenGallery(null, files, sectionPhotoVp.currentItem)
            }
            adapter.showPlayButtonAnimation()
        }
    }

    override fun onPhotoClicked(sharedImage: ImageView, position: Int) {
        menuController.navigationController.goFullScreenGallery(sharedImage, files, position)
    }

}
