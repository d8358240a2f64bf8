/*
 * Robolectric tests of the gallery: albums opening onto their files, the pager's like, swipe,
 * share and kept page, and adding, editing and deleting comments. A rule sets the stub.albumsOnly
 * system property for tests named albums... before the server rule starts, so the server shows
 * albums first for them and all files otherwise. Files are opened from the all-files list into the
 * pager, and from the pager into comments. Server state is read back through
 * menu.galleryRepository with callbacks on Dispatchers.Main, captured in a local and polled with
 * Drive.until.
 */
package com.ralvevex.app3682.eventsgallery

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuActivity
import com.ralvevex.app3682.fragment.comments.BaseCommentsFragment
import com.ralvevex.app3682.fragment.gallery.albums.BaseGalleryAlbumsFragment
import com.ralvevex.app3682.fragment.gallery.items.BaseGalleryFilesFragment
import com.ralvevex.app3682.fragment.gallery.pager.BaseGalleryPagerFragment
import com.ralvevex.app3682.model.settings.NavigationItem
import com.ralvevex.app3682.testing.Drive
import com.ralvevex.app3682.testing.Launch
import com.ralvevex.app3682.testing.TestServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TestRule
import org.junit.runners.model.Statement
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import kotlinx.coroutines.Dispatchers
import com.ralvevex.app3682.model.comment.commentmodel.CommentModel

@RunWith(RobolectricTestRunner::class)
class GalleryTest {
    /** Tests named albums... run against a server whose settings show the albums first. */
    private val albumsOnly = TestRule { base, test ->
        object : Statement() {
            // The property is cleared in finally, so it is gone for the next test even when this
            // one fails.
            override fun evaluate() {
                if (test.methodName.startsWith("albums")) System.setProperty("stub.albumsOnly", "true")
                try { base.evaluate() } finally { System.clearProperty("stub.albumsOnly") }
            }
        }
    }
    /**
     * albumsOnly is the outer rule, so the property is already set when TestServer starts.
     */
    @get:Rule val rules: RuleChain = RuleChain.outerRule(albumsOnly).around(TestServer())

    /**
     * Waits for exactly n items; a timeout fails with the expected and the actual count.
     */
    private fun items(list: RecyclerView, n: Int) = check(Drive.until { (list.adapter?.itemCount ?: 0) == n }) { "expected $n items, have ${list.adapter?.itemCount}" }

    private fun openAllFiles(menu: MenuActivity): RecyclerView {
        val files = Launch.open(menu, NavigationItem.MenuType.GALLERY) as BaseGalleryFilesFragment
        // With the default settings GALLERY opens all five files.
        return files.requireView().findViewById<RecyclerView>(R.id.recycler_view).also { items(it, 5) }
    }

