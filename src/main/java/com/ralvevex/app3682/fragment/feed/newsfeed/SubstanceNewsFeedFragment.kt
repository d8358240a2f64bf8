/*
 * Sets up the substance-style news feed screen on top of BaseNewsFeedFragment, which supplies
 * toolbar, recycler and menuController. Once the base view setup has run, the custom toolbar
 * layout is bound to the base toolbar, and the list gets a white background with a line divider
 * drawable. The add-feed menu item appears only when app settings allow posting, and tapping it
 * opens the new post screen.
 */
package com.ralvevex.app3682.fragment.feed.newsfeed

import android.graphics.Color
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.annotation.LayoutRes
import androidx.annotation.MenuRes
import androidx.recyclerview.widget.DividerItemDecoration
import com.ralvevex.app3682.R
import com.ralvevex.app3682.util.extension.android.view
import com.ralvevex.app3682.util.initSubstanceToolbar
import com.ralvevex.app3682.view.substance.SubstanceToolbarLayout
import timber.log.Timber

class SubstanceNewsFeedFragment : BaseNewsFeedFragment() {

    private val substanceToolbar by view<SubstanceToolbarLayout>(R.id.toolbar)

    @LayoutRes
    override fun getLayoutResId() = R.layout.fragment_news_feed_substance
    @MenuRes
    override val menuResource = R.menu.menu_feed_substance

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
        recycler.setBackgroundColor(Color.WHITE)
    }

    override fun setToolbarTitle(title: String) {
        substanceToolbar.setTitle(title)
    }

    override fun itemDecoration(): DividerItemDecoration {
        // Uses context!!, so this throws if the fragment is not attached when the base class asks
        // for the decoration.
        return DividerItemDecoration(context!!, DividerItemDecoration.VERTICAL).apply {
            setDrawable(context!!.resources.getDrawable(R.drawable.recycler_substance_feed_line_divider))
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        val addFeedItem = menu.findItem(R.id.menu_item_add_feed)
        // Visibility is recomputed each time the menu is prepared, so a change to canUserPostFeed
        // takes effect the next time the menu is prepared.
        hidePostFeedIfNeed(addFeedItem)
    }

    private fun hidePostFeedIfNeed(menuItem: MenuItem) {
        val appSettings = menuController.appConfigStorage.appSettings
        menuItem.isVisible = appSettings.canUserPostFeed
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_item_add_feed) {
            Timber.tag(TAG).v("onNewPostClicked")
            menuController.navigationController.goNewPost()
        }
        // The add item is not consumed here, and the base result is returned for every item.
        return super.onOptionsItemSelected(item)
    }

    companion object {
        val TAG = SubstanceNewsFeedFragment::class.java.simpleName!!

        @JvmStatic
        fun newInstance() = SubstanceNewsFeedFragment()
    }
}
