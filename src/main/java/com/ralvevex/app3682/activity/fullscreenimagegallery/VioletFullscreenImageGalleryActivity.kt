/*
 * A fullscreen gallery variant whose page indicator is a MagicIndicator driven by a
 * DrawablePagerNavigator with a tinted thumb. setupIndicator gives the navigator the item count
 * and start position, and it delays a UI sync until the indicator's first layout. It also attaches
 * a listener that forwards every pager event to the indicator. teardownIndicator, called from the
 * base onDestroy, detaches that listener.
 */
package com.ralvevex.app3682.activity.fullscreenimagegallery

import android.content.Context
import android.content.Intent
import android.view.ViewTreeObserver

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.ralvevex.app3682.R
import com.ralvevex.app3682.model.file.geekFile.GeekFile
import com.ralvevex.app3682.view.DrawablePagerNavigator
import com.duolingo.open.rtlviewpager.RtlViewPager

import net.lucode.hackware.magicindicator.MagicIndicator

class VioletFullscreenImageGalleryActivity : BaseFullscreenImageGalleryActivity() {

    override val layoutId: Int
        get() = R.layout.activity_fullscreen_image_gallery_violet

    override fun setupIndicator(pagerAdapter: PagerAdapter) {
        val thumb = ContextCompat.getDrawable(this, R.drawable.page_indicator_thumb)
        // mutate gives this drawable its own state, so tinting it leaves other users of the same
        // resource unchanged.
        thumb!!.mutate()
        val wrappedThumb = DrawableCompat.wrap(thumb)
        DrawableCompat.setTint(wrappedThumb, ContextCompat.getColor(this, R.color.battleship_grey_text))

        val indicator = findViewById<MagicIndicator>(R.id.indicator)

        val navigator = DrawablePagerNavigator(this, wrappedThumb)
        navigator.setItemsCount(itemsCount)
        // Starts the thumb at the opening page so it matches the pager's initial currentItem.
        navigator.setPosition(selectedItemPosition)
        indicator.setNavigator(navigator)

        indicator.viewTreeObserver.addOnGlobalLayoutListener(updateThumbPositionListener)

        findViewById<RtlViewPager>(R.id.viewPager).addOnPageChangeListener(onPageChangedListener)
    }

    private val updateThumbPositionListener = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // The listener removes itself first, so the sync runs only once, after the first
            // layout pass has given the indicator its size.
            findViewById<MagicIndicator>(R.id.indicator).viewTreeObserver.removeOnGlobalLayoutListener(this)
            (findViewById<MagicIndicator>(R.id.indicator).navigator as DrawablePagerNavigator).syncUi()
        }
    }

    private val onPageChangedListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            // Each callback is passed on unchanged, so the indicator tracks swipes in progress as
            // well as settled pages.
            findViewById<MagicIndicator>(R.id.indicator).onPageScrolled(position, positionOffset, positionOffsetPixels)
        }

        override fun onPageSelected(position: Int) {
            findViewById<MagicIndicator>(R.id.indicator).onPageSelected(position)
        }

        override fun onPageScrollStateChanged(state: Int) {
            findViewById<MagicIndicator>(R.id.indicator).onPageScrollStateChanged(state)
        }
    }

    override fun teardownIndicator() {
        // This must remove the same listener instance that setupIndicator added, or that listener
        // stays attached to the pager.
        findViewById<RtlViewPager>(R.id.viewPager).removeOnPageChangeListener(onPageChangedListener)
    }

    companion object {

        @JvmStatic
        fun createIntent(context: Context, files: List<GeekFile>, position: Int): Intent {
            return createIntent(context, files, position, VioletFullscreenImageGalleryActivity::class.java)
        }
    }
}
