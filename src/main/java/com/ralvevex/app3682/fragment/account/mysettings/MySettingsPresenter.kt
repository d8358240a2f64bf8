/*
 * Loads and saves the user's account settings and answers the settings screen's questions about
 * currencies, locale and title. Settings are loaded from the locally stored account when one
 * exists, and otherwise fetched from the account repository by device id. A save is sent to the
 * repository first. Only after it succeeds are the settings written to a local repository and
 * copied into the stored account, and then the view is told. The coroutine context and the
 * closeables it registers are shared with the base presenter.
 */
package com.ralvevex.app3682.fragment.account.mysettings

import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.db.repository.acccountsettings.AccountSettingsRepository
import com.ralvevex.app3682.model.account.AccountSettings
import com.ralvevex.app3682.model.settings.NavigationItem

import timber.log.Timber

class MySettingsPresenter(private val view: MySettingsContract.View,
                          menuController: MenuController
) : MySettingsContract.Presenter() {

    private val myAccountRepository = menuController.myAccountRepository
    private val accountManager = menuController.accountManager
    private val currenciesManager = menuController.currenciesManager
    private val appIdStorage = menuController.appIdStorage
    private val serverScreenTitle = menuController
            .menuConfigStorage
            .findNavigationItemTitleByType(NavigationItem.MenuType.MY_SETTINGS)

    /**
     * Stays null until the first successful save, so a screen that only reads settings never opens
     * this repository.
     */
    private var accountSettingsRepository: AccountSettingsRepository? = null

    override fun canChangeAppLocale(): Boolean {
        // The locale can be changed only while the app id storage holds nothing.
        return !appIdStorage.isStored()
    }

    override fun serverScreenTitle(): String? {
        return serverScreenTitle
    }

    override fun currencyCodes(): List<String> {
        return currenciesManager.currencyCodes()
    }

    override fun toSpinnerId(currencyId: Int): Int {
        return currenciesManager.toZeroId(currencyId)
    }

    /**
     * With no currencies the spinner position means nothing, so the account's own id is kept. For
     * example, with an empty list, account id 5 and position 2, this returns 5.
     */
    override fun toCurrencyId(accountCurrencyId: Int, spinnerSelectionPos: Int): Int {
        return if (!currenciesManager.isCurrenciesEmpty()) {
            currenciesManager.toCurrencyId(spinnerSelectionPos)
        } else {
            accountCurrencyId
        }
    }

    private fun requestSaveAccountSettingsToRealm(accountSettings: AccountSettings) {
        // The repository is created lazily and closed together with the presenter
        if (accountSettingsRepository == null) {
            accountSettingsRepository = AccountSettingsRepository().also { addCloseable(it) }
        }
        accountSettingsRepository?.add(accountSettings)
    }

    private fun onSaveAccountSuccess(accountSettings: AccountSettings) {
        // A failed restore, or no account at all, skips the local update, but the view is still
        // told the save succeeded.
        if (accountManager.isAccountExist()) {
            accountManager.restoreAccount()?.also {
                it.accountSettings = accountSettings
                accountManager.storeAccount(it)
            }
        }
        view.onSaveAccountSuccess()
    }

    override fun requestSaveAccountSettings(accountSettings: AccountSettings, deviceId: String) {
        // Save failures are reported through the same view callback as load failures.
        myAccountRepository.setSettings(accountSettings, deviceId, coroutineContext,
                onSuccess = {
                    requestSaveAccountSettingsToRealm(accountSettings)
                    onSaveAccountSuccess(accountSettings)
                },
                onFailed = view::onGetAccountError)
    }

    override fun requestGetAccountSettings(deviceId: String) {
        Timber.d("requestGetAccountSettings")
        // When an account exists, no network call is made, and the settings passed on are null if
        // the restore returns nothing.
        if (accountManager.isAccountExist()) {
            val account = accountManager.restoreAccount()
            view.onGetAccountSuccess(
                    account?.accountSettings,
                    currenciesManager.isCurrenciesEmpty(),
                    isOneCurrency())
        } else {
            myAccountRepository.getSettings(deviceId, coroutineContext,
                    { view.onGetAccountSuccess(it, currenciesManager.isCurrenciesEmpty(), isOneCurrency()) },
                    view::onGetAccountError)
        }
    }

    /**
     * This is true for zero or one currency code, so an empty list also counts as a single
     * currency.
     */
    private fun isOneCurrency() = currencyCodes().size <= 1
}
