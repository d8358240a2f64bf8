package com.ralvevex.app3682.feed

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.FullscreenExoVideoPlayerActivity
import com.ralvevex.app3682.activity.FullscreenImageActivity
import com.ralvevex.app3682.activity.FullscreenWebViewActivity
import com.ralvevex.app3682.fragment.feed.likes.FeedLikesFragment
import com.ralvevex.app3682.fragment.feed.newsfeed.BaseNewsFeedFragment
import com.ralvevex.app3682.fragment.feed.report.ReportFeedFragment
import com.ralvevex.app3682.stubserver.StubServer
import com.ralvevex.app3682.testing.Drive
import com.ralvevex.app3682.testing.Launch
import com.ralvevex.app3682.testing.TestServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The news feed in the Blueberry style. */
@RunWith(RobolectricTestRunner::class)
class FeedTest {
    @get:Rule val server = TestServer()

    @Test fun browseShowsEveryKindPagesOnScrollAndRefreshes() {
        val (_, feed) = FeedDrive.start()
        val rv = feed.recycler
        assertEquals(10, rv.adapter!!.itemCount)
        FeedDrive.row(rv, 9)   // the end of the first page asks for the next one
        assertTrue(Drive.until { rv.adapter!!.itemCount == 12 })
        // text, image, video, multiple, product, unavailable, event, video hosting, booking, coupon
        assertEquals(setOf(1, 2, 3, 4, 5, 7, 8, 9, 10, 11), (0 until 12).map { rv.adapter!!.getItemViewType(it) }.toSet())
        val texts = (0 until 12).flatMap { Drive.texts(FeedDrive.row(rv, it)) }
        listOf("Welcome to Blue Harbor! Fresh beans every Monday.", "House blend 250 g", "Omar Other").forEach {
            assertTrue("$it in $texts", texts.any { t -> t.contains(it) })
        }
        StubServer.edit { db -> db.getAsJsonArray("feeds").map { it.asJsonObject }.first { it.get("id").asInt == 12 }.addProperty("description", "Fresh news") }
        feed.onRefresh()   // pull to refresh: the first page again
        assertTrue(Drive.until { rv.adapter!!.itemCount == 10 && "Fresh news" in Drive.texts(FeedDrive.row(rv, 0)) })
    }

    @Test fun likeAndUnlikeToggleOnTheServer() {
        val (menu, start) = FeedDrive.start()
        // signed out, the server refuses the like: the app asks to sign in and takes the like back
        FeedDrive.row(start.recycler, FeedDrive.OMAR_OG_POST).findViewById<View>(R.id.like_button).performClick()
        // the refusal is back before the looper runs again (as in EventsTest): it reaches the
        // list before the menu's 401 handler replaces the screen
        Thread.sleep(1_000)
        assertTrue(Drive.until { Launch.shown(menu) !is BaseNewsFeedFragment })
        assertEquals(0, FeedDrive.serverInt(10, "likesCount"))
        FeedDrive.signIn(menu)
        menu.onBackPressed()
        // the refused post is likeable again without reloading the list
        val feed = FeedDrive.shown<BaseNewsFeedFragment>(menu)
        val row = FeedDrive.row(feed.recycler, FeedDrive.OMAR_OG_POST)
        FeedDrive.click(row, R.id.like_button)
        assertTrue(Drive.until { FeedDrive.serverInt(10, "likesCount") == 1 })
        assertEquals("1", row.findViewById<TextView>(R.id.likes_count).text.toString())
        Drive.settle(500)
        FeedDrive.click(row, R.id.like_button)
        assertTrue(Drive.until { FeedDrive.serverInt(10, "likesCount") == 0 })
        assertEquals("0", row.findViewById<TextView>(R.id.likes_count).text.toString())
    }

    @Test fun aFeedThatComesBackPagesOnFromItsLastPost() {
        val (menu, start) = FeedDrive.start()
        FeedDrive.click(FeedDrive.row(start.recycler, FeedDrive.OMAR_OG_POST), R.id.like_button)   // signed out: sign-in screen
        assertTrue(Drive.until { Launch.shown(menu) !is BaseNewsFeedFragment })
        menu.onBackPressed()
        val rv = FeedDrive.shown<BaseNewsFeedFragment>(menu).recycler
        FeedDrive.row(rv, 9)
        assertTrue(Drive.until { rv.adapter!!.itemCount == 12 })
        // the second page holds posts 2 and 1, not the first page again
        assertTrue("Our new terrace is open." in Drive.texts(FeedDrive.row(rv, 10)))
        assertTrue("Welcome to Blue Harbor! Fresh beans every Monday." in Drive.texts(FeedDrive.row(rv, 11)))
    }

