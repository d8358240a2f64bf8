/*
 * Violet user info header for a feed item: base click handling runs first, then a tap on the menu
 * button opens a popup inflated from the violet feed menu layout and anchored to that button.
 */
package com.ralvevex.app3682.view.feed.violet

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.ralvevex.app3682.R
import com.ralvevex.app3682.model.eventbus.feed.FeedDeleteEvent
import com.ralvevex.app3682.model.eventbus.feed.FeedEditEvent
import com.ralvevex.app3682.util.extension.android.view
import com.ralvevex.app3682.util.showPopupWindow
import com.ralvevex.app3682.view.feed.BaseFeedUserInfoView
import org.greenrobot.eventbus.EventBus

class VioletFeedUserInfoView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : BaseFeedUserInfoView(context, attrs, defStyleAttr) {

    private val threeDotsMenuView: View by view(R.id.menu_button)

    override fun onClick(view: View) {
        super.onClick(view)
        when (view.id) {
            R.id.menu_button -> showPopupWindow(threeDotsMenuView, View.inflate(context, R.layout.popup_menu_feed_violet, null), menuItemsVisibility())
        }
    }

    /**
     * Each Triple holds a menu item id, a flag and the action to run. The report flag is the
     * negation of the edit and delete flags, so for any feed either report alone or edit and
     * delete are flagged true. Edit and delete post events on the default EventBus rather than
     * acting here.
     */
    private fun menuItemsVisibility() = listOf(
            Triple(R.id.menu_item_report, !isMyFeed()) { menuController.navigationController.goFeedReport(feedModel.id) },
            Triple(R.id.menu_item_edit, isMyFeed()) { EventBus.getDefault().post(FeedEditEvent(feedModel)) },
            Triple(R.id.menu_item_delete, isMyFeed()) { EventBus.getDefault().post(FeedDeleteEvent(feedModel)) }
    )

    override fun getLayoutId() = R.layout.feed_user_info_violet_layout
}
