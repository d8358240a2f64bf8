/*
 * Holds the two feed scenarios that the style test classes run. Each scenario takes from its
 * caller only what differs by style: the expected fragment classes, or how a tapped menu item is
 * chosen. Both start from a signed-in menu from FeedDrive and act on feed rows by their position.
 * They then poll with Drive.until until the stub server's data or the screen shows the effect, so
 * no assertion reads state only once.
 */
package com.ralvevex.app3682.feed

import android.widget.EditText
import android.widget.RadioButton
import androidx.fragment.app.Fragment
import com.ralvevex.app3682.R
import com.ralvevex.app3682.fragment.comments.BaseCommentsFragment
import com.ralvevex.app3682.fragment.feed.newpost.BaseNewPostFragment
import com.ralvevex.app3682.fragment.feed.newsfeed.BaseNewsFeedFragment
import com.ralvevex.app3682.fragment.feed.report.ReportFeedFragment
import com.ralvevex.app3682.testing.Drive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowToast

/** The steps the Substance and Violet feed tests share: their screens differ, the path does not. */
object StyledFeed {

    /**
     * feedType and commentsType must equal the runtime classes of the shown screens exactly; a
     * subclass would fail the assertEquals checks.
     */
    fun browseLikeAndComment(feedType: Class<out BaseNewsFeedFragment>, commentsType: Class<out BaseCommentsFragment>) {
        val (menu, feed) = FeedDrive.startSignedIn()
        assertEquals(feedType, feed.javaClass)
        val rv = feed.recycler
        FeedDrive.row(rv, 9)
        // The list must reach exactly 12 items; if it never does, Drive.until returns false and
        // the assertion fails.
        assertTrue(Drive.until { rv.adapter!!.itemCount == 12 })
        // Texts of all 12 rows are pooled, so each expected string may sit in any row, and the
        // whole pool is printed as the failure message.
        val texts = (0 until 12).flatMap { Drive.texts(FeedDrive.row(rv, it)) }
        listOf("Welcome to Blue Harbor! Fresh beans every Monday.", "House blend 250 g", "Members get a free cookie today.").forEach {
            assertTrue("$it in $texts", texts.any { t -> t.contains(it) })
        }
        FeedDrive.click(FeedDrive.row(rv, FeedDrive.OMAR_OG_POST), R.id.like_button)
        // The like is judged by the server's count reaching 1, not by the state of the button.
        assertTrue(Drive.until { FeedDrive.serverInt(10, "likesCount") == 1 })

        FeedDrive.click(FeedDrive.row(rv, FeedDrive.OMAR_OG_POST), R.id.comments_container)
        val comments: Fragment = FeedDrive.shown<BaseCommentsFragment>(menu)
        assertEquals(commentsType, comments.javaClass)
        comments.requireView().findViewById<EditText>(R.id.commentText).setText("Nice")
        FeedDrive.click(comments.requireView(), R.id.post_comment)
        // The latest toast text is the failure message, so an error shown while posting appears in
        // the report.
        assertTrue("${ShadowToast.getTextOfLatestToast()}", Drive.until { FeedDrive.serverInt(10, "commentsCount") == 1 })
        assertTrue(Drive.until { "Nice" in Drive.texts(FeedDrive.row(comments.requireView().findViewById(R.id.recycler), 0)) })
    }

    /**
     * Edits and deletes my post, then reports another's, each through the post's three-dots menu;
     * [choose] taps an item of the menu that the button opened.
     */
    fun editDeleteAndReportThroughTheMenu(choose: (item: Int) -> Unit) {
        val (menu, _) = FeedDrive.startSignedIn()
        // The feed fragment is looked up again on every call, because the edit and report screens
        // replace it; the settle after choose gives the chosen screen or dialog time to appear.
        fun fromMenu(row: Int, item: Int) {
            FeedDrive.click(FeedDrive.row(FeedDrive.shown<BaseNewsFeedFragment>(menu).recycler, row), R.id.menu_button)
            choose(item)
            Drive.settle(300)
        }
        fromMenu(FeedDrive.MY_IMAGE_POST, R.id.menu_item_edit)
        val edit = FeedDrive.shown<BaseNewPostFragment>(menu)
        edit.requireView().findViewById<EditText>(R.id.commentText).setText("Lovely terrace.")
        FeedDrive.click(edit.requireView(), R.id.sendImage)
        // The server copy must hold the new text before the feed row is checked.
        assertTrue(Drive.until { FeedDrive.serverFeed(12)!!.get("description").asString == "Lovely terrace." })
        // the feed shows the edit that the edit screen left for it (REditFeedModel)
        assertTrue(Drive.until { "Lovely terrace." in Drive.texts(FeedDrive.row(FeedDrive.shown<BaseNewsFeedFragment>(menu).recycler, 0)) })

        fromMenu(FeedDrive.MY_IMAGE_POST, R.id.menu_item_delete)
        FeedDrive.confirmDialog()
        assertTrue(Drive.until { FeedDrive.serverFeed(12) == null })

        fromMenu(FeedDrive.OMAR_OG_POST - 1, R.id.menu_item_report)   // one row up, after the delete
        val report = FeedDrive.shown<ReportFeedFragment>(menu)
        report.requireView().findViewById<RadioButton>(R.id.reportOption2).isChecked = true
        FeedDrive.click(report.requireView(), R.id.reportButton)
        assertTrue(Drive.until { FeedDrive.serverInt(10, "amountOfReports") == 1 })
    }
}