    @Test fun likersAreListedAndOpenTheirProfile() {
        val (menu, feed) = FeedDrive.start()
        val rv = feed.recycler
        FeedDrive.row(rv, 9)
        Drive.until { rv.adapter!!.itemCount == 12 }
        FeedDrive.click(FeedDrive.row(rv, 10), R.id.likes_count)   // post 2, liked by Omar
        val likers = FeedDrive.shown<FeedLikesFragment>(menu)
        assertTrue(Drive.until { "Omar Other" in Drive.texts(likers.requireView()) })
        FeedDrive.click(FeedDrive.row(likers.recycler, 0), R.id.user_logo)
        assertTrue(Drive.until { Launch.shown(menu).javaClass.simpleName.contains("UserProfile") })
    }

    @Test fun shareTextPostStartsAChooserWithItsLink() {
        val (_, feed) = FeedDrive.start()
        FeedDrive.click(FeedDrive.row(feed.recycler, FeedDrive.OMAR_OG_POST), R.id.share_button)
        val chooser = Drive.nextStarted() ?: error("nothing shared")
        val shared = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT)!!.contains("https://example.com/feed/10"))
    }

    /** Shares the post of feed row [row]: the media file goes out with a MIME type of [kind]. */
    private fun sharePostSharesItsFile(row: Int, kind: String) {
        val (_, feed) = FeedDrive.start()
        FeedDrive.click(FeedDrive.row(feed.recycler, row), R.id.share_button)
        val chooser = Drive.nextStarted(30_000) ?: error("nothing shared")
        val shared = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(shared.type!!.startsWith(kind))
        // a file uri may not leave the app on Android 7 and later; a content uri may
        assertEquals("content", shared.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.scheme)
    }

    @Test fun shareImagePostSharesTheWatermarkedImage() = sharePostSharesItsFile(FeedDrive.MY_IMAGE_POST, "image")

    @Test fun shareVideoPostSharesTheDownloadedVideo() = sharePostSharesItsFile(9, "video")   // post 3, a video

    @Test fun videoShareCancelledWhileItDownloadsSharesNothing() {
        val (_, feed) = FeedDrive.start()
        FeedDrive.row(feed.recycler, 9).findViewById<View>(R.id.share_button).performClick()
        ShadowDialog.getLatestDialog().cancel()   // Back on the progress, before the download ends
        assertNull(Drive.nextStarted(5_000))
    }

    @Test fun reportAsksToSignInThenReportsOnTheServer() {
        val (menu, feed) = FeedDrive.start()
        FeedDrive.click(FeedDrive.row(feed.recycler, FeedDrive.OMAR_OG_POST), R.id.img_delete)   // swipe button: report
        var report = FeedDrive.shown<ReportFeedFragment>(menu)
        FeedDrive.click(report.requireView(), R.id.reportButton)
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.REPORT_PLEASE_CHOOSE), ShadowToast.getTextOfLatestToast())
        report.requireView().findViewById<RadioButton>(R.id.reportOption2).isChecked = true
        FeedDrive.click(report.requireView(), R.id.reportButton)
        assertTrue(Drive.until { Launch.shown(menu) !is ReportFeedFragment })   // signed out: sign-in screen
        FeedDrive.signIn(menu)
        menu.navigationController.goFeedReport(10)
        report = FeedDrive.shown(menu)
        report.requireView().findViewById<RadioButton>(R.id.reportOption2).isChecked = true
        FeedDrive.click(report.requireView(), R.id.reportButton)
        assertTrue(Drive.until { FeedDrive.serverInt(10, "amountOfReports") == 1 })
    }

    @Test fun mediaOpensFullScreen() {
        // the image and the video open with a shared-element transition, after which this
        // host lays out no more rows: each opens from a fresh start
        listOf(Triple(8, R.id.feed_view, FullscreenWebViewActivity::class.java),   // video hosting
            Triple(9, R.id.thumbnailPlayButton, FullscreenExoVideoPlayerActivity::class.java),
            Triple(FeedDrive.MY_IMAGE_POST, R.id.photo, FullscreenImageActivity::class.java)).forEach { (row, view, screen) ->
            val (_, feed) = FeedDrive.start()
            FeedDrive.click(FeedDrive.row(feed.recycler, row), view)
            assertEquals(screen.name, Drive.nextStarted()?.component?.className)
        }
    }

    @Test fun specialPostsLeadToTheirScreensAndCopyTheCoupon() {
        val (menu, feed) = FeedDrive.start()
        val rv = feed.recycler
        FeedDrive.click(FeedDrive.row(rv, 3), R.id.copyButton)   // coupon
        val clipboard = RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("WELCOME10", clipboard.primaryClip!!.getItemAt(0).text.toString())
        listOf(4 to R.id.book_now to "BookingCalendar", 5 to R.id.product_buy to "ProductDetails", 6 to R.id.details_button to "EventDetails")
            .forEach { (target, screen) ->
                Launch.open(menu, com.ralvevex.app3682.model.settings.NavigationItem.MenuType.FEED)
                val list = (Launch.shown(menu) as BaseNewsFeedFragment).recycler
                FeedDrive.click(FeedDrive.row(list, target.first), target.second)
                assertTrue(screen, Drive.until { Launch.shown(menu).javaClass.simpleName.contains(screen) })
            }
    }
}
