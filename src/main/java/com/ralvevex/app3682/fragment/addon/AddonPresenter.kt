/*
 * Drives the addon screen by passing requests to the addon repository taken from the menu
 * controller and routing results back to the view callbacks. A loaded page is stored before the
 * view is notified, and titles come from the menu config storage.
 */
package com.ralvevex.app3682.fragment.addon

import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.component.network.repository.AddonRepository
import com.ralvevex.app3682.model.addon.AppPageModel
import com.ralvevex.app3682.model.addon.PageEmailModel
import timber.log.Timber

class AddonPresenter(private val view: AddonContract.View, private val menuController: MenuController, private val pageId: Int) : AddonContract.Presenter() {

    private val addonRepository: AddonRepository = menuController.addonRepository
    private lateinit var appPage: AppPageModel

    override fun requestAppPages() {
        Timber.d("requestAppPages")
        // Errors go straight to the view's onAddonRequestError through a method reference.
        addonRepository.getAppPages(pageId, coroutineContext,
            {
                appPage = it
                view.onAddonRequestSuccess(it)
            },
            view::onAddonRequestError)
    }

    /**
     * Looks up the pageId argument, not the one given to the constructor.
     */
    override fun getTitle(pageId: Int): String =
        menuController.menuConfigStorage.findNavigationItemTitleById(pageId)

    override fun sendSharingEmail(pageEmailModel: PageEmailModel) {
        addonRepository.sendSharePage(pageEmailModel, coroutineContext, view::onSharePageSuccess, view::onSharePageFail)
    }

}
