/*
 * A screen for writing a feed post with up to four image or video attachments, used both to create
 * a new post and to edit an existing one. Startup restores or loads the attachment list and picks
 * a FeedOperationBehavior from the arguments: NewPostOperation or EditPostOperation. Pickers and
 * the crop screen add local attachments to the shared attachments list, and every change is
 * followed by an adapter refresh. makeRequest disables editing and uploads local attachments one
 * at a time through the presenter, each onUploadSuccess starting the next. When none are left, it
 * converts the list to ServerAttachment objects and sends the behavior's model.
 */
package com.ralvevex.app3682.fragment.feed.newpost

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.ImageCropActivity
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.base.fragment.BaseFragment
import com.ralvevex.app3682.base.fragment.BasePresenter
import com.ralvevex.app3682.fragment.account.usernamephonesetter.UserDataPopupHelper
import com.ralvevex.app3682.model.OpenGraph
import com.ralvevex.app3682.model.feed.EditFeedModel
import com.ralvevex.app3682.model.feed.FeedModel
import com.ralvevex.app3682.model.feed.NewFeedModel
import com.ralvevex.app3682.model.file.FeedAttachment
import com.ralvevex.app3682.model.file.ServerAttachmentType
import com.ralvevex.app3682.model.file.UploadedFileModel
import com.ralvevex.app3682.model.file.attachmentmodel.AttachmentModel
import com.ralvevex.app3682.model.file.attachmentmodel.isUploadedFileExists
import com.ralvevex.app3682.model.serverattachment.ServerAttachment
import com.ralvevex.app3682.recycler.adapter.feed.PostAttachmentAdapter
import com.ralvevex.app3682.recycler.decoration.HorizontalSpaceItemDecoration
import com.ralvevex.app3682.util.AdjustKeyboardUtil
import com.ralvevex.app3682.util.extension.android.hideKeyboard
import com.ralvevex.app3682.util.extension.android.showKeyboard
import com.ralvevex.app3682.util.extension.android.view
import com.ralvevex.app3682.util.picker.PickerOpenerHelper
import com.ralvevex.app3682.util.picker.ResourceUriListener
import com.ralvevex.app3682.util.toast.ToastType
import com.ralvevex.app3682.util.toast.showErrorToast
import com.ralvevex.app3682.util.toast.showToast
import com.ralvevex.app3682.view.feed.BaseNewPostOgView

import de.hdodenhof.circleimageview.CircleImageView

import rx.Observable

import timber.log.Timber

/**
 * Subclasses supply layoutRes, createLayoutManager and setToolbarTitle, and may override
 * initSendImageColor to react to the current text.
 */
abstract class BaseNewPostFragment : BaseFragment(), NewPostContract.View {

    val toolbar: Toolbar by view(R.id.toolbar)
    val contentRoot: ConstraintLayout by view(R.id.contentRoot)
    val userImage: CircleImageView by view(R.id.userImage)
    private val commentView: EditText by view(R.id.commentText)
    val sendImage: ImageView by view(R.id.sendImage)
    val attachmentsRecycler: RecyclerView by view(R.id.attachmentsRecycler)
    private val ogTagViewContainer: FrameLayout by view(R.id.ogContainer)

    private val takePhoto: View by view(R.id.takePhoto)
    private val pickPhotos: View by view(R.id.pickPhotos)
    private val takeVideo: View by view(R.id.takeVideo)
    private val pickVideos: View by view(R.id.pickVideos)
    /**
     * Built when the fragment is constructed; each listener turns a received uri into a local
     * attachment of its type through addLocalAttachment. Its pending state is saved in
     * onSaveInstanceState and restored in onActivityCreated.
     */
    private val pickerOpenerHelper = PickerOpenerHelper()
            .addImagePicker(createUriListener(this, ServerAttachmentType.IMAGE))
            .addVideoPicker(createUriListener(this, ServerAttachmentType.VIDEO))

    private lateinit var attachmentAdapter: RecyclerView.Adapter<*>
    /**
     * Holds both server attachments (when editing) and local ones, in display order; it is handed
     * to the adapter in initRecycler, and every mutation here is followed by notifyDataSetChanged.
     */
    protected lateinit var attachments: ArrayList<FeedAttachment>
    protected lateinit var menuController: MenuController
    /**
     * Lazy because it needs both the activity and the view; it is first touched in onStart, after
     * the view exists.
     */
    private val adjustKeyboardUtil: AdjustKeyboardUtil by lazy { AdjustKeyboardUtil(activity!!, view!!) }

