package com.ralvevex.app3682.feed

import android.widget.EditText
import androidx.fragment.app.Fragment
import com.ralvevex.app3682.R
import com.ralvevex.app3682.fragment.comments.BaseCommentsFragment
import com.ralvevex.app3682.fragment.feed.newsfeed.BaseNewsFeedFragment
import com.ralvevex.app3682.testing.Drive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowToast

/** The steps the Substance and Violet feed tests share: their screens differ, the path does not. */
object StyledFeed {

    fun browseLikeAndComment(feedType: Class<out BaseNewsFeedFragment>, commentsType: Class<out BaseCommentsFragment>) {
        val (menu, feed) = FeedDrive.startSignedIn()
        assertEquals(feedType, feed.javaClass)
        val rv = feed.recycler
        FeedDrive.row(rv, 9)
        assertTrue(Drive.until { rv.adapter!!.itemCount == 12 })
        val texts = (0 until 12).flatMap { Drive.texts(FeedDrive.row(rv, it)) }
        listOf("Welcome to Blue Harbor! Fresh beans every Monday.", "House blend 250 g", "Members get a free cookie today.").forEach {
            assertTrue("$it in $texts", texts.any { t -> t.contains(it) })
        }
        FeedDrive.click(FeedDrive.row(rv, FeedDrive.OMAR_OG_POST), R.id.like_button)
        assertTrue(Drive.until { FeedDrive.serverInt(10, "likesCount") == 1 })

        FeedDrive.click(FeedDrive.row(rv, FeedDrive.OMAR_OG_POST), R.id.comments_container)
        val comments: Fragment = FeedDrive.shown<BaseCommentsFragment>(menu)
        assertEquals(commentsType, comments.javaClass)
        comments.requireView().findViewById<EditText>(R.id.commentText).setText("Nice")
        FeedDrive.click(comments.requireView(), R.id.post_comment)
        assertTrue("${ShadowToast.getTextOfLatestToast()}", Drive.until { FeedDrive.serverInt(10, "commentsCount") == 1 })
        assertTrue(Drive.until { "Nice" in Drive.texts(FeedDrive.row(comments.requireView().findViewById(R.id.recycler), 0)) })
    }
}
