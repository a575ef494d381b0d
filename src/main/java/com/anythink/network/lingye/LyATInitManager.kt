package com.anythink.network.lingye

import android.content.Context
import cj.mobile.utils.Common
import com.anythink.core.api.ATInitMediation
import com.anythink.core.api.MediationInitCallback

/**
 * The lingye (cj.mobile SDK) network's init for AnyThink, shared by its adapters: it starts the
 * SDK once with the app_id AnyThink hands over, then lets the adapter load.
 */
class LyATInitManager private constructor() : ATInitMediation() {
    fun initSDK(context: Context, serverExtras: Map<String, Any?>?, callback: MediationInitCallback?) {
        if (!Common.isInit) {
            val appId = getStringFromMap(serverExtras, "app_id")
            if (appId.isEmpty()) {
                callback?.onFail("lingye: app_id is empty")
                return
            }
            Common.init(context, appId)
        }
        callback?.onSuccess()
    }

    fun getAdapterBridgeVersion() = 1

    fun getNetworkName() = "lingye"

    /** The bundled SDK names no version of its own. */
    fun getNetworkVersion() = ""

    companion object {
        private val instance = LyATInitManager()

        @JvmStatic fun getInstance() = instance
    }
}
