/*
 * Shows a splash screen while a presenter loads the app configuration, then hands off to the menu
 * or private login screen. onCreate creates the presenter, reads the app id and image names from
 * the launching intent, and requests the config at once; pull-to-refresh repeats the same request.
 * The presenter drives the screen through the View callbacks, and any screen start that comes too
 * early is held until the splash has been visible for SPLASH_DURATION_MIN_MS since the latest
 * onResume. A held start is removed in onPause and reposted in onResume. Between onStart and
 * onStop the activity listens on the default EventBus for a block-screen event, which replaces it
 * with the block screen.
 */
package com.ralvevex.app3682.activity.splash

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Process
import android.view.View
import android.widget.ImageView
import androidx.annotation.StringRes
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app3682.Configuration
import com.ralvevex.app3682.R
import com.ralvevex.app3682.UserLocationService
import com.ralvevex.app3682.activity.BlockScreenActivity
import com.ralvevex.app3682.activity.base.BaseActivity
import com.ralvevex.app3682.activity.menu.MenuActivity
import com.ralvevex.app3682.component.network.ImageDownloader
import com.ralvevex.app3682.model.eventbus.ShowBlockScreenEvent
import com.ralvevex.app3682.model.settings.menu.MenuConfig
import com.ralvevex.app3682.util.extension.android.setVisible
import com.ralvevex.app3682.util.toast.ToastType
import com.ralvevex.app3682.util.toast.showErrorToast
import com.ralvevex.app3682.util.toast.showToast
import com.github.rahatarmanahmed.cpv.CircularProgressView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import timber.log.Timber

class SplashActivity : BaseActivity(), SplashContract.View {
    /**
     * Assigned in onCreate before initUI, which needs it because initAppId calls storeAppId and
     * initUI requests the config.
     */
    private lateinit var presenter: SplashContract.Presenter

    /**
     * App id sent with the first config request and with every refresh request.
     */
    private var localAppId = 0

    // when activity view shown - need to auto-hide splash screen
    private var viewShownTime: Long = 0

    /**
     * Created when the activity is constructed, so runnables posted here run on that thread's
     * looper.
     */
    private val handler = Handler()

