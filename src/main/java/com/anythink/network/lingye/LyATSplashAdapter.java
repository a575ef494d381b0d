/*
 * Bridges the lingye splash SDK into the AnyThink splash mediation flow. loadCustomNetworkAd
 * validates app_id and unit_id, which also stores unitId, and then waits for LyATInitManager to
 * initialize the SDK. After that, startLoadAd requests a CJSplash sized from localExtras or from
 * the screen. The listener forwards click, close, show and load events, and in bidding mode onLoad
 * reports the eCPM as a client-side bid. show renders into the caller's container only while the
 * loaded ad is still valid; otherwise notifyShowFail reports a failure followed by a dismiss.
 */
package com.anythink.network.lingye;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import cj.mobile.CJSplash;
import cj.mobile.listener.CJSplashListener;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.core.api.ATCustomLoadListener;
import com.anythink.core.api.ATInitMediation;
import com.anythink.core.api.ErrorCode;
import com.anythink.core.api.MediationInitCallback;
import com.anythink.splashad.unitgroup.api.CustomSplashAdapter;
import com.anythink.splashad.unitgroup.api.CustomSplashEventListener;

import java.util.Map;
import java.util.Objects;

/** 开屏广告的广告适配器 */

public class LyATSplashAdapter extends CustomSplashAdapter {

    /** 日志 tag */
    private final String className = LyATSplashAdapter.class.getSimpleName();

    /** lingye SDK 开屏对象 */
    private CJSplash splashAd;

    /** 广告位 ID */
    private String unitId = "";

    /** 是否是竞价请求 */
    boolean biddingRequested = false;

    @Override
    public int baseOnAdapterBridgeVersion() {
        return LyATInitManager.getInstance().getAdapterBridgeVersion();
    }

    @Override
    public void destory() {
        // Nulling the field after destroy makes isAdReady false and sends a later show to
        // notifyShowFail.
        if (splashAd != null) {
            splashAd.destroy();
            splashAd = null;
        }
    }

    @Override
    public String getNetworkName() {
        return LyATInitManager.getInstance().getNetworkName();
    }

    @Override
    public String getNetworkPlacementId() {
        // An empty string until isConfigValid reads unit_id; after that, the configured value.
        return unitId;
    }

    @Override
    public String getNetworkSDKVersion() {
        return LyATInitManager.getInstance().getNetworkVersion();
    }

