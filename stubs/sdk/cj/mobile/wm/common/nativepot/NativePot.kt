// Stand-in for the "wm" ad platform's self-rendered ad types (not served). No such ad is ever
// delivered here, so these are only the shapes WangMSDK reads.
package cj.mobile.wm.common.nativepot

import android.view.View
import android.view.ViewGroup

interface AdBaseInfo {
    enum class MaterialType { NORMAL, VIDEO, HTML }
    enum class InteractionType { BROWSER, DOWNLOAD }

    interface DownloadAppInfo {
        fun getAppName(): String?
        fun getAppDeveloper(): String?
        fun getAppVersion(): String?
        fun getAppIconUrl(): String?
    }

    fun getTitle(): String?
    fun getDesc(): String?
    fun getImageUrls(): List<String>?
    fun getImageUrl(): String?
    fun getAdLogoUrl(): String?
    fun getPictureWidth(): Int
    fun getPictureHeight(): Int
    fun getCrid(): String?
    fun getMaterialType(): MaterialType?
    fun getInteractionType(): InteractionType?
    fun getDownloadAppInfo(): DownloadAppInfo?
}

interface NativeWMResponse {
    interface VideoView {
        fun getVideoView(): View
    }

    fun getBaseInfo(): AdBaseInfo?
    fun buildVideoView(option: WMVideoOption, listener: WMVideoListener): VideoView
    fun buildContainer(): ViewGroup
    fun bindToAdContainer(container: ViewGroup, view: View?)
    fun registerClickableViews(views: List<View>?)
    fun notifyAdViewShow()
}

interface WMVideoListener {
    fun onStart()
    fun onStop()
    fun onComplete()
    fun onError(error: String?)
}

class WMVideoOption {
    var autoPlay = false
    var silence = false
}
