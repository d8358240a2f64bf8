/*
 * Shows attachments in a horizontal scrolling list whose items are 65% of the screen width, with
 * items snapping to the start and a pager indicator that follows the list. The init block inflates
 * the layout, then builds the adapter and attaches the layout manager, snap helper, scroll
 * listener and indicator to the list. When a scroll comes to rest, the first fully visible
 * position goes to both the adapter and the indicator. New attachments clear both of them before
 * the adapter receives the list, and the menu controller is passed straight to the adapter.
 */
package com.ralvevex.app3682.view.collage

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.model.serverattachment.ServerAttachment
import com.ralvevex.app3682.recycler.adapter.shop.GalleryScrollAdapter
import com.ralvevex.app3682.util.GravityStartSnapHelper
import com.ralvevex.app3682.util.extension.android.view
import com.ralvevex.app3682.view.IndefinitePagerIndicator

class SubstanceCollageView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr), BaseCollageView {

    private val recyclerView by view<RecyclerView>(R.id.files_recycler)
    private val pagerIndicator by view<IndefinitePagerIndicator>(R.id.pager_indicator)

    private lateinit var recyclerAdapter: GalleryScrollAdapter

    init {
        // Inflation comes first so that the child views with these ids exist when the lines below
        // use them.
        View.inflate(context, R.layout.substance_collage_layout, this)

        val displayWidth = context.resources.displayMetrics.widthPixels
        // Multiplying before dividing keeps integer precision: on a 1080 px wide screen this gives
        // 1080 * 65 / 100 = 702 px. Writing 65 / 100 first would give 0.
        recyclerAdapter = GalleryScrollAdapter(displayWidth * 65 / 100)
        recyclerView.let {
            it.layoutManager = LinearLayoutManager(it.context, LinearLayoutManager.HORIZONTAL, false)
            it.adapter = recyclerAdapter
        }
        GravityStartSnapHelper().attachToRecyclerView(recyclerView)
        // The cast cannot fail, because the layout manager is set to a LinearLayoutManager a few
        // lines above.
        recyclerView.addOnScrollListener(onScrollListener(recyclerView.layoutManager as LinearLayoutManager))
        pagerIndicator.attachToRecyclerView(recyclerView)
    }

    private fun onScrollListener(linearManager: LinearLayoutManager) =
        object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Acting only on the idle state means the selection and indicator change once per
                // settled scroll, not on every frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // The position is NO_POSITION (-1) when no item is fully visible, and that
                    // value is passed on unchanged.
                    updateSelectedApp(linearManager.findFirstCompletelyVisibleItemPosition())
                    pagerIndicator.onScrolledRecyclerStateChanged(linearManager.findFirstCompletelyVisibleItemPosition())
                }
            }
        }

    private fun updateSelectedApp(position: Int) {
        recyclerAdapter.updateItemByPosition(position)
    }

    override fun setMenuController(menuController: MenuController) =
        recyclerAdapter.setMenuController(menuController)

    override fun setAttachments(attachments: List<ServerAttachment>) {
        // Both pieces of state are cleared before the new list arrives, so the selection and
        // indicator from an earlier list do not carry over.
        pagerIndicator.resetState()
        recyclerAdapter.resetState()
        recyclerAdapter.setAttachments(attachments)
    }
}
