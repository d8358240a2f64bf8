/*
 * Shows the files of one album, or of all albums when no album argument is given, in a paged list,
 * and opens an item's detail view on tap. onViewCreated reads the album from the arguments,
 * creates the presenter, sets up the toolbar, recycler and swipe refresh, then asks for the first
 * page. The presenter answers through onAlbumFilesPaginationInfoRequestSuccess or onRequestError.
 * Those callbacks, the scroll listener and refresh share albumFiles, paginationResponse and
 * isLoading. Subclasses supply the layout, layout manager and toolbar setup, and can optionally
 * supply per-item sizes.
 */
package com.ralvevex.app3682.fragment.gallery.items

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.annotation.UiThread
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.base.fragment.BaseFragment
import com.ralvevex.app3682.model.PaginationResponse
import com.ralvevex.app3682.model.gallery.Album
import com.ralvevex.app3682.model.gallery.albumfile.AlbumFile
import com.ralvevex.app3682.recycler.RecyclerOverScrollListener
import com.ralvevex.app3682.recycler.adapter.gallery.GalleryPhotoAdapter
import com.ralvevex.app3682.util.extension.android.view
import com.ralvevex.app3682.util.extension.takeIfNotNullNorEmpty
import com.ralvevex.app3682.util.toast.showErrorToast
import com.ralvevex.app3682.view.PlaceholderView
import com.ralvevex.app3682.view.RecyclerViewWithEmptyPlaceholder
import jp.wasabeef.recyclerview.adapters.AlphaInAnimationAdapter
import timber.log.Timber

abstract class BaseGalleryFilesFragment : BaseFragment(), GalleryFilesContract.View {

    companion object {

        private const val ALBUM_EXTRA = "ALBUM_EXTRA"
        @JvmStatic
        val TAG: String = BaseGalleryFilesFragment::class.java.simpleName
    }

    /**
     * Null means the all-files view. It decides which presenter request every load uses and
     * whether the drawer is enabled.
     */
    internal var album: Album? = null
    /**
     * Set only by the scroll listener and cleared by both result callbacks, so scrolling never
     * starts a second page request while one is pending.
     */
    internal var isLoading = false
    private var itemSizes: List<ViewGroup.LayoutParams>? = null
    /**
     * Holds the latest page. Its last file id is the cursor for the next page, and isLast stops
     * further requests. It is null before the first result and after an error, which turns off
     * scroll paging until a load succeeds.
     */
    internal var paginationResponse: PaginationResponse<AlbumFile>? = null
    override lateinit var presenter: GalleryFilesContract.Presenter

    protected val statusBar: View by view(R.id.status_bar)
    protected val toolbar: Toolbar by view(R.id.toolbar)
    protected val menuController: MenuController by lazy { activity as MenuController }
    internal val refreshLayout: SwipeRefreshLayout by view(R.id.swipe_refresh)
    internal val recycler: RecyclerViewWithEmptyPlaceholder by view(R.id.recycler_view)
    private val placeholder: PlaceholderView by view(R.id.empty_placeholder)

    protected val albumFiles = mutableListOf<AlbumFile>()
    private val adapter: GalleryPhotoAdapter by lazy {
        // The tap handler looks up the tapped row's ImageView and passes it to navigation along
        // with the whole file list and the position.
        GalleryPhotoAdapter(menuController) { position ->
            val photoView = recycler.layoutManager?.let {
                it.findViewByPosition(position)?.findViewById<ImageView>(R.id.imageView)
            }
            menuController.navigationController.goGalleryItem(photoView!!, albumFiles, position)
        }.apply {
            setHasStableIds(true)
        }
    }

    protected open fun styleRecyclerView(recycler: RecyclerViewWithEmptyPlaceholder) {
        // optional
    }

    abstract fun initToolbar()

    @LayoutRes
    protected abstract fun getLayoutIdRes(): Int

    protected abstract fun RecyclerViewWithEmptyPlaceholder.createLayoutManager(): RecyclerView.LayoutManager

    open fun getItemSizes(): List<ViewGroup.LayoutParams>? = null

    protected fun getArgumentsBundle(album: Album?) = Bundle().apply { putParcelable(ALBUM_EXTRA, album) }

