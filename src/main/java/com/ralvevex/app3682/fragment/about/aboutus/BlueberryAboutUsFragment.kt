/*
 * Blueberry variant of the about-us screen. It binds its own views after inflation, fills the
 * logo, cover and name from the received details, and shows a coloured open/closed status. Every
 * lateinit view is assigned in onViewInflated, so any override that touches one before that throws
 * UninitializedPropertyAccessException. The app bar offset listener shrinks the logo as the bar
 * collapses and allows swipe-to-refresh only when the bar is fully expanded.
 */
package com.ralvevex.app3682.fragment.about.aboutus

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.ralvevex.app3682.R
import com.ralvevex.app3682.model.about.appdetailsmodel.AppDetailsModel
import com.ralvevex.app3682.model.about.shopschedule.ShopSchedule
import com.ralvevex.app3682.model.tool.isOpenNow
import com.ralvevex.app3682.util.initCollapsingToolbar
import com.ralvevex.app3682.util.extension.android.setVisible
import com.google.android.material.appbar.AppBarLayout

class BlueberryAboutUsFragment : BaseAboutUsFragment() {

    companion object {
        /**
         * The app bar offset is 0 when expanded and grows more negative as the bar collapses.
         * Below this value the logo is hidden.
         */
        private const val PROFILE_ANIMATION_OFFSET = -100

        fun newInstance(appId: Int) =
                BlueberryAboutUsFragment().apply {
                    // The arguments bundle is built by the base fragment from appId.
                    arguments = BaseAboutUsFragment.getArgumentsBundle(appId)
                }
    }

    private lateinit var toolbar: Toolbar
    private lateinit var appBackgroundView: ImageView
    private lateinit var appLogoView: ImageView
    private lateinit var appNameView: TextView
    private lateinit var businessTermsContainer: LinearLayout
    private lateinit var timetableLabelsContainer: FrameLayout
    private lateinit var appBar: AppBarLayout

    /**
     * Records the logo's current scale state, so an animation starts only when the offset crosses
     * the threshold, not on every callback.
     */
    private var isPhotoHidden = false

    override fun getLayoutResId(): Int = R.layout.fragment_blueberry_about_us

    override fun onViewInflated(root: View) {
        toolbar = root.findViewById(R.id.toolbar)
        appBackgroundView = root.findViewById(R.id.app_background_iv)
        appLogoView = root.findViewById(R.id.app_logo_iv)
        appNameView = root.findViewById(R.id.app_name_tv)
        appBar = root.findViewById(R.id.appbar)
        businessTermsContainer = root.findViewById(R.id.business_terms_container)
        timetableLabelsContainer = root.findViewById(R.id.timetable_labels_container)
        // Registers this fragment, which is the contract's OnOffsetChangedListener, so
        // onOffsetChanged fires while the bar scrolls.
        appBar.addOnOffsetChangedListener(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initCollapsingToolbar(menuController, toolbarLayout, toolbar)
    }

    override fun onStart() {
        super.onStart()
        // Cleared on each start, so the next offset below the threshold runs the hide animation
        // again.
        isPhotoHidden = false
    }

    override fun setTitle(title: String) {
        toolbar.title = title
    }

    override fun initAppName(name: String) {
        appNameView.text = name
    }

    override fun hideBusinessTerms() {
        businessTermsContainer.setVisible(false)
    }

    override fun onAppDetailsReceived(appDetails: AppDetailsModel) {
        val imageDownloader = menuController.imageDownloader
        imageDownloader.downloadArtyGeekImage(appLogoView, appDetails.imageIconName, R.drawable.round_image_placeholder)

        val photoCover = appDetails.coverPhoto
        // A null or empty cover uses a static background resource instead of downloading an image.
        if (photoCover.isNullOrEmpty()) appBackgroundView.setBackgroundResource(R.drawable.about_logo_background)
        else imageDownloader.downloadArtyGeekImage(appBackgroundView, photoCover, R.drawable.image_placeholder)

        val hasSchedule = appDetails.dailySchedules.isNotEmpty()
        // The timetable labels are shown only when at least one daily schedule exists.
        timetableLabelsContainer.setVisible(hasSchedule)
    }

    override fun initStatusView(shopSchedule: ShopSchedule) {
        statusTv.setVisible(true)
        // Open or closed is evaluated with the time offset stored in the app config.
        val isOpenNow = shopSchedule.isOpenNow(menuController.appConfigStorage.timeOffset)
        if (isOpenNow) {
            statusTv.setText(R.string.OPEN_NOW)
            statusTv.setTextColor(ContextCompat.getColor(statusTv.context, R.color.free_color))
        } else {
            statusTv.setText(R.string.CLOSED_NOW)
            statusTv.setTextColor(ContextCompat.getColor(statusTv.context, R.color.text_red_accent))
        }
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout, offset: Int) {
        // Pull-to-refresh is enabled only at offset 0, so a pull is not taken while the bar is
        // partly collapsed.
        swipeRefreshView.isEnabled = offset == 0
        // Example: an offset of -150 with the logo visible scales it to 0. Scrolling back to -100
        // or higher scales it to 1. The flag keeps each animation from restarting on every offset
        // callback.
        if (offset < PROFILE_ANIMATION_OFFSET && !isPhotoHidden) {
            appLogoView.animate().scaleX(0.0f).scaleY(0.0f).start()
            isPhotoHidden = true
        } else if (offset >= PROFILE_ANIMATION_OFFSET && isPhotoHidden) {
            appLogoView.animate().scaleX(1.0f).scaleY(1.0f).start()
            isPhotoHidden = false
        }
    }
}