    private fun openPager(menu: MenuActivity, position: Int): BaseGalleryPagerFragment {
        val list = openAllFiles(menu)
        // Tapping an item's image opens the pager on that position.
        list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.imageView).performClick()
        Drive.settle()
        return Launch.shown(menu) as BaseGalleryPagerFragment
    }

    @Test fun albumsOpenOntoTheirOwnFiles() {
        val menu = Launch.menu()
        // With stub.albumsOnly set, GALLERY opens the albums screen; otherwise the cast throws.
        val albums = Launch.open(menu, NavigationItem.MenuType.GALLERY) as BaseGalleryAlbumsFragment
        val list = albums.requireView().findViewById<RecyclerView>(R.id.recycler)
        items(list, 2)
        assertTrue(Drive.texts(list).contains("Events"))
        // The second album opens onto its own two files.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        Drive.settle()
        val files = Launch.shown(menu) as BaseGalleryFilesFragment
        items(files.requireView().findViewById(R.id.recycler_view), 2)
    }

    @Test fun pagerSwipesLikesSharesAndRemembersItsPage() {
        val menu = Launch.menu()
        SignIn.demo(menu)
        var pager = openPager(menu, 0)
        val view = pager.requireView()
        val likes = view.findViewById<TextView>(R.id.likesCount)
        val before = likes.text.toString()
        view.findViewById<View>(R.id.likeLayout).performClick()
        Drive.settle()
        val liked = likes.text.toString()
        // Only a change of the count text is checked, not its value.
        assertTrue(liked != before)
        // swipe on to the second item
        val recycler = view.findViewById<RecyclerView>(R.id.recycler)
        recycler.smoothScrollToPosition(1)
        // smoothScrollToPosition animates, so the wait ends when scrolling is idle with item 1
        // fully in view.
        Drive.until { recycler.scrollState == RecyclerView.SCROLL_STATE_IDLE && page(recycler) == 1 }
        Drive.settle(300)
        view.findViewById<View>(R.id.shareLayout).performClick()
        // Share starts an activity; its kind is not checked.
        assertTrue(Drive.nextStarted() != null)
        // the comments screen and back: the pager is rebuilt on the page it was left on
        view.findViewById<View>(R.id.commentsLayout).performClick()
        Drive.settle()
        assertTrue(Launch.shown(menu) is BaseCommentsFragment)
        // Back rebuilds the pager, so page 1 must come from what it saved when it was left.
        menu.onBackPressed(); Drive.settle()
        pager = Launch.shown(menu) as BaseGalleryPagerFragment
        assertEquals(1, page(pager.requireView().findViewById(R.id.recycler)))
        // the like is the server's: a fresh list says so
        var liked91: Boolean? = null
        // Reads all items from the server and records item 91's isLiked; first throws if 91 is
        // missing, and the error callback fails the test with the server's message.
        menu.galleryRepository.getGalleryAlbumAllItems(null, null, Dispatchers.Main, { r -> liked91 = r.data.first { it.id == 91 }.isLiked }, { _, m -> error(m) })
        assertTrue(Drive.until { liked91 == true })
    }

    /**
     * findFirstCompletelyVisibleItemPosition gives -1 while no item is fully visible, as
     * mid-swipe.
     */
    private fun page(recycler: RecyclerView) = (recycler.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()

    @Test fun galleryCommentsAreAddedEditedAndDeleted() {
        val menu = Launch.menu()
        SignIn.demo(menu)
        openPager(menu, 0).requireView().findViewById<View>(R.id.commentsLayout).performClick()
        Drive.settle()
        val root = (Launch.shown(menu) as BaseCommentsFragment).requireView()
        val input = root.findViewById<EditText>(R.id.commentText)
        input.setText("Lovely bar")
        root.findViewById<View>(R.id.post_comment).performClick()
        // The whole list is compared, so the server holds exactly this one comment.
        assertTrue(Drive.until { texts(menu) == listOf("Lovely bar") })
        val list = root.findViewById<RecyclerView>(R.id.recycler)
        // the new comment's own edit button brings its text into the input, and save sends the change
        firstRow(list).findViewById<View>(R.id.leftButton).performClick()
        Drive.settle(300)
        assertEquals("Lovely bar", input.text.toString())
        input.setText("Lovely bar, again")
        root.findViewById<View>(R.id.save).performClick()
        assertTrue(Drive.until { texts(menu) == listOf("Lovely bar, again") && "Lovely bar, again" in Drive.texts(firstRow(list)) })
        firstRow(list).findViewById<View>(R.id.rightButton).performClick()
        // Both the server and the adapter must be empty after the delete.
        assertTrue(Drive.until { texts(menu).isEmpty() && list.adapter!!.itemCount == 0 })
    }

    private fun firstRow(list: RecyclerView): View {
        // The row is laid out after the adapter updates, so it is polled for.
        check(Drive.until { list.findViewHolderForAdapterPosition(0) != null }) { "the comment's row is not laid out" }
        return list.findViewHolderForAdapterPosition(0)!!.itemView
    }

    private fun texts(menu: MenuActivity) = serverComments(menu).map { it.text }

    /** The first item's comments as the server lists them. */
    private fun serverComments(menu: MenuActivity): List<CommentModel> {
        var comments: List<CommentModel>? = null
        // Item 91 is the first file; the callback fills comments and the poll below waits for it,
        // while the error callback throws with the message.
        menu.galleryRepository.getGalleryAlbumFileCommentsPaginationInfo(91, null, null, Dispatchers.Main, { r -> comments = r.data }, { _, m -> error(m) })
        check(Drive.until { comments != null })
        return comments!!
    }
}
