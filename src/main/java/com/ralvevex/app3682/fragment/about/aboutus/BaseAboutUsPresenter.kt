/*
 * Forwards app-detail requests to the repository and passes its success or error callbacks
 * straight back to the view. Marking the app as shared is delegated to the marketing popup config.
 */
package com.ralvevex.app3682.fragment.about.aboutus

import com.ralvevex.app3682.component.network.repository.AppConfigRepository
import com.ralvevex.app3682.component.stat.MarketingPopupConfig

class BaseAboutUsPresenter(
        private val view: BaseAboutUsContract.View,
        private val appConfigRepository: AppConfigRepository,
        private val marketingPopupConfig: MarketingPopupConfig
) : BaseAboutUsContract.Presenter() {

    override fun requestAppDetails(appId: Int) {
        // coroutineContext is inherited from the presenter base. Results come back only through
        // the two lambdas; nothing is returned here.
        appConfigRepository.getAppDetails(appId, coroutineContext,
                { appDetails -> view.onRequestAppDetailsSuccess(appDetails) },
                { errorId, errorMsg -> view.onRequestAppDetailsError(errorId, errorMsg) }
        )
    }

    override fun setAppSharedTrue() {
        marketingPopupConfig.setIsSharedTrue()
    }
}
