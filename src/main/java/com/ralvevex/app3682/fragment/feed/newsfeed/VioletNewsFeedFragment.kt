/*
 * Sets up the violet-style news feed screen on top of BaseNewsFeedFragment, using its toolbar,
 * recycler and menuController. Once the base view setup has run, the toolbar and status bar are
 * styled together, and the list gets a white background and a drawable line divider. Titles are
 * written straight to the base toolbar. The add-feed menu item shows only when app settings allow
 * posting, and tapping it opens the new post screen.
 */
package com.ralvevex.app3682.fragment.feed.newsfeed

import android.graphics.Color
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.annotation.LayoutRes
import androidx.annotation.MenuRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app3682.R
import com.ralvevex.app3682.recycler.decoration.LineDividerItemDecorator
import com.ralvevex.app3682.util.extension.android.view
import com.ralvevex.app3682.util.initEssentialStyleToolbarAndStatusBar
import timber.log.Timber

class VioletNewsFeedFragment : BaseNewsFeedFragment() {

    private val statusBar by view<View>(R.id.statusBar)

    @LayoutRes
    override fun getLayoutResId() = R.layout.fragment_news_feed_violet
    @MenuRes
    override val menuResource = R.menu.menu_feed_violet

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
        recycler.setBackgroundColor(Color.WHITE)
    }

    override fun setToolbarTitle(title: String) {
        toolbar.title = title
    }

    override fun itemDecoration(): RecyclerView.ItemDecoration =
        LineDividerItemDecorator(ContextCompat.getDrawable(context!!, R.drawable.divider_feed_violet))


    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        val addFeedItem = menu.findItem(R.id.menu_item_add_feed)
        // Visibility is re-read on every menu preparation, so canUserPostFeed changes apply the
        // next time the menu is prepared.
        hidePostFeedIfNeed(addFeedItem)
    }

    private fun hidePostFeedIfNeed(menuItem: MenuItem) {
        val appSettings = menuController.appConfigStorage.appSettings
        menuItem.isVisible = appSettings.canUserPostFeed
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_item_add_feed) {
            Timber.v(SubstanceNewsFeedFragment.TAG, "onNewPostClicked")
            menuController.navigationController.goNewPost()
        }
        // The base handler still receives the add item, and its result is returned.
        return super.onOptionsItemSelected(item)
    }

    companion object {
        val TAG = VioletNewsFeedFragment::class.java.simpleName

        @JvmStatic
        fun newInstance() = VioletNewsFeedFragment()
    }
}
