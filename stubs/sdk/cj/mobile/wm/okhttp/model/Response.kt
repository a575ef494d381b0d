// Stand-in for the "wm" ad platform's HTTP response (not served).
package cj.mobile.wm.okhttp.model

class Response<T>(private val body: T?, private val code: Int, private val exception: Throwable?) {
    fun body(): T? = body
    fun code(): Int = code
    fun getException(): Throwable? = exception
}
