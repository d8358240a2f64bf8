/*
 * Shows one feed post or gallery item above its comment thread and lets the user page, refresh,
 * post, edit and delete comments. Subclasses supply the layout, the card view, the adapter and the
 * toolbar title. onViewCreated reads the arguments to choose a FeedCommentsPresenter or
 * GalleryCommentsPresenter, which then reports results through the CommentsContract.View callbacks
 * here. Edit and delete requests arrive as EventBus events, so the fragment registers in
 * onViewCreated and unregisters in onDestroyView. The fields editingCommentId, isPostOrEditPending
 * and commentCountChange tie together the input bar, the progress flipper and the comment count
 * saved on exit.
 */
package com.ralvevex.app3682.fragment.comments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.ViewFlipper

import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.base.fragment.BaseFragment
import com.ralvevex.app3682.model.PaginationResponse
import com.ralvevex.app3682.model.comment.EditCommentModel
import com.ralvevex.app3682.model.comment.commentmodel.CommentModel
import com.ralvevex.app3682.model.eventbus.feed.CommentDeleteEvent
import com.ralvevex.app3682.model.eventbus.feed.CommentEditEvent
import com.ralvevex.app3682.model.feed.FeedModel
import com.ralvevex.app3682.model.gallery.albumfile.AlbumFile
import com.ralvevex.app3682.recycler.adapter.comment.BaseCommentAdapter
import com.ralvevex.app3682.recycler.holder.feed.VideoViewController
import com.ralvevex.app3682.util.AdjustKeyboardUtil
import com.ralvevex.app3682.util.AnimatedLikeViewProvider
import com.ralvevex.app3682.util.extension.android.castActivity
import com.ralvevex.app3682.util.extension.android.getActivity
import com.ralvevex.app3682.util.extension.android.hideKeyboard
import com.ralvevex.app3682.util.extension.android.setVisible
import com.ralvevex.app3682.util.extension.android.showKeyboard
import com.ralvevex.app3682.util.extension.android.view
import com.ralvevex.app3682.util.toast.ToastType
import com.ralvevex.app3682.util.toast.showErrorToast
import com.ralvevex.app3682.util.toast.showToast
import com.ralvevex.app3682.view.CommentGalleryView
import com.ralvevex.app3682.view.CommentSocialOptionsView
import com.ralvevex.app3682.view.feed.BaseFeedVideoView
import com.ralvevex.app3682.view.feed.BaseFeedView
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import timber.log.Timber

/**
 * Results from the presenter come back through the CommentsContract.View overrides, and
 * initSwipeRefresh registers this fragment as the refresh listener, so onRefresh is called on a
 * swipe.
 */
abstract class BaseCommentsFragment : BaseFragment(), CommentsContract.View {

    /**
     * Assigned only in onViewCreated, from the arguments, so any use before that throws because
     * the property is lateinit.
     */
    override lateinit var presenter: CommentsContract.Presenter
    protected lateinit var adapter: BaseCommentAdapter
    protected lateinit var menuController: MenuController

    /**
     * Id of the comment loaded into the input for editing, or null while the input posts new
     * comments; it lives on the fragment rather than the view, so onViewCreated and onStart
     * reapply it to a newly created adapter.
     */
    private var editingCommentId: Int? = null
    /**
     * Set in makePostRequest and reset by the success or error callback, so the flipper is flipped
     * back exactly once per flip forward.
     */
    private var isPostOrEditPending = false
    /**
     * Comments posted less comments deleted on this screen.
     */
    private var commentCountChange = 0
    /**
     * Holds the latest page response; it is cleared when a page request fails.
     */
    private var commentPaginationInfo: PaginationResponse<CommentModel>? = null

    /**
     * Built from whichever argument is non-null; its id keys every comment request and the saved
     * count.
     */
    private lateinit var likableViewModel: LikableAndSharableViewModel

