/*
 * Robolectric tests for the comments on post 2, run against the stub server: adding, editing and
 * deleting a comment as the signed-in user, paging older comments in with show more, and refusing
 * a blank comment. Every test reaches the screen through openComments, which pages the feed and
 * taps the post's comments. Assertions read both the visible list texts and the server's JSON
 * through StubServer.edit.
 */
package com.ralvevex.app3682.feed

import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuActivity
import com.ralvevex.app3682.fragment.comments.BaseCommentsFragment
import com.ralvevex.app3682.fragment.feed.newsfeed.BaseNewsFeedFragment
import com.ralvevex.app3682.stubserver.StubServer
import com.ralvevex.app3682.testing.Drive
import com.ralvevex.app3682.testing.TestServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

/** Comments on a post: read page by page, add, edit, delete. */
@RunWith(RobolectricTestRunner::class)
class CommentsTest {
    @get:Rule val server = TestServer()

    /** Opens the comments of post 2 (the second page's first row). */
    private fun openComments(menu: MenuActivity, feed: BaseNewsFeedFragment): BaseCommentsFragment {
        val rv = feed.recycler
        // Bringing row 9, the last of the first page of ten, into view makes the feed ask for the
        // next page.
        FeedDrive.row(rv, 9)
        // With 12 rows, post 2 sits at row 10.
        Drive.until { rv.adapter!!.itemCount == 12 }
        FeedDrive.click(FeedDrive.row(rv, 10), R.id.comments_container)
        // T is inferred from the return type, so shown waits for a BaseCommentsFragment with a
        // view.
        return FeedDrive.shown(menu)
    }

    private fun list(screen: BaseCommentsFragment): RecyclerView = screen.requireView().findViewById(R.id.recycler)

    private fun comments(screen: BaseCommentsFragment) = Drive.texts(list(screen))

    /**
     * Exact, case-sensitive match on the server comment's text; the first match is returned, and
     * null when there is none.
     */
    private fun serverComment(text: String): JsonObject? {
        var found: JsonObject? = null
        StubServer.edit { db -> found = db.getAsJsonArray("comments").map { it.asJsonObject }.firstOrNull { it.get("text").asString == text } }
        return found
    }

    @Test fun addEditAndDeleteMyComment() {
        val (menu, feed) = FeedDrive.startSignedIn()
        val screen = openComments(menu, feed)
        // Both seeded comments of post 2 must be listed before anything is posted.
        assertTrue(Drive.until { "Looks great!" in comments(screen) && "Thanks, see you there." in comments(screen) })
        val root = screen.requireView()
        root.findViewById<EditText>(R.id.commentText).setText("Lovely terrace")
        FeedDrive.click(root, R.id.post_comment)
        assertTrue(Drive.until { serverComment("Lovely terrace") != null })
        // The new comment shows at row 0, so the newest comment is listed first.
        assertTrue(Drive.until { "Lovely terrace" in Drive.texts(FeedDrive.row(list(screen), 0)) })
        // Post 2's commentsCount rises from its seed of 2 to 3.
        assertEquals(3, FeedDrive.serverInt(2, "commentsCount"))

        // leftButton loads the comment into commentText; the change is then sent with save, not
        // post_comment.
        FeedDrive.click(FeedDrive.row(list(screen), 0), R.id.leftButton)   // edit
        root.findViewById<EditText>(R.id.commentText).setText("Lovely terrace indeed")
        FeedDrive.click(root, R.id.save)
        assertTrue(Drive.until { serverComment("Lovely terrace indeed") != null })
        assertTrue(Drive.until { "Lovely terrace indeed" in Drive.texts(FeedDrive.row(list(screen), 0)) })

        FeedDrive.click(FeedDrive.row(list(screen), 0), R.id.rightButton)   // delete
        // Deleting leaves the two seeded comments in the list and on the server.
        assertTrue(Drive.until { serverComment("Lovely terrace indeed") == null && list(screen).adapter!!.itemCount == 2 })
        assertEquals(2, FeedDrive.serverInt(2, "commentsCount"))
    }

    @Test fun olderCommentsComeWithShowMore() {
        StubServer.edit { db ->
            for (i in 1..9) db.getAsJsonArray("comments").add(JsonObject().apply {
                addProperty("id", 1000 + i); addProperty("text", "Note $i"); addProperty("createdOn", System.currentTimeMillis())
                add("owner", JsonObject().apply { addProperty("id", 8); addProperty("userName", "Omar Other") })
                addProperty("ownerType", 1); addProperty("_kind", "feed"); addProperty("_objectId", 2); addProperty("_userId", 8)
            })
            // The post's stored counter is set to match the eleven comments.
            db.getAsJsonArray("feeds").map { it.asJsonObject }.first { it.get("id").asInt == 2 }.addProperty("commentsCount", 11)
        }
        // Signed out, since this test only reads comments.
        val (menu, feed) = FeedDrive.start()
        val first = openComments(menu, feed)
        // The first page holds 10 of the 11 comments.
        assertTrue(Drive.until { list(first).adapter!!.itemCount == 10 })
        menu.onBackPressed()   // left with one page of the eleven loaded
        Drive.settle()
        val screen = openComments(menu, feed)
        // A second visit again lists only the first 10, with show_more visible for the rest.
        assertTrue(Drive.until { list(screen).adapter!!.itemCount == 10 })
        assertTrue(screen.requireView().findViewById<android.view.View>(R.id.show_more).isShown)
        FeedDrive.click(screen.requireView(), R.id.show_more)
        // show_more brings in the eleventh, then hides, since none remain.
        assertTrue(Drive.until { list(screen).adapter!!.itemCount == 11 })
        assertTrue(!screen.requireView().findViewById<android.view.View>(R.id.show_more).isShown)
        menu.onBackPressed()   // the feed now takes the count kept when the first visit was left
        Drive.settle()
        // Row 10 is post 2, so its counter must read 11.
        assertEquals("11", FeedDrive.row(feed.recycler, 10).findViewById<TextView>(R.id.comments_count).text.toString())
    }

    @Test fun emptyCommentIsNotSent() {
        val (menu, feed) = FeedDrive.startSignedIn()
        val screen = openComments(menu, feed)
        // Only spaces, which the app refuses with the PLEASE_TYPE_A_COMMENT toast.
        screen.requireView().findViewById<EditText>(R.id.commentText).setText("   ")
        FeedDrive.click(screen.requireView(), R.id.post_comment)
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.PLEASE_TYPE_A_COMMENT), ShadowToast.getTextOfLatestToast())
        // The count stays at its seed of 2, so nothing reached the server.
        assertEquals(2, FeedDrive.serverInt(2, "commentsCount"))
    }
}
