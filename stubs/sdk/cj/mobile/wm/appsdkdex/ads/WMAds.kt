// Stand-in for the "wm" ad platform's ad objects (not served): they serve no ad, so each load
// answers the listener's onNoAd, and there is nothing to show.
package cj.mobile.wm.appsdkdex.ads

import android.app.Activity
import android.view.ViewGroup
import cj.mobile.utils.Common
import cj.mobile.wm.common.Ilistener.XAdInterstitialListener
import cj.mobile.wm.common.Ilistener.XAdNativeExpressListener
import cj.mobile.wm.common.Ilistener.XAdNativePotListener
import cj.mobile.wm.common.Ilistener.XAdRewardVideoListener
import cj.mobile.wm.common.Ilistener.XAdSplashListener
import cj.mobile.wm.common.bean.WMAdSlot

/** What every platform ad offers once loaded; with no ad, it has no price, info or request. */
abstract class WMAd {
    fun getECPM() = 0
    fun getAdInfo(): Map<String, Any?>? = null
    fun getRequestId(): String = ""
    fun sendWinNotificationWithInfo(info: Map<String, Any?>?) {}
    fun destroy() {}
}

class WMAdInterstitial(private val slot: WMAdSlot?, private val listener: XAdInterstitialListener?) : WMAd() {
    fun load() { listener?.onNoAd(Common.NO_AD_MESSAGE) }
    fun show(activity: Activity?) {}
}

class WMAdNativeExpress(private val slot: WMAdSlot?, private val listener: XAdNativeExpressListener?) : WMAd() {
    fun load() { listener?.onNoAd(Common.NO_AD_MESSAGE) }
}

class WMAdNativePot(private val slot: WMAdSlot?, private val listener: XAdNativePotListener?) : WMAd() {
    fun loadAd() { listener?.onNoAd(Common.NO_AD_MESSAGE) }
}

class WMAdRewardVideo(private val slot: WMAdSlot?, private val listener: XAdRewardVideoListener?) : WMAd() {
    fun load() { listener?.onNoAd(Common.NO_AD_MESSAGE) }
    fun show(activity: Activity?) {}
}

class WMAdSplashad : WMAd() {
    fun load(slot: WMAdSlot?, listener: XAdSplashListener?) { listener?.onNoAd(Common.NO_AD_MESSAGE) }
    fun show(container: ViewGroup?) {}
}
