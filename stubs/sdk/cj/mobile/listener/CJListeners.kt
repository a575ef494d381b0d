// Stand-in for the cj.mobile ad SDK's listener interfaces (the SDK is not served): the callbacks
// that the project's files implement or call, nothing more.
package cj.mobile.listener

import android.view.View
import androidx.fragment.app.Fragment
import com.kwad.sdk.api.KsContentPage

interface CJRewardListener {
    fun onLoad()
    fun onShow()
    fun onVideoStart()
    fun onVideoEnd()
    fun onReward(requestId: String?)
    fun onError(code: String?, message: String?)
    fun onClick()
    fun onClose()
}

interface CJInterstitialListener {
    fun onLoad()
    fun onShow()
    fun onClick()
    fun onClose()
    fun onError(code: String?, message: String?)
}

interface CJSplashListener {
    fun onLoad()
    fun onShow()
    fun onClick()
    fun onClose()
    fun onError(code: String?, message: String?)
}

interface CJNativeExpressListener {
    fun loadSuccess(view: View?)
    fun onShow(view: View?)
    fun onClose(view: View?)
    fun onError(code: String?, message: String?)
    fun onClick(view: View?)
}

interface CJIconListener {
    fun loadSuccess(view: View?)
    fun onShow()
    fun onClick()
    fun onClose()
    fun onError(code: String?, message: String?)
}

interface CJMediaListener {
    fun onVideoStart()
    fun onVideoStop()
    fun onVideoCompleted()
    fun onVideoError(code: String?, message: String?)
}

interface CJRenderListener {
    fun onShow()
    fun onClick()
}

interface CJShortVideoListener {
    fun startVideo(position: Int, isAd: Boolean)
    fun endVideo(position: Int, isAd: Boolean)
    fun pauseVideo(position: Int, isAd: Boolean)
    fun resumeVideo(position: Int, isAd: Boolean)
}

interface CJVideoFlowListener {
    fun onLoad(view: View?)
    fun onError(code: String?, message: String?)
    fun onVideoStart(view: View?)
    fun onVideoPaused(view: View?)
    fun onVideoResume(view: View?)
    fun onVideoCompleted(view: View?)
    fun onClick(view: View?)
    fun onShow(view: View?)
}

interface CJVideoContentListener {
    fun onLoad(fragment: Fragment?)
    fun onError(code: String?, message: String?)
    fun startVideo(item: KsContentPage.ContentItem?)
    fun pauseVideo(item: KsContentPage.ContentItem?)
    fun resumeVideo(item: KsContentPage.ContentItem?)
    fun endVideo(item: KsContentPage.ContentItem?)
}