    /**
     * Only set in edit mode, from the edited feed; deleting an attachment also removes its server
     * entry here.
     */
    private var serverAttachments: MutableList<ServerAttachment>? = null
    private lateinit var operationBehavior: FeedOperationBehavior
    override lateinit var presenter: NewPostContract.Presenter
    /**
     * The attachment whose upload is in flight; onUploadSuccess and onUploadError update this one
     * rather than searching the list.
     */
    private var uploadingAttachment: AttachmentModel? = null
    /**
     * True when saved state held the attachment key, so that edit-mode setup does not overwrite a
     * list the user had already changed before recreation.
     */
    private var attachmentsRestored = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Timber.tag(TAG).v("onAttach")
        // The host activity must implement MenuController; otherwise this cast throws.
        menuController = context as MenuController
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.tag(TAG).v("onCreateView")
        // First open gives an empty list and attachmentsRestored false; after recreation the saved
        // list is used and the flag is true, even if that saved list is empty.
        attachments = savedInstanceState?.getParcelableArrayList(PARAM_ATTACHMENTS) ?: arrayListOf()
        attachmentsRestored = savedInstanceState?.containsKey(PARAM_ATTACHMENTS) == true
        return inflater.inflate(layoutRes, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.tag(TAG).v("onViewCreated")
        // Created before initViewsFromArgs because edit mode calls presenter.setOgiExists there.
        presenter = NewPostPresenter(this, menuController)
        // Must run before initRecycler so edit-mode attachments are already in the list, and
        // before setListeners so the initial setText does not reach afterTextChanged or start an
        // OG request.
        initViewsFromArgs()
        initUserImage()
        initRecycler()
        setListeners()
    }

    private fun initViewsFromArgs() {
        val editingFeed: FeedModel? = arguments?.getParcelable(EDITING_FEED_EXTRA)
        if (editingFeed == null) {
            operationBehavior = NewPostOperation()
            commentView.requestFocus()
            commentView.showKeyboard()
        } else {
            // The feed id is fixed into the edit model here; title, text, OG data and attachments
            // are filled in later.
            operationBehavior = EditPostOperation(editingFeed.id)
            commentView.setText(editingFeed.description)
            serverAttachments = editingFeed.attachments?.toMutableList()
            serverAttachments?.let {
                if (it.isNotEmpty() && !attachmentsRestored) {
                    // Clearing first keeps the server attachments from being added twice. A list
                    // restored in onCreateView is kept as it is and is not replaced here.
                    attachments.clear()
                    attachments.addAll(it.map { FeedAttachment.newServerAttachmentInstance(it) })
                }
            }
            val description = editingFeed.description
            if (!description.isNullOrEmpty()) {
                // description is known to be non-null and non-empty here from the check above.
                initSendImageColor(description!!)
            }
            editingFeed.openGraph?.let {
                setupOgView(ogView, it)
                // Tells the presenter an OG preview is already shown for the loaded post.
                presenter.setOgiExists(true)
            }
        }
    }

    private fun initUserImage() {
        // Falls back to the user placeholder when there is no stored account or it has no image
        // name.
        val account = menuController.accountManager.restoreAccount()
        val imageName = account?.imageName
        if (!imageName.isNullOrEmpty()) {
            menuController.imageDownloader.downloadArtyGeekImage(userImage, imageName!!, R.drawable.image_placeholder)
        } else {
            userImage.setImageResource(R.drawable.placeholder_user_image)
        }
    }

    private fun setListeners() {
        // All four options share one handler, which dispatches on the clicked view's id.
        arrayOf(takePhoto, pickPhotos, takeVideo, pickVideos).forEach {
            it.setOnClickListener { onAttachOptionClicked(it) }
        }
        // The fragment itself is the TextWatcher; only afterTextChanged does work.
        commentView.addTextChangedListener(this)
        sendImage.setOnClickListener {
            // Text is trimmed, so a whitespace-only comment shows the "type a comment" toast
            // instead of continuing.
            val message = commentView.text.toString().trim()
            if (!message.isEmpty()) {
                UserDataPopupHelper.showEnterUserDataPopupIfNecessary(message, menuController, fragmentManager!!, this)
            } else {
                showToast(context!!, R.string.PLEASE_TYPE_A_COMMENT, ToastType.INFO)
            }
        }
    }

