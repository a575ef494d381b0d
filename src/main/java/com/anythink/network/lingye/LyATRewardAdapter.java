/*
 * Bridges the lingye reward video SDK into the AnyThink mediation framework for both normal loads
 * and client-side bidding loads. loadCustomNetworkAd reads unit_id and waits for LyATInitManager
 * to initialize the SDK. startLoadAd then builds a CJRewardVideo whose listener forwards SDK
 * events to framework listeners. When startBiddingRequest has set biddingRequested, onLoad reports
 * the eCPM as a bid instead of a cache-loaded event. The rewardVideo field is shared by load,
 * isAdReady, show and destory, so show can only succeed after onLoad and before destory clears it.
 */
package com.anythink.network.lingye;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import cj.mobile.CJRewardVideo;
import cj.mobile.listener.CJRewardListener;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.core.api.ATCustomLoadListener;
import com.anythink.core.api.ATInitMediation;
import com.anythink.core.api.MediationInitCallback;
import com.anythink.rewardvideo.unitgroup.api.CustomRewardVideoAdapter;
import com.anythink.rewardvideo.unitgroup.api.CustomRewardedVideoEventListener;

import java.util.Map;
import java.util.Objects;

/** lingye 平台激励视频广告的适配器 */
public class LyATRewardAdapter extends CustomRewardVideoAdapter {

    public static final String TAG = "LyATRewardAdapter";

    /** 广告位 ID */
    private String unitId;

    /** 激励视频 */
    private CJRewardVideo rewardVideo;

    /** 是否是竞价请求 */
    private boolean biddingRequested = false;

    @Override
    public int baseOnAdapterBridgeVersion() {
        // Delegates to the shared init manager, so this adapter and the splash adapter return the
        // same bridge version.
        return LyATInitManager.getInstance().getAdapterBridgeVersion();
    }

    /** 激励视频的销毁方法 */
    @Override
    public void destory() {
        // Destroys the SDK object and nulls the field, so later isAdReady and show calls see no ad
        // rather than a destroyed one.
        if (null != rewardVideo) {
            rewardVideo.destroy();
            rewardVideo = null;
        }
    }

    /** 激励视频的获取缓存方法 */
    @Override
    public void loadCustomNetworkAd(Context activity, Map<String, Object> serverExtras, Map<String, Object> localExtras) {
        // unit_id comes from the server-side config. getNetworkPlacementId returns it and
        // startLoadAd passes it to loadAd, so it must be set before init begins.
        unitId = ATInitMediation.getStringFromMap(serverExtras, "unit_id");
        // Fails before any SDK init when either input is missing. TextUtils.isEmpty treats an
        // empty string and a missing key alike.
        if (TextUtils.isEmpty(unitId) || activity == null) {
            notifyATLoadFail("", "lingye: " + "unit_id or context is empty");
            return;
        }
        // startLoadAd receives this application context, not the context that was passed in.
        final Context context = activity.getApplicationContext();
        // Loading is chained behind SDK init: startLoadAd runs only from onSuccess, and an init
        // error is reported as a load failure with an empty code.
        LyATInitManager.getInstance().initSDK(context, serverExtras, new MediationInitCallback() {
            @Override
            public void onSuccess() {
                startLoadAd(context, serverExtras);
            }

            @Override
            public void onFail(String error) {
                notifyATLoadFail("", error);
            }
        });
    }

