/*
 * Runs a provider login in a WebView and catches the redirect. Every url the WebView overrides or
 * starts goes through onUrl. onUrl recognises the redirect by scheme, host, port and path, pulls
 * the token out with a regex and hands it to the presenter once. The provider can arrive before or
 * after the view exists, so it is stored, and the page is loaded by whichever of loadSocialLogin
 * and onViewCreated runs second. isTokenReceived stops the same token from being sent twice when
 * both WebView callbacks report the redirect. It is cleared on a new load and on error.
 */
package com.ralvevex.app3682.fragment.account.websociallogin

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient

import com.ralvevex.app3682.Configuration
import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.base.BaseContract
import com.ralvevex.app3682.base.fragment.BaseFragment
import com.ralvevex.app3682.fragment.account.OnLoginCompletedListener
import com.ralvevex.app3682.util.extension.android.castActivity
import com.ralvevex.app3682.util.toast.showErrorToast

import timber.log.Timber

/**
 * Shows the provider's sign-in page in a WebView. The page ends by opening REDIRECT_URL with the
 * provider's access token (access_token=...), which is traded for the app's tokens through
 * Account/ExternalLoginV2; the listener then hears that login completed.
 */
class WebSocialLoginFragment : BaseFragment(), WebSocialLoginContract.View {

    companion object {
        val TAG: String = WebSocialLoginFragment::class.java.simpleName

        /**
         * isRedirectUrl compares urls with this one part by part, so a query or fragment added
         * after the path does not prevent a match.
         */
        private val REDIRECT_URL: String = Configuration.SERVER_API_URL + "Account/ExternalLoginCallback"
        /**
         * Captures the value after access_token= up to the next & or #, whether it follows ?, # or
         * &; for ...#access_token=abc&expires_in=60 group 1 is abc.
         */
        private val ACCESS_TOKEN_PATTERN = Regex("[#?&]access_token=([^&#]+)")

        fun newInstance(onLoginCompletedListener: OnLoginCompletedListener): WebSocialLoginFragment {
            return WebSocialLoginFragment().apply {
                this.onLoginCompletedListener = onLoginCompletedListener
            }
        }

        /**
         * The provider and redirect url are percent-encoded, so a provider name containing spaces
         * or & cannot break the query string.
         */
        private fun getLoginUrl(provider: String): String = Configuration.SERVER_API_URL +
                "Account/ExternalLogin?provider=" + Uri.encode(provider) +
                "&response_type=token&redirect_uri=" + Uri.encode(REDIRECT_URL)
    }

    /**
     * Created in onViewCreated, before the WebView client that calls onUrl is installed.
     */
    override lateinit var presenter: WebSocialLoginContract.Presenter
    private lateinit var baseContract: BaseContract
    private var onLoginCompletedListener: OnLoginCompletedListener? = null

    /**
     * Kept until the view exists, because callers hand the provider over right after committing
     * the fragment.
     */
    private var provider: String? = null
    private var isTokenReceived = false

    override fun isDrawerEnabled(): Boolean = false

    /**
     * Loads the provider's page now if the view exists, otherwise once it is created.
     */
    fun loadSocialLogin(provider: String) {
        Timber.d("loadSocialLogin, provider $provider")
        this.provider = provider
        isTokenReceived = false
        // Before the view exists this does nothing, and onViewCreated loads the page from the
        // stored provider instead.
        view?.findViewById<WebView>(R.id.webView)?.loadUrl(getLoginUrl(provider))
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        baseContract = context.castActivity(BaseContract::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_web_social_login, container, false)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter = WebSocialLoginPresenter(this, baseContract)
        val progressView = view.findViewById<View>(R.id.progressBar)
        val webView = view.findViewById<WebView>(R.id.webView)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = object : WebViewClient() {

            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // Returning true keeps the WebView from loading the redirect page; any other url
                // loads normally.
                return onUrl(url)
            }

            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // Checked here too because a url passed to loadUrl does not go through
                // shouldOverrideUrlLoading; the result is ignored since loading has already begun.
                onUrl(url)
            }

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                // The progress bar is hidden when the first page finishes and is not shown again.
                progressView.visibility = View.GONE
            }
        }
        provider?.let { webView.loadUrl(getLoginUrl(it)) }
    }

    /**
     * True when the redirect url carries the access token; the token is sent once and the redirect
     * page is not loaded.
     */
    private fun onUrl(url: String): Boolean {
        if (!isRedirectUrl(url)) return false
        // A redirect without a token returns false and the page is left to load.
        val accessToken = ACCESS_TOKEN_PATTERN.find(url)?.groupValues?.get(1) ?: return false
        // Without a provider the token cannot be sent, so the url is treated like any other.
        val provider = provider ?: return false
        if (!isTokenReceived) {
            isTokenReceived = true
            // The flag is set before the request so a second callback for the same redirect skips
            // it; the token is percent-decoded first.
            presenter.requestExternalLogin(Uri.decode(accessToken), provider)
        }
        return true
    }

    private fun isRedirectUrl(url: String): Boolean {
        val uri = Uri.parse(url)
        val redirect = Uri.parse(REDIRECT_URL)
        // Ports are -1 on both sides when neither url names one, so they still match.
        return uri.scheme.equals(redirect.scheme, ignoreCase = true) &&
                uri.host.equals(redirect.host, ignoreCase = true) &&
                uri.port == redirect.port && uri.path == redirect.path
    }

    override fun onLoginSuccess() {
        Timber.d("onLoginSuccess")
        // After recreation the listener is null and nothing is told, since only newInstance sets
        // it.
        onLoginCompletedListener?.onLoginCompleted()
    }

    override fun onLoginError(errorId: Int?, errorMsg: String?) {
        Timber.d("onLoginError")
        // Cleared so that the next redirect after a failed exchange is sent again.
        isTokenReceived = false
        showErrorToast(context!!, errorId, errorMsg)
    }
}
