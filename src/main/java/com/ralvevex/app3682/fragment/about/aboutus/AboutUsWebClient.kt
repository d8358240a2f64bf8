package com.ralvevex.app3682.fragment.about.aboutus

import android.webkit.WebViewClient

/**
 * The web client of the about-us screen; pages open inside the WebView that uses it.
 */
object AboutUsWebClient : WebViewClient()