    private fun onAttachOptionClicked(it: View) {
        // Server and local attachments both count: with 4 in the list every option shows the limit
        // toast, and with 3 the picker still opens.
        if (attachments.size >= ATTACHMENT_LIMIT) {
            showToast(context!!, getString(R.string.YOU_HAVE_REACHED_MAXIMUM_ATTACHMENTS, ATTACHMENT_LIMIT), ToastType.INFO)
        } else {
            when (it.id) {
                R.id.takePhoto -> pickerOpenerHelper.openPhotoCamera(this)
                R.id.pickPhotos -> pickerOpenerHelper.openGalleryPhotoPicker(this)
                R.id.takeVideo -> pickerOpenerHelper.openVideoCamera(this)
                R.id.pickVideos -> pickerOpenerHelper.openGalleryVideoPicker(this)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Paired with disable in onStop, so keyboard adjustment is active only while the fragment
        // is started.
        adjustKeyboardUtil.enable()
    }

    override fun onStop() {
        super.onStop()
        adjustKeyboardUtil.disable()
    }

    private fun initRecycler() {
        attachmentsRecycler.setHasFixedSize(true)
        attachmentsRecycler.layoutManager = createLayoutManager()
        attachmentsRecycler.addItemDecoration(HorizontalSpaceItemDecoration(attachmentsRecycler.context))
        attachmentAdapter = PostAttachmentAdapter(attachments, menuController, this, this)
        attachmentsRecycler.adapter = attachmentAdapter
    }

    abstract fun createLayoutManager(): RecyclerView.LayoutManager

    internal fun addLocalAttachment(attachment: AttachmentModel) {
        // New picks are appended at the end as local attachments, not yet uploaded.
        attachments.add(FeedAttachment.newLocalAttachmentInstance(attachment))
        attachmentAdapter.notifyDataSetChanged()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Persisting the list here is what onCreateView reads back and what sets
        // attachmentsRestored.
        outState.putParcelableArrayList(PARAM_ATTACHMENTS, attachments)
        pickerOpenerHelper.saveState(outState)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        savedInstanceState?.let { pickerOpenerHelper.restoreState(it) }
    }

    override fun onResume() {
        super.onResume()
        Timber.tag(TAG).v("onResume")
        // operationBehavior is assigned in onViewCreated, which runs before onResume, so the title
        // is always available here.
        setToolbarTitle(getString(operationBehavior.screenTitleId()))
    }

    override fun onPause() {
        super.onPause()
        Timber.tag(TAG).v("onPause")
        activity?.let { it.hideKeyboard() }
    }

    internal abstract fun setToolbarTitle(title: String)

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        Timber.tag(TAG).v("onRequestPermissionsResult")
        pickerOpenerHelper.onRequestPermissionsResult(requestCode, grantResults)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Timber.tag(TAG).v("onActivityResult")
        // Only a successful crop is handled here; a cancelled crop and every other result go to
        // the picker helper.
        if (requestCode == REQUEST_IMAGE_CROP && resultCode == Activity.RESULT_OK) {
            getImageCropResult(data!!)
        } else {
            pickerOpenerHelper.onActivityResult(this, requestCode, resultCode, data)
        }
    }

    private fun getImageCropResult(data: Intent) {
        val result = ImageCropActivity.getResult(data)
        val croppedUri = Uri.parse(result.croppedImage)
        val originalUri = Uri.parse(result.originalImage)
        // Replace the attachment that was cropped with its cropped version
        Observable.just(attachments)
                .flatMap { Observable.from(it) }
                .takeFirst { it.localAttachment?.fileUri == originalUri }
                .subscribe { onAttachmentDeleteClicked(it) }
        addAttachment(croppedUri, ServerAttachmentType.IMAGE)
    }

    private fun addAttachment(resourceUri: Uri, attachmentType: ServerAttachmentType) {
        addLocalAttachment(AttachmentModel(resourceUri, attachmentType))
    }

    /**
     * Text is set on the behavior first; with no attachments the request is sent at once,
     * otherwise only after every local attachment is uploaded.
     */
    override fun makeRequest(feedMessage: String) {
        operationBehavior.setText(feedMessage)
        disableCommentEdit()
        if (!attachments.isEmpty()) {
            uploadAttachments()
        } else {
            operationBehavior.makeRequest(presenter)
        }
    }

    /**
     * Runs as a chain: with local items A and B not uploaded, A is uploaded, onUploadSuccess calls
     * back here, then B, then no item is left and the request is sent. Server attachments are
     * skipped because they have no local part.
     */
    private fun uploadAttachments() {
        val notUploaded = nextAttachmentToUpload()
        if (notUploaded != null) {
            uploadingAttachment = notUploaded
            // Only refreshes the list when the uploading flag actually changes.
            if (!notUploaded.isUploading) {
                notUploaded.isUploading = true
                attachmentAdapter.notifyDataSetChanged()
            }
            presenter.upload(notUploaded)
        } else {
            operationBehavior.setAttachments(prepareAttachmentsForServer())
            operationBehavior.makeRequest(presenter)
        }
    }

    private fun prepareAttachmentsForServer(): ArrayList<ServerAttachment> =
            ArrayList(attachments.map { createAttachmentForServer(it) })

    /**
     * A local attachment wins; otherwise the server attachment is used. If both are null the !!
     * throws.
     */
    private fun createAttachmentForServer(attachment: FeedAttachment): ServerAttachment {
        var serverAttachment = attachment.localAttachment?.let { fromLocalAttachment(it) }
        if (serverAttachment == null) {
            serverAttachment = attachment.serverAttachment
        }
        return serverAttachment!!
    }

    private fun fromLocalAttachment(localAttachment: AttachmentModel): ServerAttachment {
        val attachment = ServerAttachment()
        // Fields are copied only when the upload result is present; otherwise an empty
        // ServerAttachment is returned with no type.
        localAttachment.uploadedFile?.let {
            attachment.fileName = it.fileName
            attachment.thumbnail = it.thumbnail
            attachment.displayName = it.displayName
            attachment.type = localAttachment.type
        }
        return attachment
    }

    /**
     * Returns the first local attachment in list order without an uploaded file, or null when all
     * are uploaded or server-side.
     */
    private fun nextAttachmentToUpload(): AttachmentModel? {
        attachments.forEach {
            val localAttachment = it.localAttachment
            if (localAttachment != null && !localAttachment.isUploadedFileExists()) {
                return localAttachment
            }
        }
        return null
    }

    /**
     * Reverses disableCommentEdit; called on request or upload errors and when an in-flight upload
     * is deleted, so the user can edit and press send again.
     */
    private fun enableCommentEdit() {
        sendImage.isEnabled = true
        commentView.isClickable = true
        commentView.isFocusable = true
        commentView.isFocusableInTouchMode = true
        commentView.setTextColor(ContextCompat.getColor(activity!!, android.R.color.black))
    }

    /**
     * Locks the text and send button for the whole upload and request sequence so the message
     * cannot change mid-send.
     */
    private fun disableCommentEdit() {
        sendImage.isEnabled = false
        commentView.isClickable = false
        commentView.isFocusable = false
        commentView.isFocusableInTouchMode = false
        commentView.setTextColor(ContextCompat.getColor(activity!!, R.color.edit_text_color_disabled))
    }

    override fun onFeedPostSuccess() {
        Timber.tag(TAG).v("onFeedPostSuccess")
        showToast(context!!, R.string.FEED_WAS_POSTED, ToastType.SUCCESS)
        // Popping the back stack closes this screen after success.
        fragmentManager?.popBackStack()
        menuController.navigationController.attemptShowRateDialog()
    }

    override fun onFeedEditSuccess() {
        Timber.tag(TAG).v("onFeedEditSuccess")
        showToast(context!!, R.string.FEED_WAS_EDITED, ToastType.SUCCESS)
        fragmentManager?.popBackStack()
    }

    override fun onFeedRequestError(errorId: Int?, errorMsg: String?) {
        Timber.tag(TAG).v("onFeedRequestError")
        showErrorToast(context!!, errorId, errorMsg)
        // Pressing send again restarts makeRequest, and attachments that already have an uploaded
        // file are skipped.
        enableCommentEdit()
    }

    override fun onUploadSuccess(uploadedFile: UploadedFileModel) {
        Timber.tag(TAG).v("onUploadSuccess")
        uploadingAttachment?.apply {
            // Storing the result marks this attachment as uploaded, so nextAttachmentToUpload
            // moves past it.
            this.uploadedFile = uploadedFile
            this.isUploading = false
        }
        attachmentAdapter.notifyDataSetChanged()
        // Continues the chain with the next attachment, or sends the request if none remain.
        uploadAttachments()
    }

    override fun onUploadError(errorId: Int?, errorMsg: String?) {
        Timber.tag(TAG).v("onUploadError")
        showErrorToast(context!!, errorId, errorMsg)
        enableCommentEdit()
        // The chain stops here; no further upload starts until send is pressed again.
        uploadingAttachment?.apply {
            isUploading = false
        }
        attachmentAdapter.notifyDataSetChanged()
    }

    override fun onAttachmentDeleteClicked(attachment: FeedAttachment) {
        val localAttachment = attachment.localAttachment
        // Deleting an attachment mid-upload cancels that upload and re-enables editing, since the
        // send sequence cannot finish.
        if (localAttachment != null && localAttachment.isUploading) {
            enableCommentEdit()
            presenter.cancelUpload()
        }
        serverAttachments?.remove(attachment.serverAttachment)
        attachments.remove(attachment)
        attachmentAdapter.notifyDataSetChanged()
    }

    /**
     * The OG data goes into the behavior's model so it is sent with the post; dismissing the
     * preview clears it from the model, removes the view and tells the presenter no preview
     * exists.
     */
    override fun setupOgView(ogView: BaseNewPostOgView, ogModel: OpenGraph) {
        operationBehavior.setOpenGraphData(ogModel)
        ogTagViewContainer.addView(ogView)
        ogView.bindModel(ogModel)
        ogView.setOnDismissListener {
            operationBehavior.setOpenGraphData(null)
            ogTagViewContainer.removeView(ogView)
            presenter.setOgiExists(false)
        }
    }

    override fun onAttachmentCropClicked(attachment: AttachmentModel) {
        ImageCropActivity.startForResult(this, attachment.fileUri, REQUEST_IMAGE_CROP)
    }

    /**
     * Hook with no default behavior; it gets the loaded description in edit mode and the full text
     * after every change.
     */
    protected open fun initSendImageColor(desc: String) {
    }

    override fun afterTextChanged(editable: Editable) {
        initSendImageColor(editable.toString())
        // Every text change passes the whole current text to the presenter for an OG lookup.
        presenter.executeOgiRequest(editable.toString())
    }

    override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
    }

