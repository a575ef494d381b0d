package cyc.core.ui.component.webview

import android.webkit.WebViewClient

/** The WebView client of the app's web content; subclasses decide which links the WebView loads. */
open class LinkWebViewClient : WebViewClient()