    /**
     * The drawer is enabled only on the all-files screen, not inside a single album.
     */
    override fun isDrawerEnabled(): Boolean = album == null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The enter transition waits until the first page has been bound in the success callback.
        postponeEnterTransition()
        return inflater.inflate(getLayoutIdRes(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")

        album = arguments?.getParcelable(ALBUM_EXTRA)

        presenter = GalleryFilesPresenter(this, menuController)
        initToolbar()
        initRecycler()
        initRefreshLayout()

        // A null cursor with false asks for the first page and replaces the list.
        album?.let {
            presenter.requestAlbumItems(it.id, null, null, false)
        } ?: presenter.requestAlbumAllItems(null, null, false)
    }

    @CallSuper
    protected fun initRecycler() {
        placeholder.setColor(menuController.brandColor)
        recycler.also {
            it.setEmptyView(placeholder)
            val layoutManager = it.createLayoutManager()
            it.layoutManager = layoutManager
            // Requests the next page, starting after the last loaded file, when scrolled past the end
            it.addOnScrollListener(RecyclerOverScrollListener(layoutManager) {
                val response = paginationResponse
                // For example, if the last loaded file has id 57, the next request passes 57 as
                // the cursor and true, so the results are appended.
                if (!isLoading && response != null && !response.isLast()) {
                    isLoading = true
                    refreshLayout.isRefreshing = true
                    album?.let {
                        presenter.requestAlbumItems(it.id, response.data.last().id, null, true)
                    } ?: presenter.requestAlbumAllItems(response.data.last().id, null, true)
                }
            })
            // setFirstOnly(false) makes the fade-in run on every bind, not only the first time a
            // position appears.
            it.adapter = AlphaInAnimationAdapter(adapter).apply {
                setFirstOnly(false)
            }
            it.setHasFixedSize(true)

            styleRecyclerView(it)
        }
    }

    private fun initRefreshLayout() = refreshLayout.apply {
        setColorSchemeColors(menuController.brandColor)
        // The fragment itself handles the swipe gesture in onRefresh.
        setOnRefreshListener(this@BaseGalleryFilesFragment)
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        val album = this.album
        // Title precedence: the album name, then a non-empty server title, then the default
        // gallery string.
        toolbar.title = if (album != null) album.name
        else presenter.serverTitle().takeIfNotNullNorEmpty() ?: getString(R.string.PHOTO_GALLERY)
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        // Stops a spinner left running by an unfinished request while the screen is paused.
        refreshLayout.also {
            it.isRefreshing = false
            it.destroyDrawingCache()
            it.clearAnimation()
        }
    }

    override fun onRefresh() {
        Timber.d("onRefresh")
        refreshLayout.isRefreshing = true
        // Reloads the first page in replace mode. Unlike scroll paging, it does not check
        // isLoading.
        album?.let { presenter.requestAlbumItems(it.id, null, null, false) }
                ?: presenter.requestAlbumAllItems(null, null, false)
    }

    @UiThread
    final override fun onAlbumFilesPaginationInfoRequestSuccess(response: PaginationResponse<AlbumFile>, isPagination: Boolean) {
        Timber.d("onAlbumFilesPaginationInfoRequestSuccess")
        refreshLayout.isRefreshing = false
        isLoading = false
        paginationResponse = response

        // A refresh clears the list and pagination appends to it. With 30 files loaded, a refresh
        // returning 30 leaves 30, while a next page of 30 gives 60.
        if (!isPagination) albumFiles.clear()
        albumFiles.addAll(response.data)

        // Sizes are asked for again on every result and handed to the adapter together with the
        // full list.
        itemSizes = getItemSizes()
        adapter.setItems(albumFiles, itemSizes)

        placeholder.showText()
        startPostponedEnterTransition()
    }

    override fun onRequestError(@StringRes errorId: Int?, errorMsg: String?) {
        Timber.e("onRequestError")
        refreshLayout.isRefreshing = false
        isLoading = false
        placeholder.showText()
        context!!.showErrorToast(errorId, errorMsg)
        // Dropping the page state stops scroll paging. A pull to refresh starts loading from the
        // first page again.
        paginationResponse = null
    }
}
