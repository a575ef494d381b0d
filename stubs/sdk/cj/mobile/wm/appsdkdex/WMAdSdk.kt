// Stand-in for the "wm" ad platform's SDK setup (not served): it takes the settings WangMSDK
// gives and starts with no ad server behind it.
package cj.mobile.wm.appsdkdex

import android.content.Context

class WMAdSdk private constructor() {
    interface IInitCallback {
        fun onSuccess()
        fun onFail(error: String?)
    }

    /** There is nothing to reach, so the platform is ready at once (it still serves no ad). */
    fun init(callback: IInitCallback?) {
        callback?.onSuccess()
    }

    class Builder {
        fun setToken(token: String?) = this
        fun setkey(key: String?) = this
        fun enablePersonalized(enabled: Boolean) = this
        fun enableSensor(enabled: Boolean) = this
        fun setPrivateController(controller: WMCustomPrivateController?) = this
        fun build(context: Context?) = WMAdSdk()
    }
}

/** The app's answers to what the platform may read on the device. */
abstract class WMCustomPrivateController {
    open fun isCanUseBootId() = true
    open fun isCanUseLocation() = true
    open fun isCanUseOaid() = true
    open fun getDevOaid(): String? = null
    open fun isCanUsePhoneState() = true
    open fun isCanUseWifiState() = true
    open fun isCanUseAppList() = true
}
