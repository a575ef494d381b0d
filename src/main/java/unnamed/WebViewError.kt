/*
 * Pairs a WebView load error with the request that failed, when known.
 */
package unnamed

import android.webkit.WebResourceError
import android.webkit.WebResourceRequest

data class WebViewError(
    val request: WebResourceRequest?,
    val error: WebResourceError
)
