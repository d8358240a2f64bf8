/*
 * Runs both shared feed scenarios under the Violet style, passing its fragment classes and a way
 * to pick an item when the post's menu is a PopupWindow.
 */
package com.ralvevex.app3682.feed

import android.view.View
import com.ralvevex.app3682.fragment.comments.VioletCommentsFragment
import com.ralvevex.app3682.fragment.feed.newsfeed.VioletNewsFeedFragment
import com.ralvevex.app3682.testing.TestServer
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The news feed in the Violet style: every kind of post, a like, the comments and the post's menu. */
@RunWith(RobolectricTestRunner::class)
class VioletFeedTest {
    /**
     * Style(2) is the outer rule, so it applies before TestServer starts and is undone only after
     * the server stops.
     */
    @get:Rule val rules: RuleChain = RuleChain.outerRule(Style(2)).around(TestServer())

    @Test fun browseLikeAndComment() {
        StyledFeed.browseLikeAndComment(VioletNewsFeedFragment::class.java, VioletCommentsFragment::class.java)
    }

    @Test fun editDeleteAndReportThroughThePopupWindow() {
        StyledFeed.editDeleteAndReportThroughTheMenu { item ->
            val content = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
            // The item is found by id in the latest popup window's content view, must be visible,
            // and is clicked as a plain view.
            content.findViewById<View>(item).apply { assertEquals(View.VISIBLE, visibility) }.performClick()
        }
    }
}