    /** 开始加载广告 */
    private void startLoadAd(Context activity, Map<String, Object> serverExtras) {
        try {
            Thread.currentThread().getName();

            // Each load assigns a fresh CJRewardVideo to the field. The listener reads the field
            // rather than a local, so its callbacks act on whichever object was assigned last.
            rewardVideo = new CJRewardVideo();
            // Builder-style setup turns preloading off, passes through the framework's user id and
            // mUserData, and attaches the listener before the request starts.
            rewardVideo.setMainActivity(activity)
                    .setIsPreLoad(false)
                    .setUserId(getUserId())
                    .setExtend(mUserData)
                    .setListener(new CJRewardListener() {
                        @Override
                        public void onLoad() {
                            // onLoad has three outcomes: with no ad object the load fails, a
                            // bidding request reports a price, and a normal request signals that
                            // the ad is cached.
                            if (rewardVideo != null) {
                                if (isBiddingRequested(LyATRewardAdapter.this)) {
                                    if (mBiddingListener != null) {
                                        rewardVideo.getEcpm();
                                        final int ecpm = rewardVideo.getEcpm();
                                        // A zero or negative eCPM is rejected as a bid failure.
                                        // For example, 0 produces the message "error price: 0" and
                                        // no cached result.
                                        if (ecpm <= 0) {
                                            mBiddingListener.onC2SBidResult(ATBiddingResult.fail("error price: " + ecpm));
                                            return;
                                        }
                                        LyATBiddingNotice lyATBiddingNotice = new LyATBiddingNotice(rewardVideo);
                                        // For an eCPM of 350, this submits a bid of 350 in RMB
                                        // cents with the current millisecond time as the token
                                        // string. The notice object wraps rewardVideo and goes
                                        // back to the framework with the result.
                                        ATBiddingResult result = ATBiddingResult.success(ecpm, System.currentTimeMillis() + "", lyATBiddingNotice, ATAdConst.CURRENCY.RMB_CENT);
                                        mBiddingListener.onC2SBiddingResultWithCache(result, null);
                                    }
                                } else {
                                    // Both helpers return mLoadListener, so the null check guards
                                    // the same listener that is then called.
                                    if (getCacheLoadListener(LyATRewardAdapter.this) != null) {
                                        getLoadListener(LyATRewardAdapter.this).onAdCacheLoaded();
                                    }
                                }
                            } else {
                                notifyATLoadFail("", "mRewardVideoAd is null");
                            }
                        }

                        @Override
                        public void onError(String errorCode, String errorMsg) {
                            // SDK errors pass through as load failures with their original code
                            // and message.
                            notifyATLoadFail(errorCode, errorMsg);
                        }

                        @Override
                        public void onClick() {
                            // Every event helper below returns the same mImpressionListener, so
                            // each callback is skipped when no impression listener is set.
                            if (getClickCallbackListener(LyATRewardAdapter.this) != null) {
                                getClickListener(LyATRewardAdapter.this).onRewardedVideoAdPlayClicked();
                            }
                        }

                        // Video start is not forwarded; onShow is what reports play start to the
                        // framework.
                        @Override
                        public void onVideoStart() {
                        }

                        @Override
                        public void onVideoEnd() {
                            if (getVideoEndCallbackListener(LyATRewardAdapter.this) != null) {
                                getVideoEndListener(LyATRewardAdapter.this).onRewardedVideoAdPlayEnd();
                            }
                        }

                        @Override
                        public void onReward(String s) {
                            if (getRewardCallbackListener(LyATRewardAdapter.this) != null) {
                                getRewardEventListener(LyATRewardAdapter.this).onReward();
                            }
                        }

                        @Override
                        public void onShow() {
                            if (getShowCallbackListener(LyATRewardAdapter.this) != null) {
                                getShowEventListener(LyATRewardAdapter.this).onRewardedVideoAdPlayStart();
                            }
                        }

                        @Override
                        public void onClose() {
                            if (getCloseCallbackListener(LyATRewardAdapter.this) != null) {
                                getCloseListener(LyATRewardAdapter.this).onRewardedVideoAdClosed(); // 这里处理 Close 回调
                            }
                        }
                    });
            rewardVideo.loadAd(unitId);
        } catch (Throwable e) {
            // Any exception during construction or the load call becomes a load failure instead of
            // propagating to the caller.
            notifyATLoadFail("", "lingye startLoadAd exception:" + e.getMessage());
        }
    }

    /**
     * Static accessors expose inherited listener fields to the anonymous listener. Each check/call
     * pair returns the same field, so the check and the call refer to one object.
     */
    public static CustomRewardedVideoEventListener getShowEventListener(LyATRewardAdapter lyATRewardAdapter) {
        return lyATRewardAdapter.mImpressionListener;
    }

    public static CustomRewardedVideoEventListener getShowCallbackListener(LyATRewardAdapter lyATRewardAdapter) {
        return lyATRewardAdapter.mImpressionListener;
    }

    public static CustomRewardedVideoEventListener getRewardEventListener(LyATRewardAdapter lyATRewardAdapter) {
        return lyATRewardAdapter.mImpressionListener;
    }

