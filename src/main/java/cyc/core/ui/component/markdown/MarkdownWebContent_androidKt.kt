/*
 * Configures a WebView as a transparent, non-zooming view that scrolls only vertically, with
 * JavaScript and DOM storage off and long presses suppressed. It also builds a link-handling
 * client that survives recompositions and passes each tapped link to a caller callback first.
 */
package cyc.core.ui.component.markdown

import android.graphics.Color
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import cyc.core.ui.component.webview.LinkWebViewClient

fun configureWebView(webView: WebView) {
    webView.setBackgroundColor(Color.TRANSPARENT)
    webView.isVerticalScrollBarEnabled = true
    webView.isHorizontalScrollBarEnabled = false
    webView.scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY
    webView.isLongClickable = false
    // Returning true consumes every long press, so no selection or context action starts from it.
    webView.setOnLongClickListener { true }
    webView.setOnCreateContextMenuListener(null)
    webView.isHapticFeedbackEnabled = false
    webView.settings.apply {
        javaScriptEnabled = false
        domStorageEnabled = false
        cacheMode = WebSettings.LOAD_DEFAULT
        setSupportZoom(false)
        builtInZoomControls = false
        displayZoomControls = false
        useWideViewPort = false
        loadWithOverviewMode = false
        defaultTextEncodingName = "utf-8"
    }
}

fun stopWebView(webView: WebView) {
    webView.stopLoading()
}

/**
 * 记住一个 WebViewClient：链接先交给 [onLinkClick] 处理，未处理的非 http(s) 链接会被拦截。
 */
@Composable
fun rememberMarkdownWebViewClient(
    onLinkClick: (String) -> Boolean,
): LinkWebViewClient {
    // The client is created once, and this lets it always call the newest onLinkClick rather than
    // the one from the first composition.
    val currentOnLinkClick by rememberUpdatedState(newValue = onLinkClick)
    return remember {
        object : LinkWebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest?): Boolean {
                val uri = request?.url ?: return false
                val url = uri.toString().takeIf(String::isNotBlank) ?: return false
                if (currentOnLinkClick(url)) {
                    return true
                }
                // Unhandled http or https links return false so the WebView loads them itself,
                // while any other scheme, such as mailto, is blocked.
                return uri.scheme?.lowercase() !in setOf("http", "https")
            }
        }
    }
}
