/*
 * Runs the splash screen's startup. It asks for storage and location permissions, then loads the
 * menu config and the app config together whatever the permission outcome. It checks and stores
 * both, downloads the brand image and the watermark when they are missing locally, and finally
 * opens either the private login screen or the menu. Control passes along private callbacks:
 * requestAppConfig, handleAppConfigResponse, onAppConfigReceived, attemptImageDownloading, then
 * startNextActivity. attemptRequestAppConfig must run before permission results are forwarded, and
 * onDestroy cancels whichever network job is still running.
 */
package com.ralvevex.app3682.activity.splash

import android.Manifest
import android.app.Activity
import com.ralvevex.app3682.AppIdStorage
import com.ralvevex.app3682.component.AccountManager
import com.ralvevex.app3682.component.AppConfigStorage
import com.ralvevex.app3682.component.MenuConfigStorage
import com.ralvevex.app3682.component.network.repository.AppConfigRepository
import com.ralvevex.app3682.component.network.repository.FileRepository
import com.ralvevex.app3682.model.settings.appbrand.localImagePath
import com.ralvevex.app3682.model.settings.appbrand.localWatermark
import com.ralvevex.app3682.model.settings.appconfig.AppConfig
import com.ralvevex.app3682.model.settings.appconfig.isBrandValid
import com.ralvevex.app3682.model.settings.appconfig.isSettingsValid
import com.ralvevex.app3682.model.settings.menu.MenuConfig
import com.ralvevex.app3682.util.writeResponseBodyToDisk
import com.ralvevex.app3682.util.extension.zip
import com.ralvevex.app3682.util.permission.OnPermissionDeniedListener
import com.ralvevex.app3682.util.permission.OnPermissionGrantedListener
import com.ralvevex.app3682.util.permission.PermissionHelper
import java.io.File
import java.io.IOException
import kotlinx.coroutines.Job
import timber.log.Timber

class SplashPresenter(val activity: SplashActivity) : SplashContract.Presenter() {

