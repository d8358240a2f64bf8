/*
 * Base activity that gets its repositories, storages and managers injected by the application's
 * injector and exposes them through BaseContract. It also builds templates, brand colors and the
 * app id on first read and caches them until disposeCache clears them. onCreate injects before
 * anything else runs. onResume registers this activity as the application's current one and starts
 * a session timer. onPause and onDestroy unregister it, and onPause adds the elapsed time to the
 * marketing popup config. Currency and loggedUserId are computed again on every read from the
 * stored account.
 */
package com.ralvevex.app3682.activity.base

import android.os.Bundle
import android.content.SharedPreferences

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.ralvevex.app3682.AppIdStorage
import com.ralvevex.app3682.MainApplication
import com.ralvevex.app3682.R
import com.ralvevex.app3682.component.AccountManager
import com.ralvevex.app3682.component.AppConfigStorage
import com.ralvevex.app3682.component.MenuConfigStorage
import com.ralvevex.app3682.component.module.LikesConterSharePrefStorage
import com.ralvevex.app3682.component.network.ImageDownloader
import com.ralvevex.app3682.component.network.repository.AddonRepository
import com.ralvevex.app3682.component.network.repository.AppConfigRepository
import com.ralvevex.app3682.component.network.repository.BookingRepository
import com.ralvevex.app3682.component.network.repository.ChatRepository
import com.ralvevex.app3682.component.network.repository.EventRepository
import com.ralvevex.app3682.component.network.repository.FeedRepository
import com.ralvevex.app3682.component.network.repository.FeedbackRepository
import com.ralvevex.app3682.component.network.repository.FileRepository
import com.ralvevex.app3682.component.network.repository.GalleryRepository
import com.ralvevex.app3682.component.network.repository.MyAccountRepository
import com.ralvevex.app3682.component.network.repository.ShopRepository
import com.ralvevex.app3682.component.notification.NotificationHandler
import com.ralvevex.app3682.component.stat.LoginPopupConfig
import com.ralvevex.app3682.component.stat.MarketingPopupConfig
import com.ralvevex.app3682.component.stat.UnreadMessagesConfig
import com.ralvevex.app3682.db.repository.acccountsettings.AccountSettingsRepository
import com.ralvevex.app3682.model.account.AccountSettings
import com.ralvevex.app3682.model.account.acountmodel.Account
import com.ralvevex.app3682.model.settings.Currency
import com.ralvevex.app3682.model.template.TemplateFactory
import com.ralvevex.app3682.model.tool.CurrenciesManager
import com.ralvevex.app3682.model.tool.ProductCartManager
import com.ralvevex.app3682.util.ResettableLazyManager
import com.ralvevex.app3682.util.resettableLazy

import javax.inject.Inject

import timber.log.Timber

/**
 * Subclasses must not read the injected fields before super.onCreate has run here: lateinit fields
 * throw UninitializedPropertyAccessException until they are injected.
 */
