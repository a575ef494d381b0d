// Stand-in for the cj.mobile ad SDK's HTTP helpers (the SDK and its server are not available):
// every request fails at once through its callback, and the SDK's reports go nowhere.
package cj.mobile.utils

import android.content.Context
import java.io.IOException

/** The SDK server's endpoints (there is no server here). */
object HttpCommon {
    const val Http_getAd = "getAd"
    const val MBTIQuestion = "mbti/question"
    const val ShortVideo = "shortVideo"
}

interface HttpCallback {
    fun onError(e: IOException)
    fun onSuccess(result: String?)
}

class HttpUtils {
    /** Server-side reward check: not reachable, so nothing is sent. */
    fun httpRewardService(context: Context?, time: Long, cjPosId: String?, userId: String?, extend: String?, requestId: String?, token: String?) {}

    companion object {
        private fun noServer(url: String?) = IOException("no ad server for $url")

        @JvmStatic fun httpGet(url: String?, callback: HttpCallback) = callback.onError(noServer(url))

        @JvmStatic
        fun httpPost(context: Context?, url: String?, params: Map<String, Any?>?, callback: HttpCallback) =
            callback.onError(noServer(url))

        @JvmStatic fun httpDelVideoUrl(id: String?) {}
        @JvmStatic fun httpTaskRequest(plat: String?, posId: String?, requestId: String?) {}
        @JvmStatic fun httpTaskError(plat: String?, posId: String?, requestId: String?, error: String?) {}

        @JvmStatic
        fun httpTaskSuccess(plat: String?, price: Int, deduct: Int, posId: String?, requestId: String?, imageUrl: String?, resId: String?) {}

        @JvmStatic
        fun httpTaskShow(context: Context?, cjPosId: String?, plat: String?, posId: String?, price: Int, deduct: Int, userId: String?, requestId: String?, lastRequestId: String?, imageUrl: String?, resId: String?) {}

        @JvmStatic
        fun httpTaskClick(context: Context?, cjPosId: String?, plat: String?, posId: String?, price: Int, deduct: Int, userId: String?, requestId: String?) {}

        @JvmStatic
        fun sendHttpTask(context: Context?, cjPosId: String?, deduct: Int, requestId: String?, consume: Long) {}
    }
}
