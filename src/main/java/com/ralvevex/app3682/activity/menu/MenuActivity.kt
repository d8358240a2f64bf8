/*
 * Hosts the app's main screen. onCreate builds the presenter, checks the app config, builds one of
 * three side-menu styles chosen by menuType and, on a fresh start, opens the first navigation
 * item. Each style pairs a NavigationControllerImpl with a drawer state object. The controller
 * handles navigation, back presses, notification intents and chat events. The drawer state updates
 * item counters and the user profile. Event handlers only receive events between onStart and
 * onStop, while the activity is registered on the default EventBus.
 */
package com.ralvevex.app3682.activity.menu

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.BlockScreenActivity
import com.ralvevex.app3682.activity.base.BasePresenterActivity
import com.ralvevex.app3682.activity.menu.actionbarcontroller.DrawerActionBarController
import com.ralvevex.app3682.activity.menu.actionbarcontroller.SlidingActionBarController
import com.ralvevex.app3682.activity.menu.drawerinitializer.BaseNavigationDrawerState
import com.ralvevex.app3682.activity.menu.drawerinitializer.BlueberryNavigationDrawerInitializer
import com.ralvevex.app3682.activity.menu.drawerinitializer.SubstanceNavigationDrawerInitializer
import com.ralvevex.app3682.activity.menu.drawerinitializer.VioletNavigationDrawerInitializer
import com.ralvevex.app3682.activity.menu.navigationcontroller.DrawerSideMenu
import com.ralvevex.app3682.activity.menu.navigationcontroller.NavigationControllerImpl
import com.ralvevex.app3682.activity.menu.navigationcontroller.SlidingSideMenu
import com.ralvevex.app3682.activity.splash.SplashActivity
import com.ralvevex.app3682.base.fragment.BasePresenter
import com.ralvevex.app3682.model.eventbus.ShowBlockScreenEvent
import com.ralvevex.app3682.model.eventbus.UnauthorizedReceivedEvent
import com.ralvevex.app3682.model.eventbus.chat.ChatMessageReceivedEvent
import com.ralvevex.app3682.model.eventbus.chat.ChatOpenedEvent
import com.ralvevex.app3682.model.eventbus.chat.UpdateMenuAdapterEvent
import com.ralvevex.app3682.model.eventbus.profile.ProfileEditEvent
import com.ralvevex.app3682.model.eventbus.profile.UserLoggedInEvent
import com.ralvevex.app3682.model.eventbus.profile.UserLoggedOutEvent
import com.ralvevex.app3682.model.settings.NavigationItem
import com.ralvevex.app3682.model.settings.menu.MenuType
import com.ralvevex.app3682.push.PushServiceStarter
import com.ralvevex.app3682.service.ChatService
import com.ralvevex.app3682.util.extension.android.hideKeyboard
import com.ralvevex.app3682.util.extension.android.setInputHiddenAdjustPan
import com.ralvevex.app3682.util.permission.PermissionHelper
import com.ralvevex.app3682.util.popup.PopupService
import com.ralvevex.app3682.view.dialog.ShareDialogHelper
import com.ralvevex.app3682.view.navigationdrawer.AnimationSpeedDrawerLayout
import com.yarolegovich.slidingrootnav.SlideGravity
import com.yarolegovich.slidingrootnav.SlidingRootNavBuilder
import java.util.Locale
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

/**
 * Implements MenuContract.View, exposing itself, its popup service and its navigation controller
 * to the presenter and navigation code.
 */
