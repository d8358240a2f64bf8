/*
 * Passes section requests to the addon repository held by the MenuController and runs them in the
 * presenter's coroutineContext. Each outcome goes to the matching view callback together with the
 * caller's isPagination flag, and then hideLoading is called.
 */
package com.ralvevex.app3682.fragment.addon.page

import com.ralvevex.app3682.activity.menu.MenuController

class PagePresenter(private val view: PageContract.View,
                    private val menuController: MenuController)
    : PageContract.Presenter() {

    override fun getSections(tabId: Int, lastSectionId: Int?, isPagination: Boolean) {
        menuController.addonRepository.getTabSections(tabId, lastSectionId, coroutineContext,
                { paginationResponse ->
                    view.getSectionsSuccess(paginationResponse, isPagination)
                    view.hideLoading()
                },
                { errorId, errorMessage ->
                    view.getSectionsFail(errorId, errorMessage)
                    view.hideLoading()
                })
    }
}
