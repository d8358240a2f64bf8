/*
 * Shows a list of album files as a horizontal, one-page-at-a-time pager with like, comment and
 * share controls for the page in view. The arguments carry the serialized list and a start page.
 * onViewCreated builds the presenter, picks the start page (a page the presenter saved earlier
 * wins over the argument), fills the RecyclerView and holds back the shared-element enter
 * transition until the adapter signals. lastVisiblePosition is the shared state: counters, likes
 * and sharing all read the item at that index. A like is applied to the model at once and undone
 * if the request fails or the fragment stops before an answer arrives.
 */
package com.ralvevex.app3682.fragment.gallery.pager

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.core.app.SharedElementCallback
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.base.fragment.BaseFragment
import com.ralvevex.app3682.base.fragment.BasePresenter
import com.ralvevex.app3682.model.file.ServerAttachmentType
import com.ralvevex.app3682.model.gallery.AlbumFileType
import com.ralvevex.app3682.model.gallery.albumfile.AlbumFile
import com.ralvevex.app3682.model.serverattachment.ServerAttachment
import com.ralvevex.app3682.model.tool.ShareMessageBuilder
import com.ralvevex.app3682.recycler.adapter.gallery.GalleryPagerAdapter
import com.ralvevex.app3682.util.ScrollLinearLayoutManager
import com.ralvevex.app3682.util.ShareHelper
import com.ralvevex.app3682.util.extension.android.castActivity
import com.ralvevex.app3682.util.extension.android.optionalView
import com.ralvevex.app3682.util.extension.android.setVisible
import com.ralvevex.app3682.util.initActionBar
import com.ralvevex.app3682.util.preventMultipleClick
import com.ralvevex.app3682.util.toast.showErrorToast
import com.ralvevex.app3682.view.TouchImageView
import java.io.Serializable
import timber.log.Timber

/**
 * Subclasses give only the layout, which must contain the ids looked up below; the toolbar is the
 * one view allowed to be missing.
 */
abstract class BaseGalleryPagerFragment : BaseFragment(), GalleryPagerContract.View {
    private val toolbar: Toolbar? by optionalView(R.id.toolbar)

    // Views of the layout supplied by getLayoutId()
    private val likeLayout: LinearLayout get() = view!!.findViewById(R.id.likeLayout)
    /**
     * Each getter runs findViewById on view!! on every access, so reading one while the fragment
     * has no view throws a NullPointerException.
     */
    private val commentsLayout: LinearLayout get() = view!!.findViewById(R.id.commentsLayout)
    private val shareLayout: LinearLayout get() = view!!.findViewById(R.id.shareLayout)
    private val commentsButton: ImageView get() = view!!.findViewById(R.id.commentsButton)
    private val shareText: TextView get() = view!!.findViewById(R.id.shareText)
    private val recycler: RecyclerView get() = view!!.findViewById(R.id.recycler)
    private val likesCount: TextView get() = view!!.findViewById(R.id.likesCount)
    private val likeButton: ImageView get() = view!!.findViewById(R.id.likeButton)
    private val commentsCount: TextView get() = view!!.findViewById(R.id.commentsCount)
    private val animatedLike: ImageView get() = view!!.findViewById(R.id.animatedLike)

    companion object {
        @JvmStatic
        val TAG: String = BaseGalleryPagerFragment::class.java.simpleName

        private const val ITEMS_EXTRA = "ITEMS_EXTRA"
        private const val POSITION_EXTRA = "POSITION_EXTRA"
        private const val INTERNAL_POSITION_EXTRA = "INTERNAL_POSITION_EXTRA"

        // Delay before zooming is turned back on for the shared image; the end of the transition
        // itself is not observed.
        private const val ESTIMATED_TRANSITION_DURATION = 1000L

        @JvmStatic
        fun createArguments(items: List<AlbumFile>, pos: Int): Bundle {
            val args = Bundle()
            args.putSerializable(ITEMS_EXTRA, items as Serializable)
            args.putInt(POSITION_EXTRA, pos)
            return args
        }
    }

    protected lateinit var menuController: MenuController
    override lateinit var presenter: GalleryPagerContract.Presenter
    private lateinit var adapter: GalleryPagerAdapter
    private lateinit var likeAnimation: Animation

    private lateinit var layoutManager: ScrollLinearLayoutManager
    private lateinit var items: List<AlbumFile>

