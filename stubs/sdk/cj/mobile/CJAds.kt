// Stand-in for the cj.mobile ad SDK's ad loaders (the SDK and its ad service are not available):
// they serve no ad, so every load answers through its listener's onError that none is available
// (Common.NO_AD_CODE / NO_AD_MESSAGE), and nothing is ever ready to show.
package cj.mobile

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import cj.mobile.listener.CJInterstitialListener
import cj.mobile.listener.CJNativeExpressListener
import cj.mobile.listener.CJRewardListener
import cj.mobile.listener.CJSplashListener
import cj.mobile.listener.CJVideoContentListener
import cj.mobile.listener.CJVideoFlowListener
import cj.mobile.utils.Common

class CJRewardVideo {
    private var listener: CJRewardListener? = null

    fun setMainActivity(context: Context?) = this
    fun setIsPreLoad(preLoad: Boolean) = this
    fun setUserId(userId: String?) = this
    fun setExtend(extend: String?) = this
    fun setListener(listener: CJRewardListener?) = apply { this.listener = listener }

    fun loadAd(posId: String?) {
        listener?.onError(Common.NO_AD_CODE, Common.NO_AD_MESSAGE)
    }

    fun isValid() = false
    fun isLoading() = false
    fun getEcpm() = 0
    fun showAd(activity: Activity?) {}
    fun destroy() { listener = null }

    companion object {
        private val instance = CJRewardVideo()

        @JvmStatic fun getInstance() = instance
    }
}

class CJInterstitial {
    fun loadAd(activity: Activity?, posId: String?, listener: CJInterstitialListener?) {
        listener?.onError(Common.NO_AD_CODE, Common.NO_AD_MESSAGE)
    }

    fun showAd(activity: Activity?) {}
}

class CJNativeExpress {
    fun loadAd(activity: Activity?, width: Int, height: Int, posId: String?, listener: CJNativeExpressListener?) {
        listener?.onError(Common.NO_AD_CODE, Common.NO_AD_MESSAGE)
    }
}

class CJSplash {
    fun loadAd(context: Context?, posId: String?, width: Int, height: Int, listener: CJSplashListener?) {
        listener?.onError(Common.NO_AD_CODE, Common.NO_AD_MESSAGE)
    }

    fun isValid() = false
    fun getEcpm() = 0
    fun showAd(activity: Activity?, container: ViewGroup?) {}
    fun destroy() {}
}

class CJVideoFlow {
    fun loadAd(activity: Activity?, posId: String?, width: Int, height: Int, listener: CJVideoFlowListener?) {
        listener?.onError(Common.NO_AD_CODE, Common.NO_AD_MESSAGE)
    }
}

class CJVideoContent {
    fun loadVideoContent(activity: Activity?, contentId: String?, listener: CJVideoContentListener?) {
        listener?.onError(Common.NO_AD_CODE, Common.NO_AD_MESSAGE)
    }
}
