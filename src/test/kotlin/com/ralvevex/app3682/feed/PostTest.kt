package com.ralvevex.app3682.feed

import android.view.ViewGroup
import android.widget.EditText
import com.ralvevex.app3682.R
import com.ralvevex.app3682.fragment.feed.newpost.BaseNewPostFragment
import com.ralvevex.app3682.fragment.feed.newsfeed.BaseNewsFeedFragment
import com.ralvevex.app3682.stubserver.StubServer
import com.ralvevex.app3682.testing.Drive
import com.ralvevex.app3682.testing.TestServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Posting (job 12) and editing or deleting my post (job 13). */
@RunWith(RobolectricTestRunner::class)
class PostTest {
    @get:Rule val server = TestServer()

    private fun newestServerPost(): com.google.gson.JsonObject {
        var newest: com.google.gson.JsonObject? = null
        StubServer.edit { db -> newest = db.getAsJsonArray("feeds").map { it.asJsonObject }.maxByOrNull { it.get("id").asInt }!!.deepCopy() }
        return newest!!
    }

    @Test fun newPostWithLinkPreviewReachesTheServerAndTheFeed() {
        val (menu, feed) = FeedDrive.startSignedIn()
        FeedDrive.click(feed.requireView(), R.id.newPostButton)
        val post = FeedDrive.shown<BaseNewPostFragment>(menu)
        val root = post.requireView()
        root.findViewById<EditText>(R.id.commentText).setText("Our terrace ${StubServer.baseUrl()}page/Terrace ")
        assertTrue(Drive.until { "Terrace" in Drive.texts(root.findViewById<ViewGroup>(R.id.ogContainer)) })
        FeedDrive.click(root, R.id.sendImage)
        assertTrue(Drive.until { FeedDrive.shown<BaseNewsFeedFragment>(menu) !== post })
        val created = newestServerPost()
        assertTrue(created.get("description").asString.startsWith("Our terrace"))
        assertEquals("Terrace", created.getAsJsonObject("openGraph").get("title").asString)
        val list = FeedDrive.shown<BaseNewsFeedFragment>(menu).recycler
        assertTrue(Drive.until { Drive.texts(FeedDrive.row(list, 0)).any { it.startsWith("Our terrace") } })
    }

    @Test fun editMyPost() {
        val (menu, feed) = FeedDrive.startSignedIn()
        FeedDrive.click(FeedDrive.row(feed.recycler, FeedDrive.MY_IMAGE_POST), R.id.img_edit)
        val edit = FeedDrive.shown<BaseNewPostFragment>(menu)
        val text = edit.requireView().findViewById<EditText>(R.id.commentText)
        assertEquals("My first visit, lovely place.", text.text.toString())
        text.setText("My first visit, lovely terrace.")
        FeedDrive.click(edit.requireView(), R.id.sendImage)
        assertTrue(Drive.until { FeedDrive.serverFeed(12)!!.get("description").asString == "My first visit, lovely terrace." })
        val list = FeedDrive.shown<BaseNewsFeedFragment>(menu).recycler
        assertTrue(Drive.until { "My first visit, lovely terrace." in Drive.texts(FeedDrive.row(list, 0)) })
    }

    @Test fun deleteMyPostAfterConfirming() {
        val (_, feed) = FeedDrive.startSignedIn()
        FeedDrive.click(FeedDrive.row(feed.recycler, FeedDrive.MY_IMAGE_POST), R.id.img_delete)
        FeedDrive.confirmDialog()
        assertTrue(Drive.until { FeedDrive.serverFeed(12) == null })
        assertTrue(Drive.until { "My first visit, lovely place." !in Drive.texts(FeedDrive.row(feed.recycler, 0)) })
        assertNull(FeedDrive.serverFeed(12))
    }
}