    protected val toolbar: Toolbar by view(R.id.toolbar)
    private val refreshLayout: SwipeRefreshLayout by view(R.id.swipe_refresh)
    protected val recycler: RecyclerView by view(R.id.recycler)
    protected val showMore: TextView by view(R.id.show_more)
    protected val commentEditView: EditText by view(R.id.commentText)
    protected val postCommentView: ImageView by view(R.id.post_comment)
    private val viewFlipper: ViewFlipper by view(R.id.post_comment_view_flipper)
    protected val progressBar: ProgressBar by view(R.id.post_comment_progress)
    protected val cardContainer: ViewGroup by view(R.id.main_card_container)
    private val saveButton: TextView by view(R.id.save)
    private val scrollView: NestedScrollView by view(R.id.nested_scroll_view)
    private val socialOptionsView: CommentSocialOptionsView by view(R.id.extra_social_options)

    private val toolbarTitle: String by lazy { getString(R.string.COMMENTS) }
    /**
     * Created on first use in onStart, once the activity and view exist; the !! operators throw if
     * it is first read with no activity or no view.
     */
    private val adjustKeyboardUtil: AdjustKeyboardUtil by lazy { AdjustKeyboardUtil(activity!!, view!!) }

    @LayoutRes
    abstract fun getLayoutRes(): Int
    abstract fun getBaseFeedView(feedModel: FeedModel): BaseFeedView
    abstract fun getCommentAdapter(): BaseCommentAdapter
    abstract fun setToolbarTitle(title: String)

