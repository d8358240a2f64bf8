/*
 * Variant of the single-item page holder that adds a CircleIndicator under the pager. Each
 * visibility hook calls the base first and then shows the indicator only when the pager is
 * visible. setupViewPager links the indicator only after the base has set the pager's adapter.
 */
package com.ralvevex.app3682.recycler.holder.page.itemsingle

import android.view.View

import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.util.extension.android.setVisible

import me.relex.circleindicator.CircleIndicator

class BlueberryItemSinglePageViewHolder(itemView: View, menuController: MenuController) :
    BaseItemSinglePageViewHolder(itemView, menuController) {

    private val pageIndicator: CircleIndicator = itemView.findViewById(R.id.pager_indicator)

    override fun hideAllImageViews() {
        super.hideAllImageViews()
        pageIndicator.setVisible(false)
    }

    override fun hideViewPager() {
        super.hideViewPager()
        pageIndicator.setVisible(false)
    }

    override fun hideImageView() {
        super.hideImageView()
        pageIndicator.setVisible(true)
    }

    override fun setupViewPager() {
        super.setupViewPager()
        pageIndicator.setViewPager(sectionPhotoVp)
    }

}