class MenuActivity : BasePresenterActivity(),
        MenuContract.View {

    override val activity: AppCompatActivity
        get() = this

    override fun getPresenter(): BasePresenter = menuPresenter

    override val popupService: PopupService by lazy {
        // Created on first use.
        PopupService(this, this)
    }

    /**
     * Assigned only in initDrawer. Any access before initDrawer has run throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var navigationController: NavigationControllerImpl

    private lateinit var menuPresenter: MenuPresenter
    /**
     * Assigned in the same branch of initDrawer as navigationController, so the two always come
     * from the same menu style.
     */
    private lateinit var drawerState: BaseNavigationDrawerState

    /**
     * Holds the helper from requestPermission until onRequestPermissionsResult passes it the
     * result and clears it. A second request before that result replaces the first helper.
     */
    private var permissionHelper: PermissionHelper? = null

    /**
     * Reads the layout direction each time it is used: the menu slides in from the right for RTL,
     * otherwise from the left.
     */
    private val menuSlidingGravity: SlideGravity
        get() = if (resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL)
                    SlideGravity.RIGHT
                else
                    SlideGravity.LEFT

    /**
     * Each of these views is looked up with findViewById on every access, so it only resolves
     * after setContentView in onCreate.
     */
    private val drawerLayout: AnimationSpeedDrawerLayout
        get() = findViewById(R.id.drawerLayout)

    private val drawerContainer: LinearLayout
        get() = findViewById(R.id.drawerContainer)

    private val fragmentContainer: FrameLayout
        get() = findViewById(R.id.fragmentContainer)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.d("onCreate")
        setContentView(R.layout.activity_menu)
        // The presenter is created first because initDrawer and the steps below read
        // canChangeAppLocale and call into it.
        initPresenter()
        initViewDirection()
        // With an invalid config the splash screen is started and this activity finishes. The
        // early return skips drawer, navigation and push setup, so navigationController and
        // drawerState stay unassigned.
        if (handleInvalidAppConfig()) return
        setInputHiddenAdjustPan(this)
        initDrawer()
        // On a fresh start, opens the first configured navigation item, handles any notification
        // in the launch intent and checks popup triggers. On recreation these are skipped.
        // navigationItems[0] fails if the list is empty.
        if (savedInstanceState == null) {
            Timber.d("onCreate, first time")
            val navigationItems = menuConfigStorage.navigationItems
            navigationController.getDrawerRunnables(navigationItems[0].type, navigationItems[0].itemId, false).run()
            navigationController.handleNotificationIntent(intent)
            popupService.checkAnyTrigger()
        } else {
            Timber.d("onCreate, activity recreated")
        }
        // The task colour and push/chat registration run on every creation, whether fresh or
        // recreated.
        initTask()
        onRegisterDeviceToken()
    }

    /**
     * Returns true when the config is invalid; in that case it has already started the splash
     * screen and finished this activity.
     */
    private fun handleInvalidAppConfig(): Boolean {
        val invalidConfig = !appConfigStorage.isValid()
        if (invalidConfig) {
            SplashActivity.start(this)
            finish()
        }
        return invalidConfig
    }

    private fun initPresenter() {
        menuPresenter = MenuPresenter(this)
        if (menuPresenter.canChangeAppLocale) {
            menuPresenter.setAppLocale(baseContext)
        }
        menuPresenter.restoreCart()
    }

    private fun initViewDirection() {
        // On API 26 and later, sets the decor view to RTL when the default locale language is "ar"
        // or "iw", and to LTR otherwise. Below API 26 the direction is left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val isRtlLanguage = (Locale.getDefault().language.equals("ar", ignoreCase = true)
                    or Locale.getDefault().language.equals("iw", ignoreCase = true))
            window.decorView.layoutDirection = if (isRtlLanguage)
                View.LAYOUT_DIRECTION_RTL else View.LAYOUT_DIRECTION_LTR
        }
    }

    private fun initDrawer() {
        // Each branch must set both navigationController and drawerState.
        when (menuConfigStorage.menuConfig.menuType) {
            MenuType.ESSENTIAL -> initEssentialMenu()
            MenuType.SUBSTANCE -> initSubstanceMenu()
            MenuType.VIOLET_DREAMS -> initVioletMenu()
        }
    }

    private fun initEssentialMenu() {
        // The sliding menu wraps the content view, and the content ignores clicks while the menu
        // is open. Gravity is set only when locale changes are allowed; otherwise the builder's
        // default is used.
        val slidingRootNavBuilder = SlidingRootNavBuilder(this)
                .withMenuLayout(R.layout.content_navigation_drawer_blueberry)
                .withContentClickableWhenMenuOpened(false)
        if (menuPresenter.canChangeAppLocale) {
            slidingRootNavBuilder.withGravity(menuSlidingGravity)
        }
        val slidingRootNav = slidingRootNavBuilder.inject()
        // The lambda is given to NavigationControllerImpl as a factory that builds a sliding
        // action bar controller from a toolbar and a listener.
        navigationController = NavigationControllerImpl(this, SlidingSideMenu(slidingRootNav),
                { toolbar, listener -> SlidingActionBarController(activity, drawerLayout, slidingRootNav, toolbar, menuTemplate, listener) })
        drawerState = BlueberryNavigationDrawerInitializer.init(this, drawerLayout, slidingRootNav)
    }

    private fun initSubstanceMenu() {
        // The Substance and Violet styles share the same DrawerLayout-based side menu and action
        // bar controller. They differ only in how the drawer state is prepared.
        navigationController = NavigationControllerImpl(this, DrawerSideMenu(drawerLayout),
                { toolbar, listener -> DrawerActionBarController(activity, drawerLayout, toolbar, menuTemplate, listener) })

        drawerState = SubstanceNavigationDrawerInitializer.init(this, drawerLayout, drawerContainer, fragmentContainer)
    }

    private fun initVioletMenu() {
        navigationController = NavigationControllerImpl(this, DrawerSideMenu(drawerLayout),
                { toolbar, listener -> DrawerActionBarController(activity, drawerLayout, toolbar, menuTemplate, listener) })
        drawerState = VioletNavigationDrawerInitializer(this, drawerLayout, drawerContainer).prepareState()
    }

    override fun initActionBar(toolbar: Toolbar) = navigationController.initActionBar(toolbar)

    private fun initTask() {
        Timber.d("initTask")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The recents entry gets the brand colour, with no label or icon (both null). The SDK
            // check guards this API 21 call.
            setTaskDescription(ActivityManager.TaskDescription(null, null, brandColor))
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A notification that arrives while the activity is alive is routed the same way as one in
        // the launch intent during onCreate.
        navigationController.handleNotificationIntent(intent)
    }

    override fun onRegisterDeviceToken() {
        Timber.d("onRegisterDeviceToken")
        // Starts push registration and tries the chat connection. onUnregisterDeviceToken undoes
        // both.
        PushServiceStarter.create().start(this)
        ChatService.tryConnect(this)
    }

    override fun onUnregisterDeviceToken() {
        Timber.d("onUnregisterDeviceToken")
        menuPresenter.requestUnregisterDeviceToken(this)
        ChatService.disconnect(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        Timber.d("onSaveInstanceState")
        // Calls storeCart every time state is saved. initPresenter pairs with it by calling
        // restoreCart.
        menuPresenter.storeCart()
    }

    override fun onStart() {
        super.onStart()
        Timber.d("onStart")
        // Also tries the chat connection here, so it is retried each time the activity becomes
        // visible. Registering pairs with unregistering in onStop, because EventBus throws if this
        // object is registered twice.
        ChatService.tryConnect(this)
        EventBus.getDefault().register(this)
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        // Each resume may show the login dialog and the share dialog, then refreshes the menu
        // state.
        LoginPopupHelper.showLoginDialogIfNecessary(accountManager, loginPopupConfig, this, this)
        attemptShowShareDialog()
        navigationController.updateMenuState()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUnauthorizedReceived(event: UnauthorizedReceivedEvent) {
        Timber.d("onUnauthorizedReceived")
        // Acts only when no account remains; otherwise the event is ignored.
        if (!accountManager.isAccountExist()) {
            ChatService.disconnect(this)
            navigationController.onUnauthorizedReceived()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateMenuAdapterEvent(event: UpdateMenuAdapterEvent) {
        Timber.d("onUpdateMenuAdapterEvent(event = [$event])")
        val unreadMessagesConfig = unreadMessagesConfig
        // Shows the unread count on the CHAT menu item.
        drawerState.updateItemCounter(NavigationItem.MenuType.CHAT, unreadMessagesConfig.unreadCounter)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChatReceivedEvent(event: ChatMessageReceivedEvent) {
        Timber.d("onChatReceivedEvent(event = [$event])")
        navigationController.onChatMessageReceived()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChatOpenedEvent(event: ChatOpenedEvent) {
        Timber.d("onChatOpenedEvent(event = [$event])")
        navigationController.onChatRoomOpened(event.conversationId)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowBlockScreenReceived(event: ShowBlockScreenEvent) {
        Timber.d("onShowBlockScreenReceived")
        // Closes this screen and opens the block screen, starting it from this finishing
        // activity's context.
        finish()
        BlockScreenActivity.start(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserLoggedInReceived(event: UserLoggedInEvent) {
        Timber.d("onUserLoggedInReceived(event = [$event])")
        drawerState.refreshUserProfile()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserLoggedOutReceived(event: UserLoggedOutEvent) {
        Timber.d("onUserLoggedOutReceived(event = [$event])")
        drawerState.refreshUserProfile()
        // In a private app, logging out sends the user to the private login screen and closes this
        // activity.
        if (appConfigStorage.isPrivateApp) {
            privateLoginTemplate.startPrivateLoginActivity(this)
            finish()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onProfileEditReceived(event: ProfileEditEvent) {
        Timber.d("onProfileEditReceived(event = [$event])")
        drawerState.refreshUserProfile()
    }

    private fun attemptShowShareDialog() {
        Timber.d("attemptShowShareDialog")
        // Shown only when the app has not been shared yet and the share session has expired. It
        // uses the app part of shareConfig.
        if (!marketingPopupConfig.isShared() && marketingPopupConfig.isSessionForShareExpired()) {
            val shareConfig = appConfigStorage.appSettings.shareConfig
            ShareDialogHelper(this, marketingPopupConfig, brandColor, shareConfig.app).show()
        }
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        // Hides the soft keyboard whenever the activity leaves the foreground.
        hideKeyboard(this)
    }

    override fun onStop() {
        super.onStop()
        Timber.d("onStop")
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        Timber.d("onDestroy")
        menuPresenter.onDestroy()
    }

    override fun onBackPressed() {
        Timber.d("onBackPressed")
        // The navigation controller gets the first chance. false means it did not consume the
        // press, so the default back handling runs.
        if (!navigationController.onBackPressed()) {
            super.onBackPressed()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes the result to the helper stored by requestPermission, then drops it so that a
        // later result without a request does nothing.
        permissionHelper?.onRequestPermissionsResult(requestCode, grantResults)
        permissionHelper = null
    }

    override fun requestPermission(permissionHelper: PermissionHelper) {
        this.permissionHelper = permissionHelper
        // The helper is kept before it asks for permissions, so the result callback can reach it.
        this.permissionHelper?.attemptRequestPermissions(this)
    }

    companion object {

        fun start(context: Context) {
            context.startActivity(Intent(context, MenuActivity::class.java))
        }

        fun createNotificationExtras(type: Int, category: String?, itemId: String?): Bundle {
            // Delegates to NavigationControllerImpl, which builds the extras that
            // handleNotificationIntent later reads.
            return NavigationControllerImpl.createNotificationExtras(type, category, itemId)
        }
    }
}
