/*
 * Installs, for the whole JVM, an http handler whose connections wrap the JVM's own. installed
 * sets the factory, and the factory gives Handler for http. Handler opens the real connection
 * through a URL tied to the JVM's handler and wraps it in Connection, which forwards its calls and
 * changes only getHeaderFields. jvm is set when the object initialises, before installed's lazy
 * body can run, so it is never built through Handler.
 */
package top.calmetra.cycapp

import java.io.InputStream
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.Proxy
import java.net.URL
import java.net.URLConnection
import java.net.URLStreamHandler
import java.util.TreeMap

/**
 * java.net's http connections as Android makes them: Android's HttpURLConnection answers header
 * names in any case (getHeaderFields is case-insensitive), the JVM's only in the case the server
 * sent. Libraries the app uses (Aria) look headers up as "Content-Length"; the backend stand-in,
 * a JDK HttpServer, sends "Content-length". Installed once per test JVM by [AppHostRule].
 */
object DeviceHttp {
    // a URL made before the factory is set keeps the JVM's own http handler
    private val jvm = URL("http://127.0.0.1/")

    /**
     * URL takes a handler factory once per JVM and throws an Error on a second call; the lazy
     * delegate makes that one call however often installed is read.
     */
    val installed: Unit by lazy {
        // Null leaves https and the other protocols to the JVM's own handlers.
        URL.setURLStreamHandlerFactory { protocol -> if (protocol == "http") Handler else null }
    }

    private object Handler : URLStreamHandler() {
        override fun openConnection(url: URL): URLConnection = openConnection(url, Proxy.NO_PROXY)

        /**
         * With jvm as the context and the same protocol in the spec, the new URL inherits jvm's
         * handler instead of asking the factory, so opening it does not come back into Handler.
         */
        override fun openConnection(url: URL, proxy: Proxy): URLConnection =
            Connection(URL(jvm, url.toString(), null).let { it.openConnection(proxy) as HttpURLConnection }, url)
    }

    private class Connection(val inner: HttpURLConnection, url: URL) : HttpURLConnection(url) {
        override fun getHeaderFields(): Map<String?, List<String>> =
            TreeMap<String?, List<String>>(nullsFirst(String.CASE_INSENSITIVE_ORDER)).apply { putAll(inner.headerFields) }
        override fun connect() = inner.connect()
        override fun disconnect() = inner.disconnect()
        override fun usingProxy() = inner.usingProxy()
        override fun getInputStream(): InputStream = inner.inputStream
        override fun getOutputStream(): OutputStream = inner.outputStream
        override fun getErrorStream(): InputStream? = inner.errorStream
        override fun getResponseCode() = inner.responseCode
        override fun getResponseMessage(): String? = inner.responseMessage
        override fun getHeaderField(name: String?): String? = inner.getHeaderField(name)
        override fun getHeaderField(n: Int): String? = inner.getHeaderField(n)
        override fun getHeaderFieldKey(n: Int): String? = inner.getHeaderFieldKey(n)
        override fun getContentLength() = inner.contentLength
        override fun getContentLengthLong() = inner.contentLengthLong
        override fun getContentType(): String? = inner.contentType
        override fun setRequestProperty(key: String, value: String?) = inner.setRequestProperty(key, value)
        override fun addRequestProperty(key: String, value: String?) = inner.addRequestProperty(key, value)
        override fun getRequestProperty(key: String): String? = inner.getRequestProperty(key)
        override fun getRequestProperties(): Map<String, List<String>> = inner.requestProperties
        override fun setRequestMethod(method: String) = inner.setRequestMethod(method)
        override fun getRequestMethod(): String = inner.requestMethod
        override fun setConnectTimeout(timeout: Int) = inner.setConnectTimeout(timeout)
        override fun setReadTimeout(timeout: Int) = inner.setReadTimeout(timeout)
        override fun setDoInput(doInput: Boolean) = inner.setDoInput(doInput)
        override fun setDoOutput(doOutput: Boolean) = inner.setDoOutput(doOutput)
        override fun setUseCaches(useCaches: Boolean) = inner.setUseCaches(useCaches)
        override fun setInstanceFollowRedirects(follow: Boolean) = inner.setInstanceFollowRedirects(follow)
        override fun setChunkedStreamingMode(chunkLength: Int) = inner.setChunkedStreamingMode(chunkLength)
        override fun setFixedLengthStreamingMode(contentLength: Long) = inner.setFixedLengthStreamingMode(contentLength)
    }
}