    /**
     * Index into items of the page in view; it changes only when scrolling settles on a different
     * fully visible page.
     */
    private var lastVisiblePosition: Int = 0
    private var shareHelper: ShareHelper? = null
    /**
     * likeToggleReceiving is true from a like click until success, error or onStop; likeToggleItem
     * keeps the clicked item so an undo hits it even after the user swipes away.
     */
    private var likeToggleReceiving: Boolean = false
    private var likeToggleItem: AlbumFile? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Timber.d("onAttach")
        menuController = context.castActivity(MenuController::class.java)
    }

    @LayoutRes
    protected abstract fun getLayoutId(): Int

    override fun isDrawerEnabled(): Boolean {
        return false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView")
        // Setting transition
        postponeEnterTransition()
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")

        val hideCommentsAndLikes = menuController.appConfigStorage.appSettings.hideCommentsAndLikes
        likeLayout.setVisible(!hideCommentsAndLikes)
        commentsLayout.setVisible(!hideCommentsAndLikes)

        setListeners()

        context?.let { commentsButton.setImageDrawable(ContextCompat.getDrawable(it, menuController.galleryTemplate.commentDrawable)) }

        val shareLabel = menuController.galleryTemplate.shareString?.let { getString(it) }
        shareText.text = shareLabel

        initActionBar()

        presenter = GalleryPagerPresenter(this, menuController)

        items = arguments?.getSerializable(ITEMS_EXTRA) as List<AlbumFile>
        // A result of -1 means no saved page. Example: opened at page 0, swiped to 3, then opened
        // comments; onDestroyView saved 3, so the recreated view starts at 3. onDetach clears the
        // saved page, so a fresh open uses the argument again.
        lastVisiblePosition = if (presenter.getCurrentPage(INTERNAL_POSITION_EXTRA) == -1) {
            arguments!!.getInt(POSITION_EXTRA)
        } else {
            presenter.getCurrentPage(INTERNAL_POSITION_EXTRA)!!
        }

        likeAnimation = AnimationUtils.loadAnimation(context, R.anim.like_appear)

        initRecyclerView(lastVisiblePosition)
        updateCounters(lastVisiblePosition)

        // Zooming stays off on the shared image while the transition runs and is turned back on
        // about a second later.
        handleTransitionStart(lastVisiblePosition)
        handleTransitionEnd(lastVisiblePosition)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.saveCurrentPage(lastVisiblePosition, INTERNAL_POSITION_EXTRA)
    }

    override fun onDetach() {
        super.onDetach()
        presenter.clearCurrentPage(INTERNAL_POSITION_EXTRA)
    }

    private fun handleTransitionStart(lastVisiblePosition: Int) {
        setEnterSharedElementCallback(object : SharedElementCallback() {
            // The names and the map are left unchanged; this callback is used only to turn zooming
            // off before the animation.
            override fun onMapSharedElements(names: List<String>, sharedElements: MutableMap<String, View>) {
                getSharedElement(lastVisiblePosition).disableZooming()
            }
        })
    }

    private fun handleTransitionEnd(lastVisiblePosition: Int) {
        view?.postDelayed({
            // Both checks are needed because getSharedElement throws when the page is not laid
            // out, for example after a fast swipe or once the fragment is paused.
            if (isResumed && layoutManager.findViewByPosition(lastVisiblePosition) != null) {
                getSharedElement(lastVisiblePosition).enableZooming()
            }
        }, ESTIMATED_TRANSITION_DURATION)
    }

    private fun getSharedElement(position: Int): TouchImageView {
        // Fails with a NullPointerException if the page at position is not laid out or
        // has no backgroundImage view.
        val currentViewHolder = layoutManager.findViewByPosition(position)
        return currentViewHolder?.findViewById<TouchImageView>(R.id.backgroundImage)!!
    }

    open fun initActionBar() {
        val toolbar = this.toolbar ?: return
        initActionBar(menuController, toolbar)
    }

    private fun setListeners() {
        likeLayout.setOnClickListener { _ ->
            Timber.d("onLikeClicked")
            view?.preventMultipleClick()

            // The like is applied optimistically: the model and counters change before the
            // request, and the flag set next lets a failure or onStop undo it.
            toggleLike()
            likeToggleReceiving = true
            likeToggleItem = currentItem()
            presenter.requestToggleLike(currentItem().id)
        }

        commentsLayout.setOnClickListener { _ ->
            Timber.d("onCommentsClicked")
            view?.preventMultipleClick()

            menuController.navigationController.goComments(currentItem())
        }

        shareLayout.setOnClickListener { shareView ->
            Timber.d("onShareClicked")
            view?.preventMultipleClick()
            // The share count is requested before the share itself, so it is sent even if sharing
            // later fails or is cancelled.
            presenter.requestIncrementAmountOfShares(currentItem().id)

            val shareMessage = ShareMessageBuilder.createShareGalleryMessage(shareView.context, menuController.appConfigStorage.appSettings.shareConfig.app)
            val currentItem = items[lastVisiblePosition]
            // Any file type other than IMAGE or VIDEO is shared as an image.
            val shareAttachment = ServerAttachment(fileName = currentItem.fileName, type = when(currentItem.type) {
                AlbumFileType.IMAGE -> ServerAttachmentType.IMAGE
                AlbumFileType.VIDEO -> ServerAttachmentType.VIDEO
                else -> ServerAttachmentType.IMAGE
            })
            // Kept in a field so onRequestPermissionsResult and onPause can reach the share still
            // in progress.
            shareHelper = ShareHelper(this@BaseGalleryPagerFragment, shareMessage, shareAttachment,
                    menuController.fileRepository, menuController.appConfigStorage.appBrand)
            shareHelper?.share()
        }
    }

    private fun initRecyclerView(position: Int) {
        recycler.setHasFixedSize(true)
        context?.let { layoutManager = ScrollLinearLayoutManager(it, RecyclerView.HORIZONTAL, false) }
        recycler.layoutManager = layoutManager
        // The first callback locks horizontal scrolling while a page reports true, so a gesture
        // inside a page does not change pages; the second starts the postponed enter transition.
        adapter = GalleryPagerAdapter(menuController, { layoutManager.isScrollEnabled = !it }, { startPostponedEnterTransition() })
        adapter.addAll(items)
        recycler.adapter = adapter
        val snapHelper = PagerSnapHelper()
        // Makes drags and flings settle on exactly one page, which the scroll listener relies on
        // to find a fully visible item.
        snapHelper.attachToRecyclerView(recycler)
        recycler.scrollToPosition(position)

        recycler.addOnScrollListener(object :  RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Example: the user settles on page 3 from page 2. On idle, 3 differs from 2, so
                // page 2 is rebound, the counters show item 3 and lastVisiblePosition becomes 3.
                // Drag states and NO_POSITION, when no page is fully visible, change nothing.
                val currentPosition = layoutManager.findFirstCompletelyVisibleItemPosition()

                if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                        currentPosition != lastVisiblePosition &&
                        currentPosition != RecyclerView.NO_POSITION) {
                    adapter.notifyItemChanged(lastVisiblePosition)
                    updateCounters(currentPosition)
                    lastVisiblePosition = currentPosition
                }
            }
        })
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        Timber.d("onRequestPermissionsResult, requestCode[$requestCode]")
        // Only the first permission result goes to the helper; after that it is dropped, so a
        // later share builds a new one.
        shareHelper?.let {
            it.onRequestPermissionsResult(requestCode, grantResults)
            shareHelper = null
        }
    }

    override fun onResume() {
        super.onResume()
        toolbar?.let { it.title = "" }
        // Redraws from the stored item, so changes made to it while the fragment was paused appear
        // on return.
        updateCounters(lastVisiblePosition)
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        shareHelper?.attemptCancelTask()
    }

    override fun onStop() {
        super.onStop()
        Timber.d("onStop")
        // A like still unanswered at stop is undone here. Because the flag is cleared, a later
        // error callback does not undo it a second time.
        if (likeToggleReceiving) {
            likeToggleReceiving = false
            likeToggleItem?.let { revertLike(it) }
        }
    }

    /**
     * position must be a valid index into items; nothing here checks the range.
     */
    internal fun updateCounters(position: Int) {
        Timber.d("updateCounters")
        val item = items[position]
        updateLikeIndicator(item)
        updateCommentsCounter(item)
    }

    private fun updateLikeIndicator(item: AlbumFile) {
        // Example: 1 like with a template string gives that plural's "one" form formatted with 1;
        // with no template string the bare number is shown.
        val likesLabel = menuController.galleryTemplate.likeString?.let { resources.getQuantityString(it, item.amountOfLikes, item.amountOfLikes) }
        likesCount.text = likesLabel ?: item.amountOfLikes.toString()
        likeButton.setImageResource(if (item.isLiked) R.drawable.ic_gallery_like_pressed else R.drawable.ic_gallery_like_normal)
    }

    private fun updateCommentsCounter(item: AlbumFile) {
        val commentsLabel = menuController.galleryTemplate.commentsString?.let { resources.getQuantityString(it, item.amountOfComments, item.amountOfComments) }
        commentsCount.text = commentsLabel ?: item.amountOfComments.toString()
    }

    private fun toggleLike() {
        presenter.updateLikesInModel(currentItem())
        updateCounters(lastVisiblePosition)
    }

    /**
     * Same model call as toggleLike: the presenter's update flips the item, so calling it again
     * restores the earlier state. The redraw uses the current page, which may not be the reverted
     * item.
     */
    private fun revertLike(item: AlbumFile) {
        presenter.updateLikesInModel(item)
        updateCounters(lastVisiblePosition)
    }

    private fun currentItem(): AlbumFile {
        return items[lastVisiblePosition]
    }

    override fun onToggleLikeSuccess() {
        likeToggleReceiving = false
    }

    /**
     * pending is read before clearing, so only a like not already undone by onStop is reverted
     * here.
     */
    override fun onToggleLikeError(@StringRes errorId: Int?, errorMsg: String?) {
        val pending = likeToggleReceiving
        likeToggleReceiving = false
        context?.let { showErrorToast(it, errorId, errorMsg) }
        // Toggling the liked item again reverts the optimistic toggle made on click.
        if (pending) likeToggleItem?.let { revertLike(it) }
    }

    /**
     * The listener is set again on every call, and each run hides the heart again when it ends.
     */
    override fun startLikeAnimation() {
        animatedLike.visibility = View.VISIBLE
        likeAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation) {}

            override fun onAnimationEnd(animation: Animation) {
                animatedLike.visibility = View.GONE
            }

            override fun onAnimationStart(animation: Animation) {}
        })
        animatedLike.startAnimation(likeAnimation)
    }
}
