/*
 * A fullscreen gallery variant with its own layout, showing a CircleIndicator dot strip bound to
 * the pager over a dimmed backdrop.
 */
package com.ralvevex.app3682.activity.fullscreenimagegallery

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView

import androidx.viewpager.widget.PagerAdapter

import com.ralvevex.app3682.R
import com.ralvevex.app3682.model.file.geekFile.GeekFile
import com.ralvevex.app3682.util.extension.android.setVisible
import com.ralvevex.app3682.view.OnePageLimitViewPager

import me.relex.circleindicator.CircleIndicator

class EssentialFullscreenImageGalleryActivity : BaseFullscreenImageGalleryActivity() {

    override fun setupIndicator(pagerAdapter: PagerAdapter) {
        // With more than one item, the backdrop is shown and the CircleIndicator follows the
        // viewPager. Otherwise the backdrop is hidden.
        if (itemsCount > 1) {
            setVisible(findViewById<View>(R.id.dimIndicatorBackground), true)
            findViewById<CircleIndicator>(R.id.indicator).setViewPager(findViewById<OnePageLimitViewPager>(R.id.viewPager))
        } else {
            setVisible(findViewById<View>(R.id.dimIndicatorBackground), false)
        }

        findViewById<ImageView>(R.id.backButton).setOnClickListener { onBackPressed() }
        // Registering the indicator's data set observer on the adapter keeps its dot count in step
        // with the adapter's data changes.
        pagerAdapter.registerDataSetObserver(findViewById<CircleIndicator>(R.id.indicator)!!.dataSetObserver)
    }

    override val layoutId: Int
        get() = R.layout.activity_fullscreen_image_gallery_essential

    companion object {

        @JvmStatic
        fun createIntent(context: Context, files: List<GeekFile>, position: Int): Intent {
            return createIntent(context, files, position, EssentialFullscreenImageGalleryActivity::class.java)
        }
    }
}
