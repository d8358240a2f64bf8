/*
 * Substance variant of the about-us screen. It binds its toolbar, title layout and timetable card,
 * tints the business-terms text and its start drawable with the brand colour, and sets up the
 * substance toolbar. Received details fill in the title layout's location and image and toggle the
 * timetable card. The status shows open or closed text without recolouring it, and app bar offsets
 * are ignored.
 */
package com.ralvevex.app3682.fragment.about.aboutus

import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import com.ralvevex.app3682.R
import com.ralvevex.app3682.model.about.appdetailsmodel.AppDetailsModel
import com.ralvevex.app3682.model.about.shopschedule.ShopSchedule
import com.ralvevex.app3682.model.tool.isOpenNow
import com.ralvevex.app3682.util.initSubstanceToolbar
import com.ralvevex.app3682.util.extension.android.colorizeDrawable
import com.ralvevex.app3682.util.extension.android.setVisible
import com.ralvevex.app3682.view.substance.SubstanceTitleLayout
import com.ralvevex.app3682.view.substance.SubstanceToolbarLayout
import com.google.android.material.appbar.AppBarLayout

class SubstanceAboutUsFragment : BaseAboutUsFragment() {

    companion object {
        fun newInstance(appId: Int) =
                SubstanceAboutUsFragment().apply {
                    arguments = BaseAboutUsFragment.getArgumentsBundle(appId)
                }
    }

    private lateinit var toolbar: Toolbar
    private lateinit var titleLayout: SubstanceTitleLayout
    private lateinit var timetableContainer: CardView

    override fun getLayoutResId(): Int = R.layout.fragment_substance_about_us

    override fun onViewInflated(root: View) {
        toolbar = root.findViewById(R.id.toolbar)
        titleLayout = root.findViewById(R.id.substance_title_layout)
        timetableContainer = root.findViewById(R.id.timetable_container)
        businessTermsTv.setTextColor(menuController.brandColor)
        // Index 0 of compoundDrawablesRelative is the start drawable. It is tinted to match the
        // brand-coloured text.
        val firstDrawable = businessTermsTv.compoundDrawablesRelative[0]
        firstDrawable.colorizeDrawable(menuController.brandColor)
        val substanceToolbar = root.findViewById<SubstanceToolbarLayout>(R.id.substance_toolbar)
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
    }

    override fun setTitle(title: String) {
        toolbar.title = title
    }

    override fun initAppName(name: String) {
        titleLayout.setTitle(name)
    }

    override fun hideBusinessTerms() {
        businessTermsTv.setVisible(false)
    }

    override fun onAppDetailsReceived(appDetails: AppDetailsModel) {
        // Only the first location's address is shown. With no locations, no address is set.
        appDetails.locations.firstOrNull()?.let { titleLayout.setLocation(it.address) }
        val imageDownloader = menuController.imageDownloader
        // The title layout's image is loaded from imageName, with the generic placeholder shown
        // until it arrives.
        imageDownloader.downloadArtyGeekImage(titleLayout.getImageView(), appDetails.imageName, R.drawable.image_placeholder)
        val hasSchedule = appDetails.dailySchedules.isNotEmpty()
        // The timetable card is shown only when at least one daily schedule exists.
        timetableContainer.setVisible(hasSchedule)
    }

    override fun initStatusView(shopSchedule: ShopSchedule) {
        statusTv.setVisible(true)
        val isOpenNow = shopSchedule.isOpenNow(menuController.appConfigStorage.timeOffset)
        // Only the text is set here; no status colour is applied, unlike the Blueberry variant.
        val statusText = if (isOpenNow) R.string.OPEN_NOW else R.string.CLOSED_NOW
        statusTv.setText(statusText)
    }

    /**
     * Required by the contract's OnOffsetChangedListener. This variant reacts to no offset change,
     * and it does not register itself with an app bar anywhere in this class.
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout, offset: Int) {}
}
