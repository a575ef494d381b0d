// Stand-in for the "wm" ad platform's listener interfaces (not served): the callbacks WangMSDK
// implements.
package cj.mobile.wm.common.Ilistener

import android.os.Bundle
import android.view.View
import cj.mobile.wm.common.nativepot.NativeWMResponse

interface XAdListener {
    fun onAdRequest()
    fun onExposure()
    fun onClick()
    fun onNoAd(error: String?)
    fun onAdDownloadSuccess()
    fun onAdDownloadFail(error: String?)
}

interface XAdInterstitialListener : XAdListener {
    fun onAdClose()
    fun onExposureFailed(error: String?)
}

interface XAdNativeExpressListener : XAdListener {
    fun onRenderSuccess(view: View?, width: Int, height: Int)
    fun onAdClose()
    fun onRenderFailed(error: String?)
    fun onADIsVideo(isVideo: Boolean)
}

interface XAdNativePotListener : XAdListener {
    fun onNativePresent(response: NativeWMResponse?)
}

interface XAdRewardVideoListener : XAdListener {
    fun onAdLoad()
    fun onVideoError(error: String?)
    fun onVideoComplete()
    fun onRewarded(rewarded: Boolean, extra: Bundle?)
    fun onAdClose()
    fun onExposureFailed(error: String?)
}

interface XAdSplashListener : XAdListener {
    fun onAdZoomOut()
    fun onAdZoomOutClick()
    fun onAdZoomOutDismissed()
    fun onAdDismissed()
    fun onExposureFailed(error: String?)
}
