// Stand-in for the cj.mobile ad SDK's shared state (the SDK is not served). The SDK serves no ad
// here: init only records the app key, and every ad load answers NO_AD_CODE / NO_AD_MESSAGE.
package cj.mobile.utils

import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import cj.mobile.wm.common.utils.ContextContainer
import java.util.UUID
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object Common {
    /** The answer of every load: no ad to fill the slot (the SDK's own no-fill code and text). */
    const val NO_AD_CODE = "CJ-10004"
    const val NO_AD_MESSAGE = "广告填充失败，请稍后尝试~"

    @JvmField var appKey: String = ""
    @JvmField var isInit = false

    /** 0 before init, 1 while it runs, 2 once it is done. */
    @JvmField var initState = 0
    @JvmField var isInitSuccessWM = 0
    @JvmField var isLoadHIC = false
    @JvmField var offPersonal = false
    @JvmField var isOpenShake = false
    @JvmField var privacyCompliance = false
    @JvmField var isCanGetOaid = false
    @JvmField var isCanUseAppList = false
    @JvmField var oaid: String = ""
    @JvmField val handlerCommon = Handler(Looper.getMainLooper())
    @JvmField val fixedThreadPool: ExecutorService = Executors.newFixedThreadPool(2)
    @JvmField var threadFallsSort: HandlerThread = HandlerThread("cj-falls-sort")

    /** Starts the SDK for [appKey]; there is no ad server to ask, so it is ready at once. */
    @JvmStatic
    fun init(context: Context, appKey: String) {
        ContextContainer.context = context.applicationContext
        this.appKey = appKey
        isInit = true
        initState = 2
    }

    @JvmStatic
    fun ThreadFallsStart() {
        if (!threadFallsSort.isAlive) threadFallsSort.start()
    }

    @JvmStatic fun createRequestId(): String = UUID.randomUUID().toString()

    /** The app's reward-check secret: none is issued without the ad service. */
    @JvmStatic fun getSecret(): String = ""
}

/** Ad kinds, as WangMSDK compares them. */
object AdType {
    const val Splash = 1
    const val Interstitial = 2
    const val Reward = 3
    const val NativeExpress = 4
    const val RenderNative = 5
}

/** One platform's load result, reported to the SDK's waterfall. */
interface NewLoadItemListener {
    fun onError(plat: String?, id: String?)
    fun onLoad(plat: String?, id: String?, price: Int)
    fun onShow(platType: Int)
}