    public static CustomRewardedVideoEventListener getRewardCallbackListener(LyATRewardAdapter lyATRewardAdapter) {
        return lyATRewardAdapter.mImpressionListener;
    }

    public static  CustomRewardedVideoEventListener getClickListener(LyATRewardAdapter lyATRewardAdapter) {
        return lyATRewardAdapter.mImpressionListener;
    }

    public static CustomRewardedVideoEventListener getClickCallbackListener(LyATRewardAdapter lyATRewardAdapter) {
        return lyATRewardAdapter.mImpressionListener;
    }

    public static CustomRewardedVideoEventListener getCloseListener(LyATRewardAdapter lyATRewardAdapter) {
        return lyATRewardAdapter.mImpressionListener;
    }

    public static CustomRewardedVideoEventListener getCloseCallbackListener(LyATRewardAdapter lyATRewardAdapter) {
        return lyATRewardAdapter.mImpressionListener;
    }

    public static CustomRewardedVideoEventListener getVideoEndListener(LyATRewardAdapter lyATRewardAdapter) {
        return lyATRewardAdapter.mImpressionListener;
    }

    public static CustomRewardedVideoEventListener getVideoEndCallbackListener(LyATRewardAdapter lyATRewardAdapter) {
        return lyATRewardAdapter.mImpressionListener;
    }

    /**
     * Both load accessors return mLoadListener.
     */
    public static ATCustomLoadListener getCacheLoadListener(LyATRewardAdapter lyATRewardAdapter) {
        return lyATRewardAdapter.mLoadListener;
    }

    public static ATCustomLoadListener getLoadListener(LyATRewardAdapter lyATRewardAdapter) {
        return lyATRewardAdapter.mLoadListener;
    }

    /** 竞价请求 */
    @Override
    public boolean startBiddingRequest(Context activity, Map<String, Object> serverExtras, Map<String, Object> localExtras, ATBiddingListener biddingListener) {
        // The flag is set before entering the shared load path, so onLoad later reports a price
        // rather than calling onAdCacheLoaded. Nothing in this class resets it, so the instance
        // stays in bidding mode.
        biddingRequested = true;
        loadCustomNetworkAd(activity, serverExtras, localExtras);
        return true;
    }

    /** 广告是否准备完毕 */
    @Override
    public boolean isAdReady() {
        // True only when a load produced an object and the SDK still reports it valid; after
        // destory this is false.
        return rewardVideo != null && rewardVideo.isValid();
    }

    @Override
    public String getNetworkSDKVersion() {
        return LyATInitManager.getInstance().getNetworkVersion();
    }

    @Override
    public String getNetworkName() {
        return LyATInitManager.getInstance().getNetworkName();
    }

    @Override
    public String getNetworkPlacementId() {
        // Null until a load has read unit_id from serverExtras.
        return unitId;
    }

    /** 在展示广告时会被调用 */
    @Override
    public void show(Activity activity) {
        try {
            Objects.toString(rewardVideo);
            // Uses the same readiness test as isAdReady. An ad that is not ready produces a
            // play-failed event with an empty code instead of doing nothing.
            if (rewardVideo != null && rewardVideo.isValid()) {
                rewardVideo.showAd(activity);
            } else {
                CustomRewardedVideoEventListener mImpressionListener = this.mImpressionListener;
                if (mImpressionListener != null) {
                    mImpressionListener.onRewardedVideoAdPlayFailed("", "rewardedAd is null or is not ready");
                }
            }
        } catch (Throwable e) {
            // Exceptions thrown by showAd also become play-failed events that carry the exception
            // message.
            CustomRewardedVideoEventListener mImpressionListener = this.mImpressionListener;
            if (mImpressionListener != null) {
                mImpressionListener.onRewardedVideoAdPlayFailed("", "rewardedAd show exception:" + e.getMessage());
            }
        }
    }

    /**
     * Exposes biddingRequested to the listener's onLoad branch.
     */
    public static boolean isBiddingRequested(LyATRewardAdapter lyATRewardAdapter) {
        return lyATRewardAdapter.biddingRequested;
    }

    /**
     * Returns the current SDK object, which is null before a load and after destory.
     */
    public static CJRewardVideo getRewardVideo(LyATRewardAdapter lyATRewardAdapter) {
        return lyATRewardAdapter.rewardVideo;
    }
}