    @Override
    public boolean isAdReady() {
        // Ready only when a load produced an object and the SDK still reports it valid.
        return splashAd != null && splashAd.isValid();
    }

    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> serverExtras, Map<String, Object> localExtras) {
        // isConfigValid must run first because, besides validating, it assigns unitId, which
        // startLoadAd later passes to the SDK.
        if (!isConfigValid(serverExtras, localExtras)) {
            notifyATLoadFail("", "app_id or slot_id is empty!");
            return;
        }
        // startLoadAd receives the application context, while SDK init gets the original context.
        final Context appContext = context.getApplicationContext();
        // Loading waits for SDK init, and an init error becomes a load failure with an empty code.
        LyATInitManager.getInstance().initSDK(context, serverExtras, new MediationInitCallback() {
            @Override
            public void onSuccess() {
                startLoadAd(appContext, serverExtras, localExtras);
            }

            @Override
            public void onFail(String error) {
                notifyATLoadFail("", error);
            }
        });
    }

    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serverExtras, Map<String, Object> localExtras, ATBiddingListener biddingListener) {
        // Sets bidding mode before the shared load path, so onLoad submits a price instead of
        // signalling that the ad is cached. This class never resets the flag.
        biddingRequested = true;
        loadCustomNetworkAd(context, serverExtras, localExtras);
        return true;
    }

    @Override
    public void show(Activity activity, ViewGroup container) {
        try {
            Objects.toString(container);
            // A missing or no-longer-valid ad is reported through notifyShowFail rather than
            // ignored, and so is any exception from showAd.
            if (splashAd != null && splashAd.isValid()) {
                splashAd.showAd(activity, container);
            } else {
                notifyShowFail("mSplashAd is null or is not ready");
            }
        } catch (Throwable e) {
            notifyShowFail(e.getMessage());
        }
    }

    /** 读取 app_id 与 unit_id 并校验是否为空 */
    private boolean isConfigValid(Map<String, Object> serverExtras, Map<String, Object> localExtras) {
        // app_id is only checked for emptiness here. unitId is written as a side effect even when
        // validation fails.
        String app_id = ATInitMediation.getStringFromMap(serverExtras, "app_id");
        unitId = ATInitMediation.getStringFromMap(serverExtras, "unit_id");
        return !TextUtils.isEmpty(app_id) && !TextUtils.isEmpty(unitId);
    }

    /** 开始加载广告 */
    private void startLoadAd(Context context, Map<String, Object> serverExtras, Map<String, Object> localExtras) {

            // Width and height start at 0 and stay there when the key is absent, the value is not
            // an integer, or localExtras is null, because each parse failure is swallowed.
            int width = 0;
            try {
               if (localExtras.containsKey("key_width")) {
                    width = Integer.parseInt(localExtras.get("key_width").toString());
                }
            } catch (Throwable e) {/**/}

            int height = 0;
            try {
                if (localExtras.containsKey("key_height")) {
                    height = Integer.parseInt(localExtras.get("key_height").toString());
                }
            } catch (Throwable e) {/**/}

            try {
                // Non-positive sizes fall back to the display. For example, key_width "720" with
                // no key_height requests 720 wide by the screen's heightPixels.
                if (width <= 0) width = context.getResources().getDisplayMetrics().widthPixels;
                if (height <= 0) height = context.getResources().getDisplayMetrics().heightPixels;
                Thread.currentThread().getName();

                // Each load creates a new CJSplash. The callbacks read the field, so they act on
                // the latest instance.
                splashAd = new CJSplash();
                splashAd.loadAd(context, unitId, width, height, new CJSplashListener() {

                    /** 广告被点击的回调 */
                    @Override
                    public void onClick() {
                        // All event helpers return the same mImpressionListener, so each callback
                        // is dropped when no impression listener is attached.
                        if (getClickCallbackListener(LyATSplashAdapter.this) != null) {
                            getClickListener(LyATSplashAdapter.this).onSplashAdClicked();
                        }
                    }

                    /** 广告关闭的回调 */
                    @Override
                    public void onClose() {
                        if (getDismissCheckListener(LyATSplashAdapter.this) != null) {
                            getDismissListener(LyATSplashAdapter.this).onSplashAdDismiss();
                        }
                    }

                    /** 广告加载失败后的回调 */
                    @Override
                    public void onError(String s, String s1) {
                        // SDK load errors pass through unchanged as load failures.
                        notifyATLoadFail(s, s1);
                    }

                    /** 广告加载后的回调 */
                    @Override
                    public void onLoad() {
                        Objects.toString(splashAd);
                        // With no ad object the load fails. In bidding mode the eCPM becomes a
                        // bid; otherwise the load listener is told the ad is cached.
                        if (splashAd != null) {
                            if (biddingRequested) {
                                if (mBiddingListener != null) {
                                    splashAd.getEcpm();
                                    splashAd.isValid();
                                    final int ecpm = splashAd.getEcpm();

                                    // A zero or negative price is a bid failure; for example, -1
                                    // gives "error price: -1".
                                    if (ecpm <= 0) {
                                        mBiddingListener.onC2SBidResult(ATBiddingResult.fail("error price: " + ecpm));
                                        return;
                                    }
                                    /** 竞价结果的通知对象 */
                                    LyATBiddingNotice lyATBiddingNotice = new LyATBiddingNotice(splashAd);
                                    // A valid price such as 200 is bid as 200 RMB cents, with the
                                    // current millisecond time as the token and a notice object
                                    // wrapping splashAd.
                                    ATBiddingResult result = ATBiddingResult.success(ecpm, System.currentTimeMillis() + "", lyATBiddingNotice, ATAdConst.CURRENCY.RMB_CENT);
                                    mBiddingListener.onC2SBiddingResultWithCache(result, null);
                                }
                            } else {
                                if(getLoadListener(LyATSplashAdapter.this) != null){
                                    getCacheLoadListener(LyATSplashAdapter.this).onAdCacheLoaded();
                                }
                            }
                        } else {
                            notifyATLoadFail("", "mSplashAd is null");
                        }
                    }

                    /** 广告展示后的回调 */
                    @Override
                    public void onShow() {
                        if (getShowListener(LyATSplashAdapter.this) != null) {
                            getShowCallbackListener(LyATSplashAdapter.this).onSplashAdShow();
                        }
                    }
                });
            } catch (Throwable e) {
                // Exceptions from sizing, construction or loadAd surface as load failures with an
                // empty code.
                notifyATLoadFail("", e.getMessage());
            }
        }

    /**
     * Static accessors give the anonymous listener access to the inherited impression listener;
     * every one of them returns that same field.
     */
    public static  CustomSplashEventListener getClickListener(LyATSplashAdapter lyATSplashAdapter) {
        return lyATSplashAdapter.mImpressionListener;
    }

    public static  CustomSplashEventListener getClickCallbackListener(LyATSplashAdapter lyATSplashAdapter) {
        return lyATSplashAdapter.mImpressionListener;
    }

    public static CustomSplashEventListener getDismissCheckListener(LyATSplashAdapter lyATSplashAdapter) {
        return lyATSplashAdapter.mImpressionListener;
    }

    public static CustomSplashEventListener getDismissListener(LyATSplashAdapter lyATSplashAdapter) {
        return lyATSplashAdapter.mImpressionListener;
    }

    public static CustomSplashEventListener getShowListener(LyATSplashAdapter lyATSplashAdapter) {
        return lyATSplashAdapter.mImpressionListener;
    }

    public static CustomSplashEventListener getShowCallbackListener(LyATSplashAdapter lyATSplashAdapter) {
        return lyATSplashAdapter.mImpressionListener;
    }

    public static CJSplash getSplashAd(LyATSplashAdapter lyATSplashAdapter) {
        return lyATSplashAdapter.splashAd;
    }

    /**
     * Exposes the log tag held in className.
     */
    public static String getClassName(LyATSplashAdapter lyATSplashAdapter) {
        return lyATSplashAdapter.className;
    }

    /**
     * Both load accessors return mLoadListener.
     */
    public static ATCustomLoadListener getLoadListener(LyATSplashAdapter lyATSplashAdapter) {
        return lyATSplashAdapter.mLoadListener;
    }

    public static ATCustomLoadListener getCacheLoadListener(LyATSplashAdapter lyATSplashAdapter) {
        return lyATSplashAdapter.mLoadListener;
    }

    private void notifyShowFail(String error) {
        // Records the dismiss type before notifying. It then sends a show-failed error built from
        // code 4006 and the message, followed by onSplashAdDismiss. Neither event is sent when no
        // impression listener is set.
        mDismissType = 99;
        String showError = error;
        if (mImpressionListener != null) {
            mImpressionListener.onSplashAdShowFail(ErrorCode.getErrorCode("4006", "", showError));
            mImpressionListener.onSplashAdDismiss();
        }
    }
}
