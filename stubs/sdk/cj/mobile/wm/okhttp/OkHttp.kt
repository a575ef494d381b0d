// Stand-in for the "wm" ad platform's HTTP client (not served). Its only server is the ad
// service's report host, which can't be had: every request fails through its callback.
package cj.mobile.wm.okhttp

import cj.mobile.wm.okhttp.callback.Callback
import cj.mobile.wm.okhttp.model.Response
import java.io.IOException

object OkHttp {
    @JvmField var enableThreadLog = false

    @JvmStatic fun post(url: String?) = PostRequest(url)

    class PostRequest(private val url: String?) {
        fun upString(body: String?) = this
        fun upBytes(body: ByteArray?) = this

        fun <T> execute(callback: Callback<T>) {
            callback.onError(Response(null, -1, IOException("no report server for $url")))
        }
    }
}