    companion object {

        /**
         * Granting these starts the location service. WRITE_EXTERNAL_STORAGE is also checked again
         * before each image download, so denying it skips the images but not the config.
         */
        private val REQUIRED_PERMISSIONS = arrayOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
        )
    }

    private val view: SplashContract.View
    private val fileRepository: FileRepository
    /**
     * Kept so onDestroy can cancel a download that is still running.
     */
    private var imageDownloaderJob: Job? = null
    private val appConfigRepository: AppConfigRepository
    private var appConfigJob: Job? = null
    private val appConfigStorage: AppConfigStorage
    private val menuConfigStorage: MenuConfigStorage
    private val appIdStorage: AppIdStorage
    private val accountManager: AccountManager
    /**
     * Created fresh by each attemptRequestAppConfig call; while it is still null, forwarded
     * permission results are dropped.
     */
    private var permissionHelper: PermissionHelper? = null

    /**
     * init reads each collaborator from the activity once, so the activity must have them set
     * before it constructs the presenter.
     */
    init {
        view = activity
        fileRepository = activity.fileRepository
        appConfigRepository = activity.appConfigRepository
        appConfigStorage = activity.appConfigStorage
        menuConfigStorage = activity.menuConfigStorage
        appIdStorage = activity.appIdStorage
        accountManager = activity.accountManager
    }

    override fun storeAppId(appId: Int) {
        appIdStorage.store(appId)
    }

    /**
     * Cancels the config and image jobs if they are still active, so their callbacks don't run
     * against a destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        Timber.d("onDestroy")
        if (imageDownloaderJob != null && !imageDownloaderJob!!.isCancelled) {
            imageDownloaderJob?.cancel()
        }
        if (appConfigJob != null && !appConfigJob!!.isCancelled) {
            appConfigJob?.cancel()
        }
    }

    /**
     * Both the grant and the denial listener call requestAppConfig, so the config always loads;
     * only a grant also starts the user location service.
     */
    override fun attemptRequestAppConfig(activity: Activity, appId: Int) {
        Timber.d("attemptRequestAppConfig")
        permissionHelper = PermissionHelper(
                REQUIRED_PERMISSIONS,
                object : OnPermissionGrantedListener {
                    override fun onPermissionGranted() {
                        view.startUserLocationService()
                        requestAppConfig(appId)
                    }
                },
                object : OnPermissionDeniedListener {
                    override fun onPermissionDenied() {
                        requestAppConfig(appId)
                    }
                })
        permissionHelper?.attemptRequestPermissions(activity)
    }

    /**
     * Forwards to the helper built in attemptRequestAppConfig; before that call this does nothing.
     */
    override fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
        Timber.d("onRequestPermissionsResult")
        permissionHelper?.onRequestPermissionsResult(requestCode, grantResults)
    }

    /**
     * zip combines the two requests into one Pair of menu config and nullable app config for the
     * success callback; a failure stops refreshing and shows the error instead.
     */
    private fun requestAppConfig(appId: Int) {
        Timber.d("requestAppConfig")
        appConfigJob = zip(coroutineContext,
                appConfigRepository.getMenuConfig(),
                appConfigRepository.getAppConfig(appId),
                { response -> handleAppConfigResponse(response) },
                { errorMessage, errorBody ->
                    view.cancelRefreshing()
                    view.showErrorMessage(errorMessage, errorBody)
                })
    }

    /**
     * An empty navigation list stops here, so nothing is stored and the app config is never looked
     * at. Otherwise the menu is stored and its colors applied before the app config is checked.
     */
    private fun handleAppConfigResponse(response: Pair<MenuConfig, AppConfig?>) {
        val menuConfig = response.first
        Timber.d("handleAppConfigResponse " + menuConfig + "!!")
        if (menuConfig.navigationItems.isEmpty()) {
            view.cancelRefreshing()
            view.showToastMessage("Menu config is wrong")
            return
        }
        menuConfigStorage.store(menuConfig)
        view.updateColors(menuConfig)

        onAppConfigReceived(response.second)
    }

    /**
     * A null app config shows a toast and closes the view. A failed brand or settings check only
     * shows a toast and stops, leaving the user on the splash screen. The config is stored only
     * when both checks pass.
     */
    private fun onAppConfigReceived(appConfig: AppConfig?) {
        if (appConfig == null) {
            with(view) {
                showToastMessage("This application doesn't exist")
                closeView()
            }
            return
        }
        view.cancelRefreshing()

        if (!appConfig.isBrandValid()) {
            view.showToastMessage("The application brand wasn't set up")
            return
        }
        if (!appConfig.isSettingsValid()) {
            view.showToastMessage("The application settings is invalid")
            return
        }

        appConfigStorage.store(appConfig)
        attemptImageDownloading()
    }

    /**
     * Each successful image write calls this again, so it re-checks from the start: the brand
     * image first, then the watermark. It moves on only when neither is set or neither is missing
     * on disk. Example: a logo and a watermark both set and absent take two downloads and three
     * passes through here.
     */
    private fun attemptImageDownloading() {
        Timber.d("attemptImageDownloading")
        val appBrand = appConfigStorage.appBrand
        val imageName = appBrand.imageName

        if (!imageName.isNullOrEmpty() && !isLocalImageExist(appBrand.localImagePath(activity))) {
            downloadImage(imageName!!)
        } else {
            val watermark = appBrand.watermark
            if (!watermark.isNullOrEmpty() && !isLocalImageExist(appBrand.localWatermark(activity))) {
                downloadImage(watermark!!)
            } else {
                startNextActivity()
            }
        }
    }

    /**
     * Only a private app with no account goes to login; every other case opens the menu.
     */
    private fun startNextActivity() {
        if (appConfigStorage.isPrivateApp && !accountManager.isAccountExist) {
            view.startPrivateLoginActivity()
        } else {
            view.startMenuActivity()
        }
    }

    /**
     * A null or empty path counts as a missing image, so a download is attempted.
     */
    private fun isLocalImageExist(localPath: String?): Boolean {
        return !localPath.isNullOrEmpty() && File(localPath).exists()
    }

    /**
     * Without storage permission the image is skipped rather than requested, and startup
     * continues.
     */
    private fun downloadImage(imageName: String) {
        Timber.d("downloadImage <" + imageName + ">")
        if (PermissionHelper.isPermissionGranted(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            requestImageDownloading(imageName)
        } else {
            startNextActivity()
        }
    }

    private fun requestImageDownloading(imageName: String) {
        Timber.d("requestImageDownloading")
        // Reads the menu config that handleAppConfigResponse stored earlier in the same flow.
        val mainColor = menuConfigStorage.menuConfig.parsedColor()
        view.showProgress(mainColor)
        imageDownloaderJob = fileRepository.downloadImage(
                imageName,
                coroutineContext,
                { responseBody ->
                    view.cancelRefreshing()
                    // A failed write goes on without the image instead of downloading it again.
                    val isWritten = try { activity.writeResponseBodyToDisk(imageName, responseBody); true } catch (e: IOException) { false }
                    // On success the next image is checked; on a failed write startup continues
                    // without it.
                    if (isWritten) attemptImageDownloading() else startNextActivity()
                },
                { errorMessage, errorBody ->
                    view.cancelRefreshing()
                    view.showErrorMessage(errorMessage, errorBody)
                    startNextActivity()
                })
    }

}
