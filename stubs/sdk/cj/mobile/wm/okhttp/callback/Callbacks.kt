// Stand-in for the "wm" ad platform's HTTP callbacks (not served).
package cj.mobile.wm.okhttp.callback

import cj.mobile.wm.okhttp.model.Response

abstract class Callback<T> {
    abstract fun onSuccess(response: Response<T>)
    open fun onError(response: Response<T>) {}
}

abstract class StringCallback : Callback<String>()

abstract class ByteCallback : Callback<ByteArray>()
