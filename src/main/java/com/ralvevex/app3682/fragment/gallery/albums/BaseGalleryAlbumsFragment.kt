/*
 * Base for gallery album lists that load albums page by page through GalleryAlbumsPresenter.
 * onViewCreated builds the presenter, then the toolbar, the list and the swipe refresh, and then
 * requests the first page. Reaching the bottom of the list asks for the next page, and
 * pull-to-refresh reloads from the start. The presenter's success and error callbacks clear the
 * loading flag. On success they record whether the last page has arrived and then either fill the
 * adapter or show the placeholder. Subclasses supply the layout and the toolbar styling.
 */
package com.ralvevex.app3682.fragment.gallery.albums

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.base.fragment.BaseFragment
import com.ralvevex.app3682.base.fragment.BasePresenter
import com.ralvevex.app3682.model.PaginationResponse
import com.ralvevex.app3682.model.gallery.Album
import com.ralvevex.app3682.recycler.RecyclerBottomScrolledListener
import com.ralvevex.app3682.recycler.adapter.gallery.GalleryAlbumAdapter
import com.ralvevex.app3682.util.extension.takeIfNotNullNorEmpty
import com.ralvevex.app3682.util.extension.android.castActivity
import com.ralvevex.app3682.util.extension.android.view
import com.ralvevex.app3682.util.toast.showErrorToast
import com.ralvevex.app3682.view.PlaceholderView
import com.ralvevex.app3682.view.RecyclerViewWithEmptyPlaceholder
import timber.log.Timber

abstract class BaseGalleryAlbumsFragment : BaseFragment(), GalleryAlbumsContract.View {

    val toolbar: Toolbar by view(R.id.toolbar)
    val refreshLayout: SwipeRefreshLayout by view(R.id.swipe_refresh)
    val recycler: RecyclerViewWithEmptyPlaceholder by view(R.id.recycler)
    val placeholder: PlaceholderView by view(R.id.empty_placeholder)
    private lateinit var adapter: GalleryAlbumAdapter
    override lateinit var presenter: GalleryAlbumsContract.Presenter
    protected lateinit var menuController: MenuController
    /**
     * Together with isLoading, this gates onScrolled: no page is requested while one is in flight
     * or after the server has marked a page as the last.
     */
    private var isLast = false
    private var isLoading = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Timber.d("onAttach")
        menuController = context.castActivity(MenuController::class.java)
    }

    @LayoutRes
    abstract fun getLayoutId(): Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // The presenter needs menuController, so this relies on onAttach having run. The presenter
        // is rebuilt each time the view is created.
        presenter = GalleryAlbumsPresenter(this, menuController)
        initToolbar()
        // This must run before the first request so that the adapter exists when the success
        // callback updates it.
        initRecycler()
        initRefreshLayout()
        getAlbumPaginationInfo(false)
    }

    internal abstract fun initToolbar()

    private fun initRecycler(): RecyclerViewWithEmptyPlaceholder {
        placeholder.setColor(menuController.brandColor)
        recycler.setHasFixedSize(true)
        recycler.setEmptyView(placeholder)
        recycler.setLayoutManager(LinearLayoutManager(getActivity()))
        adapter = GalleryAlbumAdapter(menuController)
        recycler.setAdapter(adapter)
        // The cast holds because the layout manager was set to a LinearLayoutManager a few lines
        // above.
        recycler.addOnScrollListener(RecyclerBottomScrolledListener(recycler.getLayoutManager() as LinearLayoutManager, this))
        return recycler
    }

    override fun onScrolled() {
        if (!isLast && !isLoading) {
            getAlbumPaginationInfo(true)
        }
    }

    /**
     * isPagination false means a fresh load (the first load or a refresh), and true means the next
     * page. The first argument passed to the presenter is always null here.
     */
    private fun getAlbumPaginationInfo(isPagination: Boolean) {
        Timber.d("getFeedPaginationInfo")
        presenter.requestAlbumPaginationInfo(null, isPagination)
        refreshLayout.setRefreshing(true)
        isLoading = true
    }

    private fun initRefreshLayout(): SwipeRefreshLayout {
        refreshLayout.setColorSchemeColors(menuController.brandColor)
        // A swipe calls onRefresh, which reloads from the first page.
        refreshLayout.setOnRefreshListener(this)
        return refreshLayout
    }

    override fun isDrawerEnabled(): Boolean {
        return true
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        // The server title is used when it is neither null nor empty; otherwise the PHOTO_GALLERY
        // string resource is used.
        toolbar.title = presenter.serverTitle().takeIfNotNullNorEmpty() ?: getString(R.string.PHOTO_GALLERY)
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        // Only the spinner is stopped. isLoading keeps its value, so a request still in flight
        // keeps blocking onScrolled until its callback arrives.
        refreshLayout.setRefreshing(false)
        refreshLayout.destroyDrawingCache()
        refreshLayout.clearAnimation()
    }

    override fun onRefresh() {
        getAlbumPaginationInfo(false)
    }

    /**
     * isPagination is passed through to the adapter to separate appending from replacing. A null
     * or empty page only shows the placeholder text and leaves the adapter unchanged.
     */
    override fun onAlbumsPaginationInfoRequestSuccess(response: PaginationResponse<Album>, isPagination: Boolean) {
        Timber.d("onAlbumsPaginationInfoRequestSuccess")
        refreshLayout.setRefreshing(false)
        isLoading = false
        isLast = response.isLast()
        val data: List<Album>? = response.getData()
        if (data == null || data.isEmpty()) {
            placeholder.showText()
        } else {
            adapter.updateList(data, isPagination)
        }
    }

    /**
     * isLast is kept as it was, so paging can be retried by scrolling. The placeholder text
     * appears only if nothing has loaded yet. The toast gets both the resource id and the raw
     * message.
     */
    override fun onAlbumsPaginationInfoRequestError(@StringRes errorId: Int?, errorMsg: String?) {
        Timber.d("onAlbumsPaginationInfoRequestError")
        refreshLayout.setRefreshing(false)
        isLoading = false
        if (adapter.isEmpty()) {
            placeholder.showText()
        }
        showErrorToast(context!!, errorId, errorMsg)
    }

    companion object {
        val TAG: String = BaseGalleryAlbumsFragment::class.java.simpleName
    }
}