    override fun isDrawerEnabled(): Boolean = false

    override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
    }

    internal abstract val layoutRes: Int

    /**
     * Strategy that separates creating from editing: each implementation gathers text, OG data and
     * attachments into its own model and sends it with its own presenter call.
     */
    interface FeedOperationBehavior {

        fun screenTitleId(): Int

        fun setText(text: String)

        fun setAttachments(attachments: List<ServerAttachment>)

        fun makeRequest(presenter: NewPostContract.Presenter)

        fun setOpenGraphData(openGraph: OpenGraph?)
    }

    /**
     * Sends a NewFeedModel through presenter.postFeed.
     */
    private class NewPostOperation : FeedOperationBehavior {

        private val newFeedModel = NewFeedModel()

        @StringRes
        override fun screenTitleId() = R.string.NEW_POST

        override fun setText(text: String) {
            newFeedModel.description = text
        }

        override fun setOpenGraphData(openGraph: OpenGraph?) {
            newFeedModel.openGraph = openGraph
        }

        override fun setAttachments(attachments: List<ServerAttachment>) {
            newFeedModel.attachments = attachments
        }

        override fun makeRequest(presenter: NewPostContract.Presenter) {
            presenter.postFeed(newFeedModel)
        }
    }


    /**
     * Sends an EditFeedModel, carrying the edited feed's id, through presenter.editFeed.
     */
    private class EditPostOperation(feedId: Int) : FeedOperationBehavior {

        private val editFeedModel = EditFeedModel().apply { id = feedId }

        @StringRes
        override fun screenTitleId() = R.string.EDIT_POST

        override fun setText(text: String) {
            editFeedModel.description = text
        }

        override fun setOpenGraphData(openGraph: OpenGraph?) {
            editFeedModel.openGraph = openGraph
        }

        override fun setAttachments(attachments: List<ServerAttachment>) {
            editFeedModel.attachments = attachments
        }

        override fun makeRequest(presenter: NewPostContract.Presenter) {
            presenter.editFeed(editFeedModel)
        }
    }

    companion object {

        val TAG = BaseNewPostFragment::class.java.simpleName
        /**
         * Argument key read in initViewsFromArgs; when present it switches the screen into edit
         * mode.
         */
        @JvmStatic
        protected var EDITING_FEED_EXTRA = "EDITING_FEED_EXTRA"

        /**
         * Compared with attachments.size in onAttachOptionClicked and also shown in the limit
         * toast text.
         */
        private val ATTACHMENT_LIMIT = 4
        private val PARAM_ATTACHMENTS = "PARAM_ATTACHMENTS"
        /**
         * Request code used both to start ImageCropActivity and to recognise its result in
         * onActivityResult.
         */
        private val REQUEST_IMAGE_CROP = 10

        /**
         * The listener keeps a reference to the fragment and forwards each received uri as a local
         * attachment of the given type.
         */
        private fun createUriListener(fragment: BaseNewPostFragment, attachmentType: ServerAttachmentType): ResourceUriListener {
            return object : ResourceUriListener {
                override fun onUriReceived(uri: Uri) {
                    Timber.tag(TAG).v("attachmentType $attachmentType received $uri")
                    fragment.addLocalAttachment(AttachmentModel(uri, attachmentType))
                }
            }
        }
    }
}
