/*
 * Splits the new-post screen into a presenter and a view. The presenter exposes the actions:
 * posting a new feed, editing an existing one, uploading or cancelling an attachment upload,
 * running an Open Graph request for text, and recording whether Open Graph data exists. The view
 * receives outcomes through success and error callbacks, including one for a finished upload. It
 * is also a TextWatcher and handles delete and crop clicks on attachments, so those events reach
 * it directly.
 */
package com.ralvevex.app3682.fragment.feed.newpost

import android.text.TextWatcher

import com.ralvevex.app3682.base.fragment.BasePresenter
import com.ralvevex.app3682.fragment.account.usernamephonesetter.MakeRequestCallback
import com.ralvevex.app3682.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app3682.model.OpenGraph
import com.ralvevex.app3682.model.feed.EditFeedModel
import com.ralvevex.app3682.model.feed.NewFeedModel
import com.ralvevex.app3682.model.file.UploadedFileModel
import com.ralvevex.app3682.model.file.attachmentmodel.AttachmentModel
import com.ralvevex.app3682.recycler.adapter.feed.PostAttachmentAdapter
import com.ralvevex.app3682.view.feed.BaseNewPostOgView

interface NewPostContract {
    abstract class Presenter : BasePresenter() {

        abstract fun postFeed(feed: NewFeedModel)

        abstract fun editFeed(feed: EditFeedModel)

        abstract fun upload(attachment: AttachmentModel)

        abstract fun executeOgiRequest(text: String)

        abstract fun cancelUpload()

        abstract fun setOgiExists(exists: Boolean)
    }

    interface View : OnDrawerOptionEnabled, PostAttachmentAdapter.OnAttachmentDeleteClickedListener, MakeRequestCallback, TextWatcher, PostAttachmentAdapter.OnAttachmentCropClickedListener {

        val ogView: BaseNewPostOgView

        fun onFeedPostSuccess()

        fun onFeedEditSuccess()

        /**
         * Both the error id and the message are nullable, so implementations must handle either
         * one or both being missing.
         */
        fun onFeedRequestError(errorId: Int?, errorMsg: String?)

        fun onUploadError(errorId: Int?, errorMsg: String?)

        fun onUploadSuccess(uploadedFile: UploadedFileModel)

        /**
         * Receives the Open Graph model together with the view instance that should display it.
         */
        fun setupOgView(ogView: BaseNewPostOgView, ogModel: OpenGraph)
    }
}
