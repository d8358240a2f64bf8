/*
 * Robolectric tests for the signed-in user's own posts. They compose posts with a cropped image, a
 * trimmed gallery video, a camera video or a link preview. They also edit and delete post 12 from
 * the feed and share, edit and delete it from My posts. Each test drives the real screens and
 * hands activity results back to the menu through FeedDrive. It then checks the change on the stub
 * server, mostly through newestServerPost, and in the visible list.
 */
package com.ralvevex.app3682.feed

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.EditText
import com.ralvevex.app3682.R
import com.ralvevex.app3682.account.AccountDrive
import com.ralvevex.app3682.activity.ImageCropActivity
import com.ralvevex.app3682.activity.VideoTrimmerActivity
import com.ralvevex.app3682.activity.menu.MenuActivity
import com.ralvevex.app3682.fragment.feed.newpost.BaseNewPostFragment
import com.ralvevex.app3682.fragment.feed.newsfeed.BaseNewsFeedFragment
import com.ralvevex.app3682.fragment.history.myfeedlist.MyFeedListFragment
import com.ralvevex.app3682.fragment.profile.myprofile.BaseMyProfileFragment
import com.ralvevex.app3682.model.settings.NavigationItem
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.URL
import javax.imageio.ImageIO

/** Posting, editing or deleting my post, and My posts. */
@RunWith(RobolectricTestRunner::class)
class PostTest {
    @get:Rule val server = TestServer()

    /**
     * The post with the highest id stands for the newest one.
     */
    private fun newestServerPost(): com.google.gson.JsonObject {
        var newest: com.google.gson.JsonObject? = null
        // deepCopy detaches the result from the server's data, so later server edits leave it
        // unchanged; an empty feeds array makes the !! throw a NullPointerException.
        StubServer.edit { db -> newest = db.getAsJsonArray("feeds").map { it.asJsonObject }.maxByOrNull { it.get("id").asInt }!!.deepCopy() }
        return newest!!
    }

    /**
     * Signs in, taps newPostButton on the feed and waits until the composer is shown.
     */
    private fun newPost(): Pair<MenuActivity, BaseNewPostFragment> {
        val (menu, feed) = FeedDrive.startSignedIn()
        FeedDrive.click(feed.requireView(), R.id.newPostButton)
        return menu to FeedDrive.shown(menu)
    }

