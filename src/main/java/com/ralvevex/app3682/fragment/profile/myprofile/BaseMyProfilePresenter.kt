/*
 * Supplies the profile screen's title from the menu configuration and loads the user's profile,
 * passing either the result or the error back to the view.
 */
package com.ralvevex.app3682.fragment.profile.myprofile

import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.model.settings.NavigationItem

class BaseMyProfilePresenter(private val view: BaseMyProfileContract.View,
                             private val menuController: MenuController) : BaseMyProfileContract.Presenter() {

    override fun getTitle() = menuController.menuConfigStorage.findNavigationItemTitleByType(NavigationItem.MenuType.MY_ACCOUNT)

    override fun requestMyProfile() {
        // Both callbacks are bound to this view, and the request runs in the presenter's coroutine
        // context.
        menuController.myAccountRepository
                .getAppProfile(coroutineContext, view::onMyProfileReceived, view::onProfileRequestError)
    }
}
