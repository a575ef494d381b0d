// Stand-in for the AnyThink mediation SDK's splash adapter API (com.anythink, not served).
package com.anythink.splashad.unitgroup.api

import android.app.Activity
import android.view.ViewGroup
import com.anythink.core.api.ATCustomAdapter
import com.anythink.core.api.AdError

abstract class CustomSplashAdapter : ATCustomAdapter() {
    @JvmField protected var mImpressionListener: CustomSplashEventListener? = null

    /** Why the splash went away, as the adapter reports it. */
    @JvmField protected var mDismissType = 0

    abstract fun show(activity: Activity, container: ViewGroup)
}

interface CustomSplashEventListener {
    fun onSplashAdShow()
    fun onSplashAdClicked()
    fun onSplashAdDismiss()
    fun onSplashAdShowFail(error: AdError)
}
