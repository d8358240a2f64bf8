/*
 * A user-info header for feed items that adds a popup menu whose entries depend on isMyFeed().
 * Clicks go to the base handler first. A click on the menu button then builds the visibility list
 * and shows the menu from menuResource, anchored to menuBtn.
 */
package com.ralvevex.app3682.view.feed.substance

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.annotation.LayoutRes
import androidx.annotation.MenuRes

import com.ralvevex.app3682.R
import com.ralvevex.app3682.util.showPopup
import com.ralvevex.app3682.view.feed.BaseFeedUserInfoView

import kotlin.jvm.JvmOverloads

class SubstanceFeedUserInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseFeedUserInfoView(context, attrs, defStyleAttr) {

    @LayoutRes
    override fun getLayoutId(): Int {
        return R.layout.feed_user_info_substance_layout
    }

    @MenuRes
    private val menuResource = R.menu.menu_item_feed_substance

    /**
     * Pairs each menu item id with its visibility. Report shows only when isMyFeed() is false,
     * while edit and delete show only when it is true. The third value is always null.
     */
    private fun menuItemsVisibility(): List<Triple<Int, Boolean, Any?>> {
        return listOf(
            Triple(R.id.menu_item_report, !isMyFeed(), null),
            Triple(R.id.menu_item_edit, isMyFeed(), null),
            Triple(R.id.menu_item_delete, isMyFeed(), null)
        )
    }

    /**
     * super.onClick runs before the id check, so the base handling also happens for menu-button
     * clicks.
     */
    override fun onClick(view: View) {
        super.onClick(view)
        when (view.id) {
            // menuBtn!! throws if the button reference is null when the click arrives.
            R.id.menu_button -> menuResource.showPopup(menuBtn!!, this, menuItemsVisibility())
        }
    }
}
