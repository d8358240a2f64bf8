/*
 * Runs both shared feed scenarios under the Substance style, passing its fragment classes and a
 * way to pick an item when the post's menu is a PopupMenu.
 */
package com.ralvevex.app3682.feed

import com.ralvevex.app3682.fragment.comments.SubstanceCommentsFragment
import com.ralvevex.app3682.fragment.feed.newsfeed.SubstanceNewsFeedFragment
import com.ralvevex.app3682.testing.TestServer
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu

/** The news feed in the Substance style: every kind of post, a like, the comments and the post's menu. */
@RunWith(RobolectricTestRunner::class)
class SubstanceFeedTest {
    /**
     * Style(1) is the outer rule, so it applies before TestServer starts and is undone only after
     * the server stops.
     */
    @get:Rule val rules: RuleChain = RuleChain.outerRule(Style(1)).around(TestServer())

    @Test fun browseLikeAndComment() {
        StyledFeed.browseLikeAndComment(SubstanceNewsFeedFragment::class.java, SubstanceCommentsFragment::class.java)
    }

    @Test fun editDeleteAndReportThroughThePopupMenu() {
        StyledFeed.editDeleteAndReportThroughTheMenu { item ->
            val popup = ShadowPopupMenu.getLatestPopupMenu()
            assertTrue(popup.menu.findItem(item).isVisible)
            // The item is clicked through the listener stored on the popup's shadow, once it is
            // known to be visible.
            shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(item))
        }
    }
}
