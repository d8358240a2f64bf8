/*
 * Base holder for feed rows. At construction it gives the feed view the menu controller and,
 * unless disabled, adds social options built by the menu's feed template. bind passes the model to
 * the feed view and, when the layout has a swipe layout, resets it and sets up its buttons. Owners
 * of a post get delete and edit buttons, other users only report. Each tap posts the matching
 * EventBus event carrying the model.
 */
package com.ralvevex.app3682.recycler.holder.feed

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.CallSuper
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.model.eventbus.feed.FeedDeleteEvent
import com.ralvevex.app3682.model.eventbus.feed.FeedEditEvent
import com.ralvevex.app3682.model.eventbus.feed.FeedReportEvent
import com.ralvevex.app3682.model.feed.FeedModel
import com.ralvevex.app3682.util.extension.model.feed.userId
import com.ralvevex.app3682.view.feed.BaseFeedView
import org.greenrobot.eventbus.EventBus
import ru.rambler.libs.swipe_layout.SwipeLayout

open class FeedViewHolder(root: View, private val menuController: MenuController, addSocialOptions: Boolean = true) : RecyclerView.ViewHolder(root) {

    private val feedView:  BaseFeedView = root.findViewById(R.id.feed_view)
    /**
     * The swipe views are nullable because a layout may omit them. bind checks only swipeLayout,
     * so a layout that has it must also have both buttons and the left container, or the !! in
     * setSwipeEnable throws.
     */
    private val swipeLayout: SwipeLayout? = root.findViewById(R.id.swipe_feed)
    private val leftBtn:  ImageView? = root.findViewById(R.id.img_edit)
    private val rightBtn:  ImageView? = root.findViewById(R.id.img_delete)
    private val leftButtonContainer: FrameLayout? = root.findViewById(R.id.leftButtonContainer)

    init {
        this.feedView.withMenuController(this.menuController)
        if (addSocialOptions) {
            val skinFeedTemplate = menuController.feedTemplate
            val feedSocialOptions = skinFeedTemplate.createFeedSocialOptions(this.feedView.context)
            this.feedView.addView(feedSocialOptions)
            this.feedView.socialOptionsView = feedSocialOptions
        }
    }

    protected fun getFeedView(): BaseFeedView = this.feedView

    /**
     * Overrides must call this method. Resetting the swipe layout and rewiring the buttons on
     * every bind keeps a recycled row's swipe actions from acting on the previous post.
     */
    @CallSuper
    open fun bind(model: FeedModel) {
        this.feedView.bindModel(model)
        if (this.swipeLayout != null) {
            this.swipeLayout.reset()
            setSwipeEnable(model)
        }
    }

    private fun isMyFeed(model: FeedModel): Boolean {
        // With no logged user this is false, so every post falls to the report branch.
        return this.menuController.loggedUserId != null && model.userId() == this.menuController.loggedUserId
    }

    private fun setSwipeEnable(model: FeedModel): SwipeLayout? {
        if (isMyFeed(model)) {
            //right to left
            this.leftButtonContainer!!.visibility = View.VISIBLE
            setupSwipeView(this.rightBtn!!, R.drawable.ic_delete, R.drawable.shape_delete, {
                EventBus.getDefault().post(FeedDeleteEvent(model))
            })

            //left to right
            setupSwipeView(this.leftBtn!!, R.drawable.ic_edit, R.drawable.shape_edit, {
                EventBus.getDefault().post(FeedEditEvent(model))
            })
        } else {
            // left to right
            this.leftButtonContainer!!.visibility = View.GONE

            // right to left
            setupSwipeView(this.rightBtn!!, R.drawable.ic_blueberry_report, R.drawable.shape_report_right, {
                EventBus.getDefault().post(FeedReportEvent(model))
            })
        }

        return this.swipeLayout
    }

    /**
     * Sets the icon, click action and background together, so each bind fully replaces what the
     * previous model set.
     */
    private fun setupSwipeView(imageView: ImageView, @DrawableRes iconId: Int, @DrawableRes shapeId: Int, clickListener: () -> Unit) {
        imageView.setImageDrawable(ContextCompat.getDrawable(imageView.context, iconId))
        imageView.setOnClickListener({ _ ->
            clickListener()
        })
        imageView.background = ContextCompat.getDrawable(imageView.context, shapeId)
    }
}
