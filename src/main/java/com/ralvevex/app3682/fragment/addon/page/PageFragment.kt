/*
 * Shows a tab's sections in a vertical list and loads further pages as the user nears the end. The
 * steps run in order: onCreate takes the host activity as the MenuController, and onViewCreated
 * then builds the PagePresenter, wires up the recycler and requests the first page. The presenter
 * replies through getSectionsSuccess or getSectionsFail, and both clear isLoading.
 * isNeedToLoadMore and loadMoreItems are the hooks for the scroll listener obtained from the base
 * pagination fragment.
 */
package com.ralvevex.app3682.fragment.addon.page

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.fragment.BasePaginationListFragment
import com.ralvevex.app3682.model.PaginationResponse
import com.ralvevex.app3682.model.addon.TabSectionsItem
import com.ralvevex.app3682.recycler.adapter.page.SectionRecyclerAdapter
import com.ralvevex.app3682.recycler.decoration.SpaceAfterItemsDecoration
import com.ralvevex.app3682.util.extension.android.view
import com.ralvevex.app3682.util.toast.showErrorToast

class PageFragment : BasePaginationListFragment(), PageContract.View {

    companion object {
        private const val IS_SHOW_SHARING_ARG = "IS_SHOW_SHARING_ARG"
        private const val TAB_ITEM_ID_ARG = "TAB_ITEM_ID_ARG"

        fun newInstance(tabId: Int, isShowSharing: Boolean): PageFragment =
            PageFragment().apply {
                arguments = Bundle().apply {
                    putInt(TAB_ITEM_ID_ARG, tabId)
                    putBoolean(IS_SHOW_SHARING_ARG, isShowSharing)
                }
            }
    }

    private val sectionsRv: RecyclerView by view(R.id.sections_recycler_view)

    private lateinit var menuController: MenuController
    override lateinit var presenter: PagePresenter

    private lateinit var sectionsPaginationResponse: PaginationResponse<TabSectionsItem>
    private lateinit var sectionsRecyclerLayoutManager: LinearLayoutManager

    private lateinit var sectionRecyclerAdapter: SectionRecyclerAdapter
    private var isLoading = false
    private var tabId = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws if the host activity does not implement MenuController, so this fragment
        // works only inside such an activity.
        menuController = activity as MenuController
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter = PagePresenter(this, menuController)
        initRecycler()
        // The first request is sent after initRecycler so that sectionRecyclerAdapter is already
        // initialized when a success callback reaches it.
        requestSectionList()
    }

    private fun requestSectionList() {
        // tabId is kept in a field because loadMoreItems reuses it; arguments!! throws if the
        // fragment was created without arguments.
        tabId = arguments!!.getInt(TAB_ITEM_ID_ARG)
        presenter.getSections(tabId, null, false)
    }

    private fun initRecycler() {
        // If there are no arguments, sharing stays hidden.
        val isShowSharing = arguments?.getBoolean(IS_SHOW_SHARING_ARG) ?: false
        sectionsRecyclerLayoutManager = LinearLayoutManager(context)
        sectionRecyclerAdapter = SectionRecyclerAdapter(menuController, isShowSharing)

        with(sectionsRv) {
            adapter = sectionRecyclerAdapter
            layoutManager = sectionsRecyclerLayoutManager
            addOnScrollListener(getRecyclerListener(sectionsRecyclerLayoutManager, this@PageFragment))

            val sectionPadding = resources.getDimension(R.dimen.bottom_page_recycler_item_section_padding).toInt()
            addItemDecoration(SpaceAfterItemsDecoration(sectionPadding))
            addItemDecoration(context.let { DividerItemDecoration(it, DividerItemDecoration.VERTICAL) })
        }
    }

    override fun getSectionsFail(errorId: Int?, errorMsg: String?) {
        isLoading = false
        context!!.showErrorToast(errorId, errorMsg)
    }

    override fun getSectionsSuccess(sections: PaginationResponse<TabSectionsItem>, pagination: Boolean) {
        isLoading = false
        // The latest response is kept so that isNeedToLoadMore can read isLast and loadMoreItems
        // can use the id of its last section as the cursor.
        sectionsPaginationResponse = sections
        sectionRecyclerAdapter.updateItems(sections.data, pagination)
    }

    override fun getLayoutResId(): Int = R.layout.fragment_page

    // Load the next page once the last item is fully visible and more pages remain
    override fun isNeedToLoadMore(): Boolean {
        // Adding 1 turns the zero-based position into a count. With 20 items the last one sits at
        // position 19, which gives 20 and matches itemCount. If no item is fully visible, the
        // position is -1, which gives 0.
        val lastVisibleItem = sectionsRecyclerLayoutManager.findLastCompletelyVisibleItemPosition() + 1
        val itemsCount = sectionRecyclerAdapter.itemCount
        return !isLoading && !sectionsPaginationResponse.isLast && lastVisibleItem == itemsCount
    }

    override fun loadMoreItems() {
        // isLoading blocks repeat requests until a success or failure callback resets it.
        isLoading = true
        // The id of the last section in the most recent page is the cursor. Passing true makes
        // getSectionsSuccess hand pagination = true to the adapter's updateItems.
        presenter.getSections(tabId, sectionsPaginationResponse.data.last().id, true)
    }
}