    override fun isDrawerEnabled(): Boolean = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Timber.d("onAttach")
        // Taken in onAttach so it is ready before onViewCreated hands it to the presenters and
        // card views.
        menuController = castActivity(context, MenuController::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(getLayoutRes(), container, false)!!
    }

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Timber.d("onViewCreated")
        EventBus.getDefault().register(this)
        // One extra is expected: a feed model wins if both are present, a gallery item is the
        // fallback, and neither makes the fragment throw.
        arguments?.let { args ->
            val feedModel: FeedModel? = args.getParcelable(EXTRA_FEED_MODEL)
            val galleryItem: AlbumFile? = args.getParcelable(EXTRA_GALLERY_ITEM)
            val cardView: View
            if (feedModel != null) {
                presenter = FeedCommentsPresenter(this, menuController)
                val baseFeedView = getBaseFeedView(feedModel)
                baseFeedView.bindModel(feedModel)
                // Only card views that expose an animated like view or play video get this extra
                // wiring.
                if (baseFeedView is AnimatedLikeViewProvider) {
                    socialOptionsView.setAnimatedLikeView(baseFeedView.getAnimatedLikeView())
                }
                if (baseFeedView is BaseFeedVideoView) {
                    initVideo(baseFeedView, feedModel)
                }
                cardView = baseFeedView
            } else if (galleryItem != null) {
                presenter = GalleryCommentsPresenter(this, menuController)
                val commentGalleryView = CommentGalleryView(context!!)
                commentGalleryView.setMenuController(menuController)
                commentGalleryView.bindModel(galleryItem)
                socialOptionsView.setAnimatedLikeView(commentGalleryView.getAnimatedLikeView())
                cardView = commentGalleryView
            } else {
                throw IllegalArgumentException("Comments object not supported")
            }
            // Index 0 places the card before the container's other children.
            cardContainer.addView(cardView, 0)
            likableViewModel = LikableAndSharableViewModel(feedModel, galleryItem, presenter, this)
        }
        initRecyclerView()
        initSwipeRefresh()
        // First load uses a null cursor and isPagination false, so the result replaces the
        // adapter's list.
        presenter.requestCommentsPaginationInfo(likableViewModel.id, null, null, false)
        editingCommentId?.let {
            adapter.updateEditingComment(it)
        }
        setListeners()
        socialOptionsView.bindEntity(likableViewModel)
    }

    private fun initVideo(baseFeedView: BaseFeedVideoView, feedModel: FeedModel) {
        val trackSelector = DefaultTrackSelector()
        val simpleExoPlayer = ExoPlayerFactory.newSimpleInstance(context, trackSelector)
        // The player is prepared without starting, so the video does not play until the user acts.
        simpleExoPlayer.playWhenReady = false
        val userAgent = Util.getUserAgent(context, context?.getApplicationInfo()!!.name)
        val dataSourceFactory = DefaultDataSourceFactory(context, userAgent)
        val videoViewController = VideoViewController(menuController, baseFeedView)
        videoViewController.setModel(feedModel)
        // The third argument is a click callback not expected to run on this screen; it throws
        // IllegalStateException if invoked.
        videoViewController.setExoPlayer(simpleExoPlayer, dataSourceFactory, { throw IllegalStateException("Shouldn't be possible to click button") })
    }

    fun setListeners() {
        // Both buttons share one handler; makePostRequest then chooses between post and edit from
        // editingCommentId.
        postCommentView.setOnClickListener { createOnEditFeed() }
        saveButton.setOnClickListener { createOnEditFeed() }
        showMore.setOnClickListener {
            // The next page uses the adapter's last comment id as the cursor with isPagination
            // true, so its results are appended through addLast.
            presenter.requestCommentsPaginationInfo(likableViewModel.id, adapter.lastCommentId, null, true)
        }
    }

    private fun initRecyclerView(): RecyclerView {
        val layoutManager = LinearLayoutManager(recycler.getActivity())
        // With reverseLayout, adapter position 0 is laid out at the bottom of the list.
        layoutManager.reverseLayout = true
        recycler.layoutManager = layoutManager
        adapter = getCommentAdapter()
        recycler.adapter = adapter
        return recycler
    }

    private fun initSwipeRefresh(): SwipeRefreshLayout {
        refreshLayout.setColorSchemeColors(menuController.brandColor)
        refreshLayout.setOnRefreshListener(this)
        return refreshLayout
    }

    override fun onStart() {
        super.onStart()
        // Keyboard adjustment is active only between onStart and onStop.
        adjustKeyboardUtil.enable()
        editingCommentId?.let {
            adapter.updateEditingComment(it)
        }
    }

    override fun onStop() {
        super.onStop()
        adjustKeyboardUtil.disable()
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        setToolbarTitle(toolbarTitle)
    }

    private fun showSaveButton() {
        postCommentView.visibility = View.GONE
        saveButton.visibility = View.VISIBLE
    }

    private fun showPostButton() {
        postCommentView.visibility = View.VISIBLE
        saveButton.visibility = View.GONE
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        // Stops the spinner so a refresh still running when the screen pauses does not leave it
        // spinning.
        refreshLayout.isRefreshing = false
        refreshLayout.destroyDrawingCache()
        refreshLayout.clearAnimation()
        activity?.let {
            hideKeyboard(it)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Timber.d("onDestroyView")
        val likableId = likableViewModel.id
        // Stores the post's count, which also holds the pages not loaded here, with the posts and
        // deletes made here, so they are carried back.
        val commentCount = arguments?.getParcelable<FeedModel>(EXTRA_FEED_MODEL)?.commentsCount ?: 0
        // Example: a post counted at 10, with two comments posted and one deleted here, saves 11;
        // a gallery item has no FeedModel argument, so the base is 0 and only the change is saved.
        presenter.saveCommentCount(likableId, commentCount + commentCountChange)
        EventBus.getDefault().unregister(this)
    }

    private fun createOnEditFeed() {
        val editMessage = commentEditView.text.toString().trim()
        // Text is trimmed first, so whitespace-only input shows a toast and sends nothing.
        if (editMessage.isNotEmpty()) {
            makePostRequest(editMessage)
        } else {
            showToast(context!!, R.string.PLEASE_TYPE_A_COMMENT, ToastType.INFO)
        }
    }

    // Edits the comment being edited, otherwise posts a new one
    private fun makePostRequest(message: String) {
        // Flips to the next child of the flipper before the request; the success callbacks, and
        // the error callback when a request is pending, call showPrevious to flip back.
        viewFlipper.showNext()
        isPostOrEditPending = true
        editingCommentId?.let {
            presenter.editComment(it, message)
            // The block returns true so the elvis branch runs only when editingCommentId is null.
            true
        } ?: presenter.postComment(likableViewModel.id, message)
    }

    override fun onRefresh() {
        Timber.d("onRefresh")
        refreshLayout.isRefreshing = true
        // A refresh reloads from the start like the first load and replaces the list.
        presenter.requestCommentsPaginationInfo(likableViewModel.id, null, null, false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCommentDeleteReceived(event: CommentDeleteEvent) {
        Timber.d("onCommentDeleteReceived")
        // Only forwards the request; the adapter and the count change in onCommentDeleteSuccess.
        presenter.deleteComment(event.comment)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCommentEditReceived(event: CommentEditEvent) {
        Timber.d("onCommentEditReceived")
        // Puts the input into edit mode: save button shown, text filled, cursor at the end,
        // keyboard opened; onCommentEditSuccess reverses this.
        showSaveButton()
        val comment = event.comment
        editingCommentId = comment.id
        adapter.updateEditingComment(comment.id)
        commentEditView.setText(comment.text)
        commentEditView.requestFocus()
        commentEditView.setSelection(commentEditView.text.length)
        showKeyboard(commentEditView)
    }

    override fun onCommentsPaginationInfoRequestSuccess(response: PaginationResponse<CommentModel>, isPagination: Boolean) {
        Timber.d("onCommentsPaginationInfoRequestSuccess")
        refreshLayout.isRefreshing = false
        setMoreButtonVisibility(response.isLast)
        commentPaginationInfo = response
        response.data?.let {
            // Null or empty data leaves the current list as it is, even on a refresh.
            if (!it.isEmpty()) {
                if (isPagination) {
                    adapter.addLast(it)
                } else {
                    adapter.updateList(it)
                }
            }
        }
    }

    /**
     * The show-more link is visible only while the response says more pages remain.
     */
    private fun setMoreButtonVisibility(isLastPage: Boolean) = setVisible(showMore, !isLastPage)

    override fun onCommentsPaginationInfoRequestError(errorId: Int?, errorMsg: String?) {
        Timber.d("onCommentsPaginationInfoRequestError")
        refreshLayout.isRefreshing = false
        showErrorToast(context!!, errorId, errorMsg)
        commentPaginationInfo = null
    }

    override fun onCommentPostSuccess(newComment: CommentModel) {
        Timber.d("onCommentPostSuccess")
        viewFlipper.showPrevious()
        isPostOrEditPending = false
        showToast(context!!, R.string.COMMENT_WAS_POSTED, ToastType.SUCCESS)
        commentEditView.text.clear()
        adapter.addFirst(newComment)
        // Counted toward the total that onDestroyView saves.
        commentCountChange++
        activity?.let {
            hideKeyboard(it)
        }
        // Scrolls the outer NestedScrollView to its end after the new comment is added.
        scrollView.fullScroll(View.FOCUS_DOWN)
    }

    override fun onCommentEditSuccess(editComment: EditCommentModel) {
        Timber.d("onCommentEditSuccess")
        viewFlipper.showPrevious()
        isPostOrEditPending = false
        showToast(context!!, R.string.COMMENT_WAS_EDITED, ToastType.SUCCESS)
        commentEditView.text.clear()
        adapter.edit(editComment.id, editComment.text)
        // Clearing the id and restoring the post button return the input to posting mode.
        editingCommentId = null
        showPostButton()
        activity?.let {
            hideKeyboard(it)
        }
    }

    override fun onCommentDeleteSuccess(comment: CommentModel) {
        Timber.d("onCommentDeleteSuccess")
        showToast(context!!, R.string.COMMENT_WAS_DELETED, ToastType.SUCCESS)
        adapter.delete(comment)
        // Pairs with the increment on post, so a post followed by its deletion leaves the saved
        // count unchanged.
        commentCountChange--
    }

    /**
     * Shared by post, edit and delete failures. When a post or edit is pending, it swaps the
     * progress indicator back and restores the post button.
     */
    override fun onCommentRequestError(@StringRes errorId: Int?, errorMsg: String?) {
        Timber.e("onCommentRequestError")
        showErrorToast(context!!, errorId, errorMsg)
        if (isPostOrEditPending) {
            isPostOrEditPending = false
            viewFlipper.showPrevious()
            showPostButton()
        }
    }

    override fun onToggleLikeError(errorId: Int?, errorMsg: String?) {
        Timber.d("onToggleLikeError")
        // Only a toast is shown; no like state is rolled back here.
        showErrorToast(context!!, errorId, errorMsg)
    }

    companion object {

        val TAG: String = BaseCommentsFragment::class.java.simpleName

        /**
         * Argument keys read in onViewCreated and onDestroyView; a subclass's arguments must carry
         * one of them.
         */
        @JvmStatic
        protected val EXTRA_FEED_MODEL = "EXTRA_FEED_MODEL"
        @JvmStatic
        protected val EXTRA_GALLERY_ITEM = "EXTRA_GALLERY_ITEM"
    }
}
