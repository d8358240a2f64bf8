/*
 * Builds the header strip of a feed post, showing the author's avatar, name, creation date and a
 * pin marker, and handles clicks on those views and on popup-menu items. The constructor inflates
 * the subclass's layout before the property initializers look the child views up, then attaches
 * click listeners. Callers must call withMenuController before bindModel, because binding and the
 * handlers read both menuController and the bound feedModel. A chosen menu item either navigates
 * to a report screen or posts an edit or delete event on the default EventBus.
 */
package com.ralvevex.app3682.view.feed

import android.content.Context
import android.util.AttributeSet
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes

import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.model.eventbus.feed.FeedDeleteEvent
import com.ralvevex.app3682.model.eventbus.feed.FeedEditEvent
import com.ralvevex.app3682.model.feed.FeedModel
import com.ralvevex.app3682.util.getFullSpaceDateTime
import com.ralvevex.app3682.util.extension.android.setVisible
import com.ralvevex.app3682.util.extension.model.feed.isClient
import com.ralvevex.app3682.util.extension.model.feed.userImageName
import com.ralvevex.app3682.util.extension.model.feed.userName

import org.greenrobot.eventbus.EventBus

abstract class BaseFeedUserInfoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : RelativeLayout(context, attrs, defStyleAttr), View.OnClickListener, PopupMenu.OnMenuItemClickListener {

    // The layout has to be inflated before the views below are looked up
    init {
        // getLayoutId runs during construction, before a subclass's own properties are
        // initialized, so an override must return a constant.
        inflate(context, getLayoutId(), this)
    }

    /**
     * These initializers run after the inflating init block, in declaration order; a missing id
     * yields null for a non-null type and fails construction.
     */
    protected val pinIv : ImageView = findViewById(R.id.pin)
    protected val userLogoIv : ImageView = findViewById(R.id.user_logo)
    protected val userNameTv : TextView = findViewById(R.id.user_name)
    protected val dateTv : TextView = findViewById(R.id.date)
    /**
     * Nullable because a subclass layout may omit the button, so its listener is set with a safe
     * call.
     */
    protected val menuBtn : View? = findViewById(R.id.menu_button)

    /**
     * Set only by bindModel, so a click before binding throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var feedModel: FeedModel

    protected lateinit var menuController: MenuController

    fun withMenuController(menuController: MenuController): BaseFeedUserInfoView {
        this.menuController = menuController
        return this
    }

    init {
        userNameTv.setOnClickListener(this)
        userLogoIv.setOnClickListener(this)
        menuBtn?.setOnClickListener(this)
    }

    @LayoutRes
    protected abstract fun getLayoutId(): Int

    /**
     * Returns false when nobody is logged in; a post with no owner compares null with a non-null
     * id and also gives false.
     */
    protected fun isMyFeed(): Boolean {
        val loggedUserId = menuController.loggedUserId ?: return false
        return feedModel.feedOwner?.id == loggedUserId
    }

    @CallSuper
    open fun bindModel(feedModel: FeedModel) {
        this.feedModel = feedModel

        val userImageName = feedModel.userImageName()
        // A null or empty image name falls back to the bundled placeholder instead of a download.
        if (!userImageName.isNullOrEmpty())
            menuController.imageDownloader.downloadArtyGeekImage(userLogoIv, feedModel.userImageName())
        else
            userLogoIv.setImageResource(R.drawable.placeholder_user_image)
        userNameTv.text = feedModel.userName()
        dateTv.text = feedModel.createdOn.getFullSpaceDateTime()
        // The pin icon is visible only for fixed posts.
        pinIv.setVisible(feedModel.isFixed)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.user_logo, R.id.user_name -> {
                // Only client-owned posts open a profile; the owner is read with !!, so a client
                // post without an owner throws here.
                if (feedModel.isClient())
                    menuController.navigationController.goProfileWithTransition(userLogoIv, feedModel.feedOwner!!.id)
            }
        }
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_item_report -> menuController.navigationController.goFeedReport(feedModel.id)
            R.id.menu_item_edit -> EventBus.getDefault().post(FeedEditEvent(feedModel))
            R.id.menu_item_delete -> EventBus.getDefault().post(FeedDeleteEvent(feedModel))
        }
        // Returns false for every item, handled or not.
        return false
    }

}
