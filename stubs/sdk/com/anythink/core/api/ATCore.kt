// Stand-in for the AnyThink mediation SDK's core API (com.anythink, not served): the types the
// lingye adapters use, and ATCustomAdapter, the base through which the mediation layer loads an
// adapter it created by class name. It serves no ad of its own.
package com.anythink.core.api

import android.content.Context

object ATAdConst {
    enum class CURRENCY { USD, RMB, RMB_CENT }
}

/** A bid notice that goes back to the ad network (win, loss, display). */
interface ATBiddingNotice

class ATBiddingResult private constructor(
    val isSuccess: Boolean,
    val price: Double,
    val token: String?,
    val notice: ATBiddingNotice?,
    val currency: ATAdConst.CURRENCY?,
    val errorMessage: String?,
) {
    companion object {
        @JvmStatic
        fun success(price: Double, token: String?, notice: ATBiddingNotice?, currency: ATAdConst.CURRENCY?) =
            ATBiddingResult(true, price, token, notice, currency, null)

        @JvmStatic fun fail(errorMessage: String?) = ATBiddingResult(false, 0.0, null, null, null, errorMessage)
    }
}

interface ATBiddingListener {
    fun onC2SBidResult(result: ATBiddingResult)
    fun onC2SBiddingResultWithCache(result: ATBiddingResult, cachedAd: Any?)
}

interface ATCustomLoadListener {
    fun onAdCacheLoaded()
    fun onAdLoadError(errorCode: String?, errorMessage: String?)
}

interface MediationInitCallback {
    fun onSuccess()
    fun onFail(error: String?)
}

/** An ad network's error as the mediation layer reports it. */
class AdError(val code: String?, val platformCode: String?, val message: String?)

object ErrorCode {
    @JvmStatic fun getErrorCode(code: String?, platformCode: String?, message: String?) = AdError(code, platformCode, message)
}

/** Base of a network's init manager. */
abstract class ATInitMediation {
    companion object {
        /** The value under [key] as text, or "" when it is missing. */
        @JvmStatic fun getStringFromMap(map: Map<String, Any?>?, key: String): String = map?.get(key)?.toString().orEmpty()
    }
}

/** What every custom network adapter implements, and what the mediation layer hands it. */
abstract class ATCustomAdapter {
    @JvmField protected var mLoadListener: ATCustomLoadListener? = null
    @JvmField protected var mBiddingListener: ATBiddingListener? = null

    /** The app's custom data for this load. */
    @JvmField protected var mUserData: String? = null

    /** The app's user id for this load. */
    var userId: String? = null

    abstract fun loadCustomNetworkAd(context: Context, serverExtras: MutableMap<String, Any>, localExtras: MutableMap<String, Any>)

    abstract fun startBiddingRequest(context: Context, serverExtras: MutableMap<String, Any>, localExtras: MutableMap<String, Any>, biddingListener: ATBiddingListener): Boolean

    abstract fun isAdReady(): Boolean
    abstract fun destory()
    abstract fun baseOnAdapterBridgeVersion(): Int
    abstract fun getNetworkName(): String?
    abstract fun getNetworkPlacementId(): String?
    abstract fun getNetworkSDKVersion(): String?

    /** The mediation layer's load of this adapter: its answer goes to [listener]. */
    fun loadAd(context: Context, serverExtras: MutableMap<String, Any>, localExtras: MutableMap<String, Any>, listener: ATCustomLoadListener?) {
        mLoadListener = listener
        loadCustomNetworkAd(context, serverExtras, localExtras)
    }

    fun notifyATLoadFail(errorCode: String?, errorMessage: String?) {
        mLoadListener?.onAdLoadError(errorCode, errorMessage)
    }
}
