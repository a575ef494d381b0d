// Stand-in for the AnyThink mediation SDK's reward-video adapter API (com.anythink, not served).
package com.anythink.rewardvideo.unitgroup.api

import android.app.Activity
import com.anythink.core.api.ATCustomAdapter

abstract class CustomRewardVideoAdapter : ATCustomAdapter() {
    @JvmField protected var mImpressionListener: CustomRewardedVideoEventListener? = null

    abstract fun show(activity: Activity)
}

interface CustomRewardedVideoEventListener {
    fun onRewardedVideoAdPlayStart()
    fun onRewardedVideoAdPlayEnd()
    fun onRewardedVideoAdPlayFailed(errorCode: String?, errorMessage: String?)
    fun onRewardedVideoAdClosed()
    fun onRewardedVideoAdPlayClicked()
    fun onReward()
}
