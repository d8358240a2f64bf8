/*
 * Presenter for the menu screen. It takes its account, config, cart and id dependencies from the
 * view when constructed. Its Realm repositories are created lazily on first use and handed to
 * addCloseable. It works out the app language from the logged-in account, then from stored
 * settings, then from the device, and applies it to the context's resources. It also copies the
 * cart between ProductCartManager and Realm, and logs the user out once unregistering the device
 * finishes.
 */
package com.ralvevex.app3682.activity.menu

import android.annotation.SuppressLint
import android.content.Context
import com.ralvevex.app3682.AppIdStorage
import com.ralvevex.app3682.component.AccountManager
import com.ralvevex.app3682.component.AppConfigStorage
import com.ralvevex.app3682.component.network.repository.AppConfigRepository
import com.ralvevex.app3682.db.repository.acccountsettings.AccountSettingsRepository
import com.ralvevex.app3682.db.repository.mycart.ProductCartRealmRepository
import com.ralvevex.app3682.model.account.AccountSettings
import com.ralvevex.app3682.model.push.UnregisterDeviceModel
import com.ralvevex.app3682.model.shop.productdetails.ProductCartStorageModel
import com.ralvevex.app3682.model.tool.ProductCartManager
import com.ralvevex.app3682.util.getDeviceId
import java.util.Locale

class MenuPresenter(view: MenuContract.View) : MenuContract.Presenter() {

    private val appConfigRepository: AppConfigRepository
    private val accountManager: AccountManager
    private val myCartManager: ProductCartManager
    private val appIdStorage: AppIdStorage
    private val appConfigStorage: AppConfigStorage
    private var accountSettingsRepository: AccountSettingsRepository? = null
    private var myCartRealmRepository: ProductCartRealmRepository? = null

    /**
     * Each dependency is read once here, so later changes to the view's properties are not seen.
     */
    init {
        appConfigRepository = view.appConfigRepository
        accountManager = view.accountManager
        myCartManager = view.productCartManager
        appIdStorage = view.appIdStorage
        appConfigStorage = view.appConfigStorage
    }

    /**
     * The nested returns are non-local: they leave getLanguageCode straight from inside the inline
     * let blocks. For example, a logged-in account whose settings have no language falls through
     * to "en".
     */
    private fun getLanguageCode(): String {
        // Realm is read even when an account exists; in that case the result is ignored.
        val settingsModel = requestGetAccountSettingsFromRealm()
        if (accountManager.isAccountExist) {
            return accountManager.restoreAccount()?.let {
                it.accountSettings?.let {
                    it.language?.let {
                        return it.languageShortName ?: "en"
                    }
                }
            } ?: "en"
        }

        // With no account and no stored settings, the code is English when isKramerApp is set.
        // Otherwise it is the device default, such as "de" on a German device.
        return if (settingsModel == null) {
            if (appConfigStorage.isKramerApp) Locale.ENGLISH.language else Locale.getDefault().language
        } else {
            settingsModel.language?.let {
                return it.languageShortName ?: "en"
            }
            "en"
        }
    }

    /**
     * This is true only while appIdStorage has nothing stored.
     */
    override val canChangeAppLocale: Boolean
        get() = !appIdStorage.isStored

    @SuppressLint("ObsoleteSdkInt")
    override fun setAppLocale(baseContext: Context) {
        val languageCode = getLanguageCode()
        val locale = Locale(languageCode)
        Locale.setDefault(locale)
        val configuration = baseContext.resources.configuration
        // The configuration object belongs to the live resources, so setLocale changes it in
        // place. updateConfiguration then applies it.
        configuration.setLocale(locale)
        baseContext.applicationContext.createConfigurationContext(configuration)
        baseContext.createConfigurationContext(configuration)
        baseContext.resources.updateConfiguration(configuration, baseContext.resources.displayMetrics)
    }

    /**
     * The repository is created and registered only on the first call; later calls reuse it.
     */
    private fun requestGetAccountSettingsFromRealm(): AccountSettings? {
        if (accountSettingsRepository == null) {
            accountSettingsRepository = AccountSettingsRepository()
            addCloseable(accountSettingsRepository!!)
        }
        return accountSettingsRepository!!.first()
    }

    override fun requestUnregisterDeviceToken(context: Context) {
        val deviceId = getDeviceId(context)
        val unregisterDevice = UnregisterDeviceModel(deviceId)

        // Success and failure both log the user out. The local session therefore ends whatever the
        // server replies, and posts UserLoggedOutEvent.
        appConfigRepository.unRegisterDevice(unregisterDevice,
                coroutineContext,
                { LoggedUserSessionHelper.logOutUser(accountManager) },
                { _, _ -> LoggedUserSessionHelper.logOutUser(accountManager) })
    }

    override fun restoreCart() {
        if (myCartRealmRepository == null) {
            myCartRealmRepository = ProductCartRealmRepository()
            addCloseable(myCartRealmRepository!!)
        }
        // If Realm has no stored cart, ProductCartManager keeps whatever cart it already holds.
        myCartRealmRepository?.first()?.let { cartModel ->
            myCartManager.setCart(cartModel.productModels)
        }
    }

    override fun storeCart() {
        if (myCartRealmRepository == null) {
            myCartRealmRepository = ProductCartRealmRepository()
            addCloseable(myCartRealmRepository!!)
        }
        // Each call adds a new storage model built from the manager's current cart. restoreCart
        // reads back only first().
        val storageModel = ProductCartStorageModel()
        storageModel.productModels = myCartManager.cart()
        myCartRealmRepository!!.add(storageModel)
    }

}
