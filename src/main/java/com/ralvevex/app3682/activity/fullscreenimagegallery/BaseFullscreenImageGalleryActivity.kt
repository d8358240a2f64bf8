/*
 * Shows a list of GeekFile images full screen in a ViewPager and returns the last viewed position
 * as the activity result when the user leaves. The intent carries the files and a start position.
 * On a first launch on Lollipop or later, an ImageView holds the tapped image during the
 * shared-element enter transition, and the pager is revealed when that transition ends. Subclasses
 * supply the layout and a page indicator through setupIndicator and teardownIndicator.
 */
package com.ralvevex.app3682.activity.fullscreenimagegallery

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.transition.Transition
import android.view.View
import android.widget.ImageView

import androidx.annotation.LayoutRes
import androidx.core.app.ActivityOptionsCompat
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.base.BaseActivity
import com.ralvevex.app3682.adapter.FullScreenImageGalleryAdapter
import com.ralvevex.app3682.model.file.geekFile.GeekFile
import com.ralvevex.app3682.util.extension.isEmptyOrNullCollection
import com.ralvevex.app3682.util.extension.android.activity
import com.ralvevex.app3682.util.extension.android.setVisible
import com.ralvevex.app3682.util.extension.android.view
import com.ralvevex.app3682.util.listener.SimpleTransitionListener

import timber.log.Timber

abstract class BaseFullscreenImageGalleryActivity : BaseActivity(), ViewPager.OnPageChangeListener {

    @get:LayoutRes
    protected abstract val layoutId: Int

    protected open fun teardownIndicator() {
    }

    private lateinit var files: List<GeekFile>
    /**
     * Starts at the intent's position, follows each onPageSelected and is what onBackPressed
     * returns. Subclasses also read it to place their indicator.
     */
    protected var selectedItemPosition: Int = 0

    private val photoContainerIv: ImageView by view(R.id.photoContainer)

    private val viewPager: ViewPager by view(R.id.viewPager)
    private val backBtn: View by view(R.id.backButton)

    protected val itemsCount: Int
        get() = files.size

    @SuppressLint("NewApi")
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(layoutId)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Show the shared image until the enter transition ends, then swap to the pager
            setVisible(photoContainerIv, savedInstanceState == null)
            // When the activity is recreated (savedInstanceState non-null), the pager is visible
            // at once instead of waiting for the transition listener.
            setVisible(viewPager, savedInstanceState != null)

            window.sharedElementEnterTransition.addListener(object : SimpleTransitionListener() {
                override fun onTransitionEnd(transition: Transition) {
                    // Posting defers both visibility swaps to the views' message queues, so they
                    // run after the transition-end callback returns.
                    photoContainerIv.post { setVisible(photoContainerIv, false) }
                    viewPager.post { setVisible(viewPager, true) }
                }
            })
        } else {
            // Below Lollipop there is no shared-element transition, so the pager is shown
            // immediately.
            setVisible(photoContainerIv, false)
            setVisible(viewPager, true)
        }

        val args = intent.extras
        // Both the bundle and the file list are required, and a missing one throws here. A missing
        // position defaults to 0.
        this.files = args!!.getParcelableArrayList(FILES_EXTRA)!!
        selectedItemPosition = args.getInt(POSITION_EXTRA)

        if (!files.isEmptyOrNullCollection()) {
            // The intent's position must be a valid index into files.
            imageDownloader.downloadArtyGeekImage(photoContainerIv, files[selectedItemPosition].imageName, R.drawable.image_placeholder_black)
        }

        initAdapter()

        backBtn.setOnClickListener { onBackPressed() }
    }

    private fun initAdapter() {
        // Runs from onCreate and again on every configuration change, each time building a fresh
        // adapter and returning the pager to selectedItemPosition.
        val adapter = FullScreenImageGalleryAdapter(supportFragmentManager, files, this)
        viewPager.adapter = adapter
        viewPager.addOnPageChangeListener(this)
        viewPager.currentItem = selectedItemPosition

        // With a single file no indicator is set up.
        if (files.size > 1) {
            setupIndicator(adapter)
        }
    }

    abstract fun setupIndicator(pagerAdapter: PagerAdapter)

    final override fun onDestroy() {
        super.onDestroy()

        viewPager.removeOnPageChangeListener(this)
        // Lets subclasses detach their own pager listeners after this activity's listener is
        // removed.
        teardownIndicator()
    }

    final override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        initAdapter()
    }

    final override fun onPageScrollStateChanged(state: Int) {}

    final override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    final override fun onPageSelected(position: Int) {
        Timber.d("onPageSelected, position $position")
        // For example, swiping from page 2 to page 3 sets this to 3, which back then returns.
        selectedItemPosition = position
    }

    final override fun onBackPressed() {
        // Sends RESULT_OK with the on-screen page index under POSITION_EXTRA, then finishes. The
        // back button also routes here.
        val data = Intent()
        data.putExtra(POSITION_EXTRA, selectedItemPosition)
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    companion object {
        private const val FILES_EXTRA = "FILES_EXTRA"
        const val POSITION_EXTRA = "POSITION_EXTRA"

        @JvmStatic
        protected fun createIntent(
                context: Context,
                files: List<GeekFile>,
                position: Int,
                childClass: Class<out BaseFullscreenImageGalleryActivity>
        ): Intent {
            val intent = Intent(context, childClass)
            // putParcelableArrayListExtra needs an ArrayList, so the list is copied into one.
            intent.putParcelableArrayListExtra(FILES_EXTRA, ArrayList(files))
            intent.putExtra(POSITION_EXTRA, position)
            return intent
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        fun createActivityOptions(sharedImage: ImageView): Bundle? {
            // Pairs the tapped ImageView with the transition name from the string resource to
            // build scene-transition options.
            return ActivityOptionsCompat.makeSceneTransitionAnimation(sharedImage.activity,
                    sharedImage,
                    sharedImage.context.getString(R.string.transition_name_photo))
                    .toBundle()
        }
    }
}