    // an attachment's thumbnail is ImageView.setImageURI(file), which only native graphics decode
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test fun imagePostIsCroppedUploadedAndCreated() {
        val (menu, post) = newPost()
        // Encodes a blank 100 by 100 RGB PNG in memory with ImageIO to serve as the picked gallery
        // file.
        val png = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB), "png", it) }
        // pickFromGallery serves these bytes under a content URI and answers the gallery request
        // with that URI.
        FeedDrive.pickFromGallery(menu, post, R.id.pickPhotos, png.toByteArray())
        FeedDrive.click(FeedDrive.row(post.attachmentsRecycler, 0), R.id.crop)
        // openForResult takes the crop request started from the attachment row and launches
        // ImageCropActivity for real.
        val (request, crop) = FeedDrive.openForResult(menu)
        // The crop view must hold a drawable before done is tapped.
        assertTrue(crop is ImageCropActivity && Drive.until { crop.findViewById<ImageView>(R.id.cropImageView).drawable != null })
        crop.findViewById<View>(R.id.done).performClick()
        // Waits for the crop screen to finish, then passes its result code and intent back to the
        // menu.
        FeedDrive.returnResult(menu, request, crop)
        assertEquals(1, post.attachmentsRecycler.adapter!!.itemCount)   // the crop replaced the picked image
        // The first send carries an image but no text; it is refused with a toast, and the newest
        // server post stays the seed id 12.
        FeedDrive.click(post.requireView(), R.id.sendImage)   // no text: refused before any call
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.PLEASE_TYPE_A_COMMENT), ShadowToast.getTextOfLatestToast())
        assertEquals(12, newestServerPost().get("id").asInt)
        post.requireView().findViewById<EditText>(R.id.commentText).setText("New cups")
        FeedDrive.click(post.requireView(), R.id.sendImage)
        assertTrue(Drive.until { newestServerPost().get("description").asString == "New cups" })
        val attachment = newestServerPost().getAsJsonArray("attachments")[0].asJsonObject
        // Downloads the stored upload over HTTP from the stub server's uploads/images path, using
        // the attachment's fileName.
        val uploaded = URL(StubServer.baseUrl() + "uploads/images/" + attachment.get("fileName").asString).readBytes()
        // A 100 px source loses 10 px on each side, leaving 80; a width of 100 would mean the
        // uncropped picture was sent.
        assertEquals(80, BitmapFactory.decodeByteArray(uploaded, 0, uploaded.size).width)   // 10% cropped off each side
    }

    @Test fun galleryVideoGoesThroughTheTrimmer() {
        val (menu, post) = newPost()
        // The bytes are not a real video; the trimmer is only opened and confirmed.
        FeedDrive.pickFromGallery(menu, post, R.id.pickVideos, "a video".toByteArray())
        val (request, trimmer) = FeedDrive.openForResult(menu)
        assertTrue(trimmer is VideoTrimmerActivity)
        (Drive.find(trimmer.window.decorView) { it is Button && it.text.toString() == trimmer.getString(android.R.string.ok) } as Button).performClick()
        FeedDrive.returnResult(menu, request, trimmer)
        assertEquals(1, post.attachmentsRecycler.adapter!!.itemCount)
        // The shown video_marker_area marks the attachment as a video.
        assertTrue(FeedDrive.row(post.attachmentsRecycler, 0).findViewById<View>(R.id.video_marker_area).isShown)
    }

    @Test fun cameraVideoIsRecordedThroughAContentUriAndAttached() {
        val (menu, post) = newPost()
        FeedDrive.click(post.requireView(), R.id.takeVideo)
        val camera = shadowOf(menu).nextStartedActivityForResult ?: error("no camera opened")
        // EXTRA_OUTPUT is where the camera is asked to write the recording.
        val output = camera.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        assertEquals("content", output.scheme)   // a file uri may not leave the app on Android 7 and later
        menu.contentResolver.openOutputStream(output)!!.use { it.write("a video".toByteArray()) }   // as the camera app does
        // The result intent is null, so the attachment can come only from what was written to the
        // output URI.
        shadowOf(menu).receiveResult(camera.intent, Activity.RESULT_OK, null)
        Drive.settle(300)
        assertEquals(1, post.attachmentsRecycler.adapter!!.itemCount)
    }

    @Test fun newPostWithLinkPreviewReachesTheServerAndTheFeed() {
        val (menu, post) = newPost()
        val root = post.requireView()
        // The text ends with a stub-server page URL and a space; the wait below expects the page's
        // preview title, Terrace, inside ogContainer.
        root.findViewById<EditText>(R.id.commentText).setText("Our terrace ${StubServer.baseUrl()}page/Terrace ")
        assertTrue(Drive.until { "Terrace" in Drive.texts(root.findViewById<ViewGroup>(R.id.ogContainer)) })
        FeedDrive.click(root, R.id.sendImage)
        // Ends once a news feed, not the composer, is shown after sending.
        assertTrue(Drive.until { FeedDrive.shown<BaseNewsFeedFragment>(menu) !== post })
        val created = newestServerPost()
        assertTrue(created.get("description").asString.startsWith("Our terrace"))
        // The openGraph title stored with the new post must match the preview.
        assertEquals("Terrace", created.getAsJsonObject("openGraph").get("title").asString)
        val list = FeedDrive.shown<BaseNewsFeedFragment>(menu).recycler
        assertTrue(Drive.until { Drive.texts(FeedDrive.row(list, 0)).any { it.startsWith("Our terrace") } })
    }

    @Test fun editMyPost() {
        val (menu, feed) = FeedDrive.startSignedIn()
        // Row 0 is post 12 by the demo user; img_edit opens it in the composer with its text
        // filled in.
        FeedDrive.click(FeedDrive.row(feed.recycler, FeedDrive.MY_IMAGE_POST), R.id.img_edit)
        val edit = FeedDrive.shown<BaseNewPostFragment>(menu)
        val text = edit.requireView().findViewById<EditText>(R.id.commentText)
        assertEquals("My first visit, lovely place.", text.text.toString())
        text.setText("My first visit, lovely terrace.")
        FeedDrive.click(edit.requireView(), R.id.sendImage)
        // Post 12 itself must carry the new text.
        assertTrue(Drive.until { FeedDrive.serverFeed(12)!!.get("description").asString == "My first visit, lovely terrace." })
        val list = FeedDrive.shown<BaseNewsFeedFragment>(menu).recycler
        assertTrue(Drive.until { "My first visit, lovely terrace." in Drive.texts(FeedDrive.row(list, 0)) })
    }

    @Test fun deleteMyPostAfterConfirming() {
        val (_, feed) = FeedDrive.startSignedIn()
        // img_delete asks first, and confirmDialog taps the dialog's positive button.
        FeedDrive.click(FeedDrive.row(feed.recycler, FeedDrive.MY_IMAGE_POST), R.id.img_delete)
        FeedDrive.confirmDialog()
        assertTrue(Drive.until { FeedDrive.serverFeed(12) == null })
        // Once the list reloads, row 0 no longer shows post 12's text.
        assertTrue(Drive.until { "My first visit, lovely place." !in Drive.texts(FeedDrive.row(feed.recycler, 0)) })
        assertNull(FeedDrive.serverFeed(12))
    }

    @Test fun myPostsShareEditAndDelete() {
        val (menu, _) = FeedDrive.startSignedIn()
        Launch.open(menu, NavigationItem.MenuType.MY_ACCOUNT)
        // The first row of the profile's tab list opens MyFeedListFragment.
        FeedDrive.row(AccountDrive.await<BaseMyProfileFragment>(menu).requireView().findViewById(R.id.tab_recycler), 0).performClick()
        // Looks up the fragment and its row 0 afresh on every call rather than holding one view
        // across edits.
        fun myPost() = FeedDrive.row(AccountDrive.await<MyFeedListFragment>(menu).requireView().findViewById(R.id.userProfileList_recycler), 0)
        FeedDrive.click(myPost(), R.id.share_button)
        val shared = Drive.nextStarted(30_000)?.getParcelableExtra<Intent>(Intent.EXTRA_INTENT) ?: error("nothing shared")
        // The shared intent must carry an image type and post 12's link together.
        assertTrue(shared.type!!.startsWith("image") && shared.getStringExtra(Intent.EXTRA_TEXT)!!.contains("https://example.com/feed/12"))
        FeedDrive.click(myPost(), R.id.img_edit)
        val edit = FeedDrive.shown<BaseNewPostFragment>(menu)
        edit.requireView().findViewById<EditText>(R.id.commentText).setText("Lovely terrace.")
        FeedDrive.click(edit.requireView(), R.id.sendImage)
        // The edit shows up in My posts without leaving the list.
        assertTrue(Drive.until { "Lovely terrace." in Drive.texts(myPost()) })
        FeedDrive.click(myPost(), R.id.img_delete)
        FeedDrive.confirmDialog()
        // Deleting from My posts removes post 12 on the server.
        assertTrue(Drive.until { FeedDrive.serverFeed(12) == null })
    }
}