    // delayed start of the next screen, held back while the screen is paused
    private var pendingNextStart: Runnable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.d("onCreate")
        //check if android version less then KitKat and close app in this case
        checkIsAndroidVersionOld()
        setContentView(R.layout.activity_splash)
        // init mvp
        presenter = SplashPresenter(this)
        initUI()
    }

    @SuppressLint("ObsoleteSdkInt")
    private fun checkIsAndroidVersionOld() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            // close and kill app
            finish()
            // hard kill
            Process.killProcess(Process.myPid())
        }
    }

    private fun initUI() {
        val intent = intent
        // Must run before the config request below, because it sets localAppId.
        initAppId(intent)
        initSplash(intent)
        // start loading config as soon as possible
        presenter.attemptRequestAppConfig(this, localAppId)
        val swipeRefreshLayout = findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
        // The activity is its own refresh listener, since SplashContract.View extends
        // OnRefreshListener, so a pull calls onRefresh.
        swipeRefreshLayout?.setOnRefreshListener(this)
    }

    // falls back to the default app id when none is passed
    private fun initAppId(intent: Intent) {
        if (intent.hasExtra(APP_ID_EXTRA)) {
            // Only an id passed explicitly is stored through the presenter; the default id in the
            // else branch is not stored.
            localAppId = intent.getIntExtra(APP_ID_EXTRA, Configuration.APP_ID)
            presenter.storeAppId(localAppId)
        } else {
            localAppId = Configuration.APP_ID
        }
    }

    // splash image first, then logo, then the bundled splash drawable
    private fun initSplash(intent: Intent) {
        val logoName = intent.getStringExtra(LOGO_NAME_EXTRA)
        val splashName = intent.getStringExtra(SPLASH_NAME_EXTRA)
        // isNullOrEmpty treats a missing extra and "" alike, so a splash name of "" with a logo
        // name "x" shows the logo, and two empty names show the bundled drawable.
        if (!splashName.isNullOrEmpty()) {
            imageDownloader.downloadArtyGeekImage(
                findViewById<ImageView>(R.id.splashImageView), splashName,
                R.drawable.image_placeholder_transparent
            )
        } else if (!logoName.isNullOrEmpty()) {
            // The logo view is made visible only in this branch.
            findViewById<ImageView>(R.id.logoImageView).setVisibility(View.VISIBLE)
            imageDownloader.downloadArtyGeekImage(
                findViewById<ImageView>(R.id.logoImageView), logoName,
                R.drawable.image_placeholder_transparent
            )
        } else {
            findViewById<ImageView>(R.id.splashImageView).setImageResource(R.drawable.splash)
        }
    }

    override fun onStart() {
        super.onStart()
        Timber.d("onStart")
        EventBus.getDefault().register(this)
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        // Reset on every resume, so the minimum display time is counted from the latest resume.
        viewShownTime = System.currentTimeMillis()
        // The held start is reposted with the full minimum delay, not the time left: paused at 300
        // ms and resumed later, the next screen opens 1000 ms after the resume.
        pendingNextStart?.let {
            handler.removeCallbacks(it)
            handler.postDelayed(it, SPLASH_DURATION_MIN_MS.toLong())
        }
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        // Stops the next screen from opening while paused; the runnable is kept so onResume can
        // post it again.
        pendingNextStart?.let { handler.removeCallbacks(it) }
        val swipeRefreshLayout = findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
        swipeRefreshLayout.isRefreshing = false
        swipeRefreshLayout.destroyDrawingCache()
        swipeRefreshLayout.clearAnimation()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        Timber.d("onRequestPermissionsResult")
        // Only the request code and grant results are passed on; the permission names are dropped.
        presenter.onRequestPermissionsResult(requestCode, grantResults)
    }

    override fun onStop() {
        super.onStop()
        Timber.d("onStop")
        // Pairs with the register call in onStart, so block-screen events posted while stopped do
        // not reach this screen.
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        Timber.d("onDestroy")
        presenter.onDestroy()
    }

    override fun onRefresh() {
        Timber.d("onRefresh")
        presenter.attemptRequestAppConfig(this, localAppId)
    }

    @Suppress("unused")
    @Subscribe
    fun onShowBlockScreenReceived(event: ShowBlockScreenEvent) {
        Timber.d("onShowBlockScreenReceived")
        // Finishes the splash before opening the block screen, so it is not left underneath.
        finish()
        BlockScreenActivity.start(this)
    }

    // Presenter callbacks
    override fun showProgress(progressColor: Int) {
        Timber.d("showProgress")
        val progress = findViewById<CircularProgressView>(R.id.progressBar)
        progress.setVisible(true)
        progress.setColor(progressColor)
    }

    override fun showToastMessage(message: String) {
        Timber.d("showToastMessage, $message")
        showToast(this, message, ToastType.SIMPLE)
    }

    override fun showErrorMessage(@StringRes serverErrorId: Int?, serverErrorMsg: String?) {
        Timber.d("showErrorMessage")
        showErrorToast(this, serverErrorId, serverErrorMsg)
    }

    override fun cancelRefreshing() {
        Timber.d("cancelRefreshing")
        val swipeRefreshLayout = findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
        swipeRefreshLayout.isRefreshing = false
    }

    override fun closeView() {
        Timber.d("closeView")
        finish()
    }

    override fun updateColors(menuConfig: MenuConfig) {
        val swipeRefreshLayout = findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
        swipeRefreshLayout.setColorSchemeColors(brandColor)
    }

    override fun startUserLocationService() {
        Timber.d("startUserLocationService")
        startService(Intent(this, UserLocationService::class.java))
    }

    override fun startMenuActivity() {
        Timber.d("startMenuActivity")
        // Example: config arrives 400 ms after resume, so delta is 400 and the start is posted
        // after 600 ms; at 1500 ms the menu opens at once.
        val fromShowToHideDelta = System.currentTimeMillis() - viewShownTime
        if (fromShowToHideDelta < SPLASH_DURATION_MIN_MS) {
            // SPLASH_DURATION_MIN_MS minimum show duration, need delay activity start
            val menuStart = Runnable {
                // Cleared when it runs, so a later onResume has nothing to repost.
                pendingNextStart = null
                MenuActivity.start(this@SplashActivity)
                finish()
            }
            // Kept so onPause and onResume can remove and repost it.
            pendingNextStart = menuStart
            handler.postDelayed(menuStart, (SPLASH_DURATION_MIN_MS - fromShowToHideDelta).toLong())
        } else {
            MenuActivity.start(this)
            finish()
        }
    }

    override fun startPrivateLoginActivity() {
        Timber.d("startPrivateLoginActivity")
        // Same minimum display rule as startMenuActivity, with the private login screen as the
        // target.
        val fromShowToHideDelta = System.currentTimeMillis() - viewShownTime
        if (fromShowToHideDelta < SPLASH_DURATION_MIN_MS) {
            // SPLASH_DURATION_MIN_MS minimum show duration, need delay activity start
            val privateLoginStart = Runnable {
                pendingNextStart = null
                privateLoginTemplate.startPrivateLoginActivity(this@SplashActivity)
                finish()
            }
            pendingNextStart = privateLoginStart
            handler.postDelayed(privateLoginStart, (SPLASH_DURATION_MIN_MS - fromShowToHideDelta).toLong())
        } else {
            privateLoginTemplate.startPrivateLoginActivity(this)
            finish()
        }
    }

    companion object {
        /**
         * Minimum time in milliseconds between the latest onResume and opening the next screen.
         */
        private const val SPLASH_DURATION_MIN_MS = 1000

        /**
         * Extra keys shared by the start overload below and by initAppId and initSplash.
         */
        private const val APP_ID_EXTRA = "APP_ID_EXTRA"
        private const val SPLASH_NAME_EXTRA = "SPLASH_NAME_EXTRA"
        private const val LOGO_NAME_EXTRA = "LOGO_NAME_EXTRA"

        /**
         * Without extras the splash uses Configuration.APP_ID and the bundled splash drawable.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, SplashActivity::class.java))
        }

        /**
         * An empty image name here falls through to the next choice in initSplash.
         */
        fun start(context: Context, appId: Int, splashImageName: String, logoImageName: String) {
            val intent = Intent(context, SplashActivity::class.java)
            intent.putExtra(APP_ID_EXTRA, appId)
            intent.putExtra(SPLASH_NAME_EXTRA, splashImageName)
            intent.putExtra(LOGO_NAME_EXTRA, logoImageName)
            context.startActivity(intent)
        }
    }
}
