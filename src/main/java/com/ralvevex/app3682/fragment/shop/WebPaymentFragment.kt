/*
 * Hosts a WebView that loads a payment URL and watches each URL it navigates to for a success
 * marker. newInstance puts the URL and a fromShop flag in the arguments. onViewCreated styles the
 * screen, installs the WebViewClient and starts loading. A success match pops the back stack and
 * opens the approved screen with the same flag. Fail and cancel matches are only logged, and the
 * user stays on the web page.
 */
package com.ralvevex.app3682.fragment.shop

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuActivity
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app3682.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app3682.util.extension.android.hideKeyboard
import com.ralvevex.app3682.util.extension.android.setVisible
import com.github.rahatarmanahmed.cpv.CircularProgressView
import timber.log.Timber

class WebPaymentFragment : Fragment(), OnDrawerOptionEnabled {

    companion object {
        val TAG: String = WebPaymentFragment::class.java.simpleName
        private const val URL_EXTRA = "URL_EXTRA"
        private const val EXTRA_FROM_SHOP = "EXTRA_FROM_SHOP"

        /**
         * These are substrings matched with contains against each URL the WebView is about to
         * open. All three share one prefix and differ only in the last path segment.
         */
        private const val SUCCESS = "b61ed4f9-e4aa-4350-9c69-68316e4cc2b9/success"
        private const val FAIL = "b61ed4f9-e4aa-4350-9c69-68316e4cc2b9/fail"
        private const val CANCEL = "b61ed4f9-e4aa-4350-9c69-68316e4cc2b9/cancel"

        fun newInstance(url: String, fromShop: Boolean): WebPaymentFragment {
            val fragment: WebPaymentFragment = WebPaymentFragment()
            val args: Bundle = Bundle()
            args.putString(URL_EXTRA, url)
            args.putBoolean(EXTRA_FROM_SHOP, fromShop)
            fragment.arguments = args
            return fragment
        }
    }

    private lateinit var menuController: MenuController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        menuController = activity as MenuActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView")

        return inflater.inflate(R.layout.fragment_web_payment, container, false)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        
        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
        val statusBarView = requireView().findViewById<View>(R.id.statusBar)
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBarView)

        val progressView = requireView().findViewById<CircularProgressView>(R.id.progressBar)
        progressView.setColor(menuController.brandColor)

        val webView = requireView().findViewById<WebView>(R.id.webView)
        webView.webViewClient = object : WebViewClient() {

            // The branches are checked in order, so a URL that contains the success marker counts
            // as success, even if it also contains a fail or cancel marker.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                Timber.d("shouldOverrideUrlLoading, url <$url>")
                when {
                    url.contains(SUCCESS) -> {
                        Timber.d("shouldOverrideUrlLoading, success")
                        onPaymentSuccess()
                    }
                    url.contains(FAIL) || url.contains(CANCEL) -> {
                        Timber.d("shouldOverrideUrlLoading, fail or cancel")
                    }
                }
                // Whatever matched, the base result is returned, so the WebView still handles the
                // URL itself. The success navigation happens alongside that load.
                return super.shouldOverrideUrlLoading(view, url)
            }

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                // Hides the spinner once any page finishes loading. Nothing in this class makes it
                // visible again.
                requireView().findViewById<CircularProgressView>(R.id.progressBar)?.let { it.setVisible(false) }
            }
        }
        val settings: WebSettings = webView.settings
        // The payment page needs JavaScript, which is why the lint warning is suppressed on this
        // method.
        settings.javaScriptEnabled = true
        // Loading starts only after the client is installed, so even the first redirects pass
        // through shouldOverrideUrlLoading.
        webView.loadUrl(arguments?.getString(URL_EXTRA))
    }

    override fun isDrawerEnabled(): Boolean = false

    private fun onPaymentSuccess() {
        Timber.d("onPaymentSuccess")

        // Pops the top back-stack entry first. It then asks the navigation controller for the
        // approved screen and passes on the fromShop flag, which is false if the arguments or the
        // key are missing.
        fragmentManager!!.popBackStack()

        menuController.navigationController.goWebPaymentApproved(arguments?.getBoolean(EXTRA_FROM_SHOP) ?: false)
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")

        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = getString(R.string.PAYMENT)
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")

        // Hides any soft keyboard the payment form left open. The call is skipped when no activity
        // is attached.
        activity?.let { it.hideKeyboard() }
    }
}
