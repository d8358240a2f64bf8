/*
 * Runs the new-post screen's server work: it publishes new posts, saves edited ones, uploads image
 * and video attachments, and fetches Open Graph link previews. Each request goes through the feed
 * or file repository with the presenter's coroutineContext, and the result comes back through the
 * view's success or error callbacks. Published and edited posts are also handed to a local
 * repository. The isOgiUrlExists flag is shared by executeOgiRequest and setOgiExists: once a
 * preview has been shown, no further page is fetched until the view clears the flag.
 */
package com.ralvevex.app3682.fragment.feed.newpost

import android.net.Uri
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.db.repository.feed.EditFeedRepository
import com.ralvevex.app3682.db.repository.feed.IncomingFeedRepository
import com.ralvevex.app3682.model.OpenGraph
import com.ralvevex.app3682.model.feed.EditFeedModel
import com.ralvevex.app3682.model.feed.NewFeedModel
import com.ralvevex.app3682.model.file.ServerAttachmentType
import com.ralvevex.app3682.model.file.attachmentmodel.AttachmentModel
import com.ralvevex.app3682.util.parseHtmlForOgTags
import java.io.IOException
import java.net.MalformedURLException
import java.net.URISyntaxException
import java.net.URL
import timber.log.Timber

class NewPostPresenter(
    private val view: NewPostContract.View,
    menuController: MenuController
) : NewPostContract.Presenter() {

    private val feedRepository = menuController.feedRepository
    private val fileRepository = menuController.fileRepository

    /**
     * Set to true after a preview has been shown. While it is true, executeOgiRequest returns
     * early.
     */
    private var isOgiUrlExists: Boolean = false

    override fun postFeed(feed: NewFeedModel) {
        Timber.tag(TAG).v("postFeed")
        feedRepository.postFeed(feed, coroutineContext, { post ->
            view.onFeedPostSuccess()
            // The returned post goes to a new IncomingFeedRepository, which is registered through
            // addCloseable.
            IncomingFeedRepository().apply {
                addCloseable(this)
                add(post)
            }
        }, { code, error -> view.onFeedRequestError(code, error) })
    }

    override fun editFeed(feed: EditFeedModel) {
        Timber.tag(TAG).v("editFeed")
        feedRepository.editFeed(feed, coroutineContext, { editFeed ->
            view.onFeedEditSuccess()
            EditFeedRepository().apply {
                addCloseable(this)
                add(editFeed)
            }
        }, { code, error -> view.onFeedRequestError(code, error) })
    }

    override fun cancelUpload() = onDestroy()

    override fun upload(attachment: AttachmentModel) {
        Timber.tag(TAG).v("upload $attachment")
        // Only IMAGE and VIDEO are handled. Any other type throws IllegalArgumentException.
        when (attachment.type) {
            ServerAttachmentType.IMAGE -> uploadImage(attachment.fileUri)
            ServerAttachmentType.VIDEO -> uploadVideo(attachment.fileUri)
            else -> throw IllegalArgumentException()
        }
    }

    override fun executeOgiRequest(text: String) {
        // A preview is only tried once the text ends with a space, that is, just after a word is
        // finished.
        when {
            text.isEmpty() -> {}
            !text.endsWith(" ") -> {}
            else -> {
                val lastText = text.split(" ")
                    .dropLastWhile { it.isEmpty() }
                    .apply { if (this.isEmpty()) return }.last()

                if (isOgiUrlExists || !isUrlValid(lastText)) return

                // Request failures are ignored, so no preview appears.
                feedRepository.getWebPage(lastText, coroutineContext, { response ->
                    try {
                        response.string().parseHtmlForOgTags().let {
                            view.setupOgView(
                                view.ogView,
                                OpenGraph(it.title, it.description, it.image, it.url)
                            )
                        }
                        // Set only after the view has received the preview. An IOException leaves
                        // it false, so the next typed space tries again.
                        isOgiUrlExists = true
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }, { _, _ -> })
            }
        }
    }

    override fun setOgiExists(exists: Boolean) {
        isOgiUrlExists = exists
    }

    /**
     * Text counts as a URL only if java.net.URL accepts it and it converts to a URI. For example,
     * "a.io" has no scheme and gives false.
     */
    private fun isUrlValid(text: String) = try {
        URL(text).toURI() != null
    } catch (e: MalformedURLException) {
        false
    } catch (e: URISyntaxException) {
        false
    }

    private fun uploadImage(imageFile: Uri) {
        Timber.tag(TAG).v("uploadImage $imageFile")
        // Only the first returned attachment is reported. An empty list reports nothing.
        fileRepository.uploadImage(imageFile, coroutineContext, { attachments ->
            attachments.firstOrNull()?.let { view.onUploadSuccess(it) }
        }, { code, error -> view.onUploadError(code, error) })
    }

    private fun uploadVideo(videoFile: Uri) {
        Timber.tag(TAG).v("uploadVideo $videoFile")
        fileRepository.uploadVideo(videoFile, coroutineContext, { attachments ->
            attachments.firstOrNull()?.let { view.onUploadSuccess(it) }
        }, { code, error -> view.onUploadError(code, error) })
    }

    companion object {
        private val TAG = NewPostPresenter::class.java.simpleName
    }
}
