/*
 * One look of the news feed screen, built on BaseNewsFeedFragment: it supplies its own layout,
 * menu, toolbar title setter and vertical spacing between items. Once the base view setup has run,
 * it styles the toolbar and status bar with the menu controller's settings. It then sets up a
 * new-post button whose visibility follows the presenter's canUserPostFeed, and a tap on it asks
 * the navigation controller to open the new-post screen.
 */
package com.ralvevex.app3682.fragment.feed.newsfeed

import android.os.Bundle
import android.view.View

import androidx.annotation.LayoutRes
import androidx.annotation.MenuRes
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3682.R
import com.ralvevex.app3682.recycler.decoration.VerticalSpaceItemDecoration
import com.ralvevex.app3682.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app3682.util.extension.android.colorizeBackgroundShape
import com.ralvevex.app3682.util.extension.android.setVisible
import com.ralvevex.app3682.util.extension.android.view

import timber.log.Timber

class BlueberryNewsFeedFragment : BaseNewsFeedFragment() {

    private val statusBar by view<View>(R.id.statusbar_view)
    private val newPostBtn by view<View>(R.id.newPostButton)

    @LayoutRes
    override fun getLayoutResId() = R.layout.fragment_news_feed_blueberry
    @MenuRes
    override val menuResource = R.menu.menu_blueberry_cart

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)

        newPostBtn.setVisible(presenter.canUserPostFeed())
        // The brand color is applied only when the button is shown, because it is hidden
        // otherwise.
        if (presenter.canUserPostFeed()) {
            newPostBtn.colorizeBackgroundShape(menuController.brandColor)
        }
        // The listener is attached whatever the visibility, but it is reachable only when posting
        // is allowed.
        newPostBtn.setOnClickListener(this::onNewPostClicked)
    }

    override fun setToolbarTitle(title: String) {
        toolbar.setTitle(title)
    }

    /**
     * Each list gets its own vertical spacing decoration, built from the fragment's context.
     */
    override fun itemDecoration(): RecyclerView.ItemDecoration = VerticalSpaceItemDecoration(context)

    private fun onNewPostClicked(view: View) {
        Timber.tag(TAG).v("onNewPostClicked")
        menuController.navigationController.goNewPost()
    }

    companion object {
        val TAG: String = BlueberryNewsFeedFragment::class.java.simpleName

        /**
         * JvmStatic lets Java callers use BlueberryNewsFeedFragment.newInstance() without going
         * through the companion.
         */
        @JvmStatic
        fun newInstance() = BlueberryNewsFeedFragment()
    }
}
