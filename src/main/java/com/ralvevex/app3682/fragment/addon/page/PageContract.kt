/*
 * Declares the view and presenter sides for loading a tab's sections page by page. Each result
 * comes back to the view either as a success carrying a page, or as a failure carrying an optional
 * error id and message.
 */
package com.ralvevex.app3682.fragment.addon.page

import com.ralvevex.app3682.base.fragment.BasePresenter
import com.ralvevex.app3682.fragment.BasePaginationListView
import com.ralvevex.app3682.model.PaginationResponse
import com.ralvevex.app3682.model.addon.TabSectionsItem

interface PageContract {

    interface View : BasePaginationListView {

        fun getSectionsSuccess(sections: PaginationResponse<TabSectionsItem>, pagination: Boolean)

        fun getSectionsFail(errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter : BasePresenter() {

        abstract fun getSections(tabId: Int, lastSectionId: Int?, isPagination: Boolean)
    }
}
