// Stand-in for the cj.mobile ad SDK's video cache (the SDK is not served): no local cache, so
// every video plays from its own address.
package cj.mobile.utils.videocache

import android.content.Context

class HttpProxyCacheServer {
    fun getProxyUrl(url: String?): String? = url
}

object VideoUtils {
    private val proxy = HttpProxyCacheServer()

    @JvmStatic fun getProxy(context: Context?): HttpProxyCacheServer = proxy
}
