package top.calmetra.cycapp.ad

import android.app.Activity
import android.app.Application
import cj.mobile.CJInterstitial
import cj.mobile.CJRewardVideo
import cj.mobile.listener.CJInterstitialListener
import cj.mobile.listener.CJRewardListener
import cj.mobile.utils.Common
import cj.mobile.utils.LogUtils
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CancellationException

/**
 * The app's side of the bundled ad SDK (cj.mobile): MainApplication starts it, and the launcher
 * Activity hands it the app's reward-ad and interaction-ad events.
 */
object AdHelper {
    /** The SDK's app key and ad slots: placeholders, like the Umeng key in MainApplication. */
    private const val APP_KEY = "YOUR_AD_APP_KEY"
    private const val REWARD_AD_ID = "YOUR_REWARD_AD_ID"
    private const val INTERACTION_AD_ID = "YOUR_INTERACTION_AD_ID"

    fun init(application: Application) {
        Common.init(application, APP_KEY)
    }

    /**
     * Loads and shows a reward ad over [activity]. [rewardDeferred] completes when the user earns
     * the reward and [dismissDeferred] when the ad closes. When the SDK has no ad, [dismissDeferred]
     * is cancelled with the SDK's message and [rewardDeferred] stays open.
     */
    fun showRewardAd(activity: Activity, dismissDeferred: CompletableDeferred<Unit>, rewardDeferred: CompletableDeferred<Unit>) {
        val video = CJRewardVideo.getInstance()
        video.setMainActivity(activity).setListener(object : CJRewardListener {
            override fun onLoad() = video.showAd(activity)
            override fun onShow() {}
            override fun onVideoStart() {}
            override fun onVideoEnd() {}
            override fun onReward(requestId: String?) {
                rewardDeferred.complete(Unit)
            }
            override fun onError(code: String?, message: String?) {
                dismissDeferred.cancel(CancellationException(message))
            }
            override fun onClick() {}
            override fun onClose() {
                dismissDeferred.complete(Unit)
            }
        })
        if (video.isValid()) video.showAd(activity) else video.loadAd(REWARD_AD_ID)
    }

    /** Loads an interstitial ad and shows it over [activity] once it is there. */
    fun showInteractionAd(activity: Activity) {
        val interstitial = CJInterstitial()
        interstitial.loadAd(activity, INTERACTION_AD_ID, object : CJInterstitialListener {
            override fun onLoad() = interstitial.showAd(activity)
            override fun onShow() {}
            override fun onClick() {}
            override fun onClose() {}
            override fun onError(code: String?, message: String?) {
                LogUtils.logV("interaction-ad", "$code-$message")
            }
        })
    }
}