abstract class BaseActivity : AppCompatActivity(),
    BaseContract {

    @Inject
    override lateinit var accountManager: AccountManager

    @Inject
    override lateinit var addonRepository: AddonRepository

    @Inject
    override lateinit var appConfigRepository: AppConfigRepository

    @Inject
    override lateinit var appConfigStorage: AppConfigStorage

    @Inject
    override lateinit var appIdStorage: AppIdStorage

    @Inject
    override lateinit var bookingRepository: BookingRepository

    @Inject
    override lateinit var chatRepository: ChatRepository

    @Inject
    override lateinit var currenciesManager: CurrenciesManager

    @Inject
    override lateinit var eventRepository: EventRepository

    @Inject
    override lateinit var feedRepository: FeedRepository

    @Inject
    override lateinit var feedbackRepository: FeedbackRepository

    @Inject
    override lateinit var fileRepository: FileRepository

    @Inject
    override lateinit var galleryRepository: GalleryRepository

    @Inject
    override lateinit var imageDownloader: ImageDownloader

    @Inject
    override lateinit var loginPopupConfig: LoginPopupConfig

    @Inject
    override lateinit var marketingPopupConfig: MarketingPopupConfig

    @Inject
    override lateinit var menuConfigStorage: MenuConfigStorage

    @Inject
    override lateinit var myAccountRepository: MyAccountRepository

    @Inject
    override lateinit var unreadMessagesConfig: UnreadMessagesConfig

    @Inject
    override lateinit var notificationHandler: NotificationHandler

    @Inject
    override lateinit var productCartManager: ProductCartManager

    @Inject
    override lateinit var shopRepository: ShopRepository

    @Inject
    override lateinit var sharedPreferences: SharedPreferences

    @Inject
    override lateinit var likeStorage: LikesConterSharePrefStorage

    private var primaryColor = 0

    // Resets every cached value below when disposeCache() is called
    private val resettableLazyManager = ResettableLazyManager()

    /**
     * Each cached value is built on first read from the storage's current style and then kept.
     * After disposeCache, the next read builds it again, so a changed feedTemplateType takes
     * effect only on the read after a reset.
     */
    override val feedTemplate by resettableLazy(resettableLazyManager) {
        TemplateFactory.createFeedTemplate(appConfigStorage.appStyle.feedTemplateType)
    }

    /**
     * This is keyed by mainTemplateType, the same value that mainTemplate and loginTemplate read,
     * so all three change together.
     */
    override val profileFeedTemplate by resettableLazy(resettableLazyManager){
        TemplateFactory.createFeedTemplate(appConfigStorage.appStyle.mainTemplateType)
    }

    override val shopTemplate by resettableLazy(resettableLazyManager) {
        TemplateFactory.createShopTemplate(appConfigStorage.appStyle.shopTemplateType)
    }

    override val galleryTemplate by resettableLazy(resettableLazyManager) {
        TemplateFactory.createGalleryTemplate(appConfigStorage.appStyle.galleryTemplateType)
    }

    override val menuTemplate by resettableLazy(resettableLazyManager) {
        TemplateFactory.createMenuTemplate(menuConfigStorage.menuConfig.menuType)
    }

    override val bookingTemplate by resettableLazy(resettableLazyManager) {
        TemplateFactory.createBookingTemplate(appConfigStorage.appStyle.bookingTemplateType)
    }

    override val mainTemplate by resettableLazy(resettableLazyManager) {
        TemplateFactory.createMainTemplate(appConfigStorage.appStyle.mainTemplateType)
    }

    override val loginTemplate by resettableLazy(resettableLazyManager) {
        TemplateFactory.createLoginTemplate(appConfigStorage.appStyle.mainTemplateType)
    }

    override val privateLoginTemplate by resettableLazy(resettableLazyManager) {
        TemplateFactory.createPrivateLoginTemplate(appConfigStorage.appStyle.loginTemplateType)
    }

    /**
     * The brand values come from menuConfig, not appStyle, so they follow menu config changes once
     * disposeCache has cleared both this cache and menuConfigStorage's cache.
     */
    override val brandColor by resettableLazy(resettableLazyManager) {
        menuConfigStorage.menuConfig.parsedColor()
    }

    override val brandColors by resettableLazy(resettableLazyManager) {
        menuConfigStorage.menuConfig.getAppColors()
    }

    override val brandGradient by resettableLazy(resettableLazyManager) {
        menuConfigStorage.menuConfig.gradient()
    }

    /**
     * The app id is also cached per activity and is reset together with the templates.
     */
    override val appId by resettableLazy(resettableLazyManager) { appIdStorage.getAppId() }

    /**
     * Nothing is cached here: each read queries the stored settings first, which opens the
     * settings repository if needed. A logged-in account's currency wins; otherwise the stored
     * settings are used, and with neither the default currency is returned.
     */
    override val currency: Currency
        get() {
            val settings = requestGetAccountSettingsFromRealm()
            return if (accountManager.isAccountExist()) {
                // This requires restoreAccount to return an account with accountSettings whenever
                // isAccountExist is true; a null in either place throws NullPointerException at
                // the !! operators.
                val account: Account = accountManager.restoreAccount()!!
                val accountSettings: AccountSettings = account.accountSettings!!
                currenciesManager.findById(accountSettings.currencyId)
            } else {
                if (settings != null) currenciesManager.findById(settings.currencyId)
                else currenciesManager.getDefault()
            }
        }

    /**
     * Stays null until currency is first read, so onDestroy's safe-call close skips activities
     * that never asked for a currency.
     */
    private var accountSettingsRepository: AccountSettingsRepository? = null

    private lateinit var mainApplication: MainApplication

    /**
     * Returns null when no account is stored; otherwise it returns the restored account's id.
     */
    override val loggedUserId: Int?
        get() {
            var userId: Int? = null
            if (accountManager.isAccountExist()) {
                val account = accountManager.restoreAccount()!!
                userId = account.id
            }
            return userId
        }

    /**
     * Wall-clock milliseconds at the last onResume; onPause uses it to measure how long the
     * activity was in the foreground.
     */
    private var sessionStartTime = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        Timber.d("onCreate")
        mainApplication = applicationContext as MainApplication
        // Injection runs before super.onCreate, so fields are set before the framework restores
        // state or subclass code runs. If getInjector returns null, injection is skipped and the
        // fields stay uninitialized.
        mainApplication.getInjector()?.inject(this)
        super.onCreate(savedInstanceState)
        primaryColor = ContextCompat.getColor(applicationContext, R.color.colorPrimary)
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        mainApplication.setCurrentActivity(this)
        sessionStartTime = System.currentTimeMillis()
    }

    override fun onPause() {
        super.onPause()
        clearReferences()
        Timber.d("onPause")
        // For example, resumed at 10000 ms and paused at 25500 ms gives 15500 ms, which is logged
        // as 15.5 sec and added to the share-duration total.
        val sessionDuration: Long = System.currentTimeMillis() - sessionStartTime
        Timber.d("onPause, sessionDuration " + sessionDuration / 1000.0f + " sec")
        marketingPopupConfig.increaseTillShareDuration(sessionDuration)
        Timber.d("onPause, tillShareSessionDuration " + marketingPopupConfig.tillShareSessionDuration() / 1000.0f + " sec")
    }

    override fun onDestroy() {
        super.onDestroy()
        clearReferences()
        // The login popup's shown flag is cleared when this activity is destroyed.
        loginPopupConfig.setDialogShown(false)
        accountSettingsRepository?.close()
    }

    private fun clearReferences() {
        // The identity check stops an older activity from clearing the registration when it is
        // paused or destroyed after a newer activity has already set itself as current in
        // onResume.
        if (this == mainApplication.getCurrentActivity()) {
            mainApplication.setCurrentActivity(null)
        }
    }

    /**
     * The repository is created on first use and kept for the activity's lifetime; the returned
     * value is null when no settings are stored.
     */
    private fun requestGetAccountSettingsFromRealm(): AccountSettings? {
        if (accountSettingsRepository == null) {
            accountSettingsRepository = AccountSettingsRepository()
        }
        return accountSettingsRepository!!.first()
    }

    /**
     * Both layers have to be cleared: resetting only the local values would rebuild them from the
     * storages' stale caches, and clearing only the storages would leave the old templates in
     * place.
     */
    override fun disposeCache() {
        resettableLazyManager.reset()
        appConfigStorage.disposeCache()
        menuConfigStorage.disposeCache()
    }

}
