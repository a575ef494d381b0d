/*
 * Wraps one external ad library behind an adapter that loads, reports and shows ads of five kinds:
 * splash, interstitial, native template, self-rendered native and rewarded video. Each load method
 * stores the position ids and request id in shared fields, reports the request through HttpUtils,
 * and arms a 3-second timeout on a main-thread handler. It then builds a library ad object whose
 * listener sends the outcome to the load listener. The isCallBack flag lets only the first of
 * success, no-ad or timeout reach onLoad or onError. On success the price is taken from the bid
 * when bidding and then reduced by deduct, and the creative fields are copied into shared fields
 * that later exposure and click reports reuse. The show, bind, destroy and bidding-win methods act
 * on whichever ad object the matching load stored, so they need that load first. The setters
 * return this and should run before a load, because loads read isBidding, priceCpm, deduct,
 * isVideoSound and countDownTime.
 */
package cj.mobile.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import cj.mobile.ad.codeUtil.WangMCode;
import cj.mobile.constants.RenderAdInfo;
import cj.mobile.listener.CJInterstitialListener;
import cj.mobile.listener.CJMediaListener;
import cj.mobile.listener.CJNativeExpressListener;
import cj.mobile.listener.CJRenderListener;
import cj.mobile.listener.CJRewardListener;
import cj.mobile.listener.CJSplashListener;
import cj.mobile.utils.AdType;
import cj.mobile.utils.Common;
import cj.mobile.utils.HttpUtils;
import cj.mobile.utils.LogUtils;
import cj.mobile.utils.NewLoadItemListener;
import cj.mobile.utils.Utils;
import cj.mobile.wm.appsdkdex.WMAdSdk;
import cj.mobile.wm.appsdkdex.WMCustomPrivateController;
import cj.mobile.wm.appsdkdex.ads.WMAdInterstitial;
import cj.mobile.wm.appsdkdex.ads.WMAdNativeExpress;
import cj.mobile.wm.appsdkdex.ads.WMAdNativePot;
import cj.mobile.wm.appsdkdex.ads.WMAdRewardVideo;
import cj.mobile.wm.appsdkdex.ads.WMAdSplashad;
import cj.mobile.wm.common.Ilistener.XAdInterstitialListener;
import cj.mobile.wm.common.Ilistener.XAdNativeExpressListener;
import cj.mobile.wm.common.Ilistener.XAdNativePotListener;
import cj.mobile.wm.common.Ilistener.XAdRewardVideoListener;
import cj.mobile.wm.common.Ilistener.XAdSplashListener;
import cj.mobile.wm.common.bean.WMAdSlot;
import cj.mobile.wm.common.nativepot.AdBaseInfo;
import cj.mobile.wm.common.nativepot.NativeWMResponse;
import cj.mobile.wm.common.nativepot.WMVideoListener;
import cj.mobile.wm.common.nativepot.WMVideoOption;
import cj.mobile.wm.common.utils.DeviceIdentifierHelper;

import java.util.List;
import java.util.Map;

public class WangMSDK {
    /**
     * Set to true only by the timeout handler, when no load outcome arrived within 3 seconds.
     */
    public boolean isError;
    /**
     * One-shot gate for a load: each load clears it, and the first of success, no-ad, init failure
     * or timeout sets it. Later arrivals see it set and return without reporting.
     */
    public boolean isCallBack;
    /**
     * Platform tag passed to every HttpUtils report, log line and load-listener call.
     */
    public String plat = "wm";
    /**
     * One field per ad kind, each holding the object from the latest load of that kind, so show,
     * destroy and biddingSuccess can reach it after the load returns.
     */
    public WMAdSplashad splashAd;
    public WMAdInterstitial interstitialAd;
    public WMAdNativeExpress nativeExpressAd;
    public WMAdNativePot nativeAd; //自渲染
    public WMAdRewardVideo rewardVideoAd;
    /**
     * isBidding makes the library eCPM replace priceCpm on success; isVideoSound defaults to true
     * and is passed inverted as the mute or silence setting.
     */
    public boolean isBidding, isVideoSound = true;
    /**
     * Main-looper handler that delivers the delayed timeout messages and the delayed splash
     * destroy on the UI thread.
     */
    public Handler handler;
    /**
     * priceCpm is the floor (when bidding) or the fixed price before a load, and the net price
     * after deduct once the load succeeds; deduct is in ten-thousandths, so 1500 keeps 85% of the
     * price.
     */
    public int priceCpm, deduct;
    public String cjPosId, posId;
    public String requestId, extend, userId;
    public Context context;
    public int adType;
    public String adTypeStr;
    /**
     * Copied from the latest load so the timeout handler, which has no other reference, can report
     * the failure.
     */
    public NewLoadItemListener listener;
    /**
     * nativeExpressView is filled by a successful native template render and passed back on click,
     * show and close.
     */
    public View nativeExpressView, bannerView;
    /**
     * Set only by a successful self-rendered load; bindMediaView and bindRenderView dereference
     * it, so they need loadRenderNative to have succeeded first.
     */
    public NativeWMResponse response;
    /**
     * When true the server reward call fires one second after exposure; when false it fires from
     * the reward callback instead.
     */
    public boolean isServiceShow;//是否服务端激励
    public String desc = "";
    /**
     * Passed unchanged to the splash slot as its countdown duration.
     */
    public int countDownTime = 0;

    /**
     * The creative id, title, description and image url are filled on load success and sent with
     * success and show reports; they stay empty when the library provides none.
     */
    public String resId = "";
    public String title = "";
    public String imageUrl = "";
    /**
     * Filled by setBean for self-rendered ads and returned as the same instance by
     * getRenderAdInfo.
     */
    public RenderAdInfo renderAdInfo = new RenderAdInfo();


    /**
     * Copies a self-rendered ad's base info into renderAdInfo. Type 2 means a normal ad with more
     * than one image, and 1 a normal ad with one image, none or a null list. Video gives 3, and
     * any other material type leaves the type as it was. The button reads 下载 for download ads and
     * 去查看 otherwise.
     */
    private void setBean(AdBaseInfo info) {
        renderAdInfo.setTitle(info.getTitle()); //标题
        renderAdInfo.setDesc(info.getDesc()); //描述
        renderAdInfo.setImgListUrls(info.getImageUrls()); //图片集合
        renderAdInfo.setImgUrl(info.getImageUrl()); //主图
        renderAdInfo.setAdIconUrl(info.getAdLogoUrl()); //LOGO
        renderAdInfo.setImgWidth(info.getPictureWidth());
        renderAdInfo.setImgHeight(info.getPictureHeight());
        if (info.getMaterialType() == AdBaseInfo.MaterialType.NORMAL) {//普通材料类型
            if (info.getImageUrls() != null && info.getImageUrls().size() > 1) {//多图
                renderAdInfo.setAdType(2);
            } else {
                renderAdInfo.setAdType(1);
            }
        } else if (info.getMaterialType() == AdBaseInfo.MaterialType.VIDEO) {//视频材料类型
            renderAdInfo.setAdType(3);
        }

        if (info.getInteractionType() == AdBaseInfo.InteractionType.DOWNLOAD) {//下载类广告
            renderAdInfo.setButtonText("下载");
        } else {
            renderAdInfo.setButtonText("去查看");
        }

        // App fields are written only when download info exists, so otherwise they keep whatever
        // an earlier call put there.
        if (info.getDownloadAppInfo() != null) {
            renderAdInfo.setAppName(info.getDownloadAppInfo().getAppName()); //应用名称
            renderAdInfo.setAppAuthorName(info.getDownloadAppInfo().getAppDeveloper()); //开发者
            renderAdInfo.setAppVersionName(info.getDownloadAppInfo().getAppVersion()); //版本号
            renderAdInfo.setAppIconUrl(info.getDownloadAppInfo().getAppIconUrl()); //应用logo
        }
    }

    /**
     * Builds the timeout handler once per adapter; every load arms it with a delayed message
     * carrying the position id.
     */
    public WangMSDK() {
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Messages with what 111 are ignored; the timeout messages built in this class
                // leave what at its default 0, so they always reach the check below.
                if (msg.what == 111) {
                    return;
                }
                // The id comes from the message rather than the posId field, so the report names
                // the position that was armed even if a later load changed the field.
                String id = (String) msg.obj;
                // Pending timeouts are not removed on success or no-ad, so this check is what
                // makes a late timeout do nothing once the load has resolved.
                if (!isCallBack) {
                    isError = true;
                    isCallBack = true;//已回调
                    LogUtils.logV(adTypeStr, plat + "-" + id + "----timeOut");
                    HttpUtils.httpTaskError(plat, id, requestId, "timeOut");
                    if (listener != null) {
                        listener.onError(plat, id);
                    }
                }
            }
        };
    }

    /**
     * Sends a win notice with null info to the ad object of the kind last loaded, chosen by
     * adType. It does this only in bidding mode and only when that object exists; any other adType
     * value does nothing.
     */
    public void biddingSuccess() {


        if (isBidding) {
            if (adType == AdType.Reward) {
                if (rewardVideoAd != null) {
                    rewardVideoAd.sendWinNotificationWithInfo(null);
                }
            } else if (adType == AdType.Splash) {
                if (splashAd != null) {
                    splashAd.sendWinNotificationWithInfo(null);
                }
            } else if (adType == AdType.Interstitial) {
                if (interstitialAd != null) {
                    interstitialAd.sendWinNotificationWithInfo(null);
                }
            }else if (adType == AdType.NativeExpress) {
                if (nativeExpressAd != null) {
                    nativeExpressAd.sendWinNotificationWithInfo(null);
                }
            } else if (adType == AdType.RenderNative) {
                if (nativeAd != null) {
                    nativeAd.sendWinNotificationWithInfo(null);
                }
            }
        }
    }

    /**
     * Builds the video view of the stored self-rendered response, with autoplay on and silence set
     * to the opposite of isVideoSound. It adds the view to viewGroup and forwards start, stop,
     * complete and error to the media listener. Errors carry an empty code and the library's
     * message.
     */
    public void bindMediaView(Context context, ViewGroup viewGroup, CJMediaListener Listener) {
        WMVideoOption videoOption = new WMVideoOption();
        videoOption.setAutoPlay(true);
        videoOption.setSilence(!isVideoSound);
        viewGroup.addView(response.buildVideoView(videoOption, new WMVideoListener() {
            @Override
            public void onStart() {
                if (Listener != null) {
                    Listener.onVideoStart();
                }
            }

            @Override
            public void onStop() {
                if (Listener != null) {
                    Listener.onVideoStop();
                }
            }

            @Override
            public void onComplete() {
                if (Listener != null) {
                    Listener.onVideoCompleted();
                }
            }

            @Override
            public void onError(String error) {
                if (Listener != null) {
                    Listener.onVideoError("", error);
                }
            }
        }).getVideoView());
    }

    /**
     * Wires the stored self-rendered response into a library container around imageView. It
     * registers clickViews as the click targets, tells the library the ad is now showing, and
     * returns the container for the caller to place. Requires a prior successful loadRenderNative,
     * since response is dereferenced directly.
     */
    public View bindRenderView(Context context, View imageView, List<View> clickViews, String btName, int buttonColor, int textColor, CJRenderListener listener) {
        //1、创建广告View


        ViewGroup adContainer = response.buildContainer();

        //2、绑定广志位置ImageView
        response.bindToAdContainer(adContainer, imageView);

        // Click views are registered before the show notice so that the ad is clickable by the
        // time exposure is reported.
        response.registerClickableViews(clickViews);

        //5、通知广告在视图上展现
        response.notifyAdViewShow();
        return adContainer;
    }

    /**
     * Each destroy method only releases the stored object of its kind and does nothing when that
     * kind was never loaded.
     */
    public void destroyInterstitial() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }

    public void destroyNativeExpress() {
        if (nativeExpressAd != null) {
            nativeExpressAd.destroy();
        }
    }


    public void destroyRenderNative() {
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }

    public void destroyReward() {
        if (rewardVideoAd != null) {
            rewardVideoAd.destroy();
        }
    }

    /**
     * The splash object is destroyed one second later on the main thread. The field is read when
     * the delay ends, not when this method is called.
     */
    public void destroySplash() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (splashAd != null) {
                    splashAd.destroy();
                }
            }
        }, 1000);
    }


    public String getDesc() {
        return desc;
    }

    public String getImageUrl() {
        return imageUrl;
    }


    public View getNativeExpressView() {
        return nativeExpressView;
    }

    /**
     * Returns the device OAID from the library helper, or an empty string if the helper throws;
     * either the value or the exception message is logged.
     */
    public String getOaid(Context context) {
        String oaid = "";
        try {
            oaid = DeviceIdentifierHelper.getOaid(context);
            LogUtils.logI("wm-getoaid", "get-" + oaid);
        } catch (Exception e) {
            LogUtils.logI("wm-getoaid", e.getMessage());
        }
        return oaid;
    }

    public int getPriceCpm() {
        return priceCpm;
    }

    public RenderAdInfo getRenderAdInfo() {
        return renderAdInfo;
    }

    public String getResId() {
        return resId;
    }

    public String getTitle() {
        return title;
    }


    /**
     * Starts the library with the device token and app key. Personalisation is off when
     * Common.offPersonal is set, and the sensor follows Common.isOpenShake. Boot id, location,
     * phone state and Wi-Fi state are allowed only while Common.privacyCompliance is false. OAID
     * and app-list use follow their own flags, and the OAID value comes from Common.oaid. The
     * outcome is stored in Common.isInitSuccessWM as 1 for success or 2 for failure, which
     * loadSplash and loadSplashTemp read.
     */
    public void init(final Context c, String adAppId, String myDeviceToken) {
        // Start time for the elapsed milliseconds logged by both init callbacks.
        final long startTime = System.currentTimeMillis();
        String token = myDeviceToken;
        new WMAdSdk.Builder()
                .setToken(token)
                .setkey(adAppId)
                .enablePersonalized(!Common.offPersonal)
                .enableSensor(Common.isOpenShake)
                .setPrivateController(new WMCustomPrivateController(){
                    @Override
                    public boolean isCanUseBootId() {
                        return !Common.privacyCompliance;
                    }

                    @Override
                    public boolean isCanUseLocation() {
                        return !Common.privacyCompliance;
                    }

                    @Override
                    public boolean isCanUseOaid() {
                        return Common.isCanGetOaid;
                    }

                    @Override
                    public String getDevOaid() {
                        return Common.oaid;
                    }

                    @Override
                    public boolean isCanUsePhoneState() {
                        return !Common.privacyCompliance;
                    }

                    @Override
                    public boolean isCanUseWifiState() {
                        return !Common.privacyCompliance;
                    }

                    @Override
                    public boolean isCanUseAppList() {
                        return Common.isCanUseAppList;
                    }


                })
                .build(c)
                .init(new WMAdSdk.IInitCallback() {
                    @Override
                    public void onSuccess() {
                        final long endTime = System.currentTimeMillis();
                        // Setting 1 here ends the wait loop in loadSplash, so a splash load
                        // requested before init finished goes ahead.
                        Common.isInitSuccessWM = 1;
                        LogUtils.logV("init-wm", "success" + "-version-" + new WangMCode().getVersion() + ":" + (endTime - startTime));
                    }

                    @Override
                    public void onFail(String error) {
                        // Setting 2 also ends the splash wait loop, after which loadSplashTemp
                        // reports the load as failed.
                        Common.isInitSuccessWM = 2;
                        final long endTime = System.currentTimeMillis();
                        LogUtils.logV("init-wm", "error-" + error + "-version-" + new WangMCode().getVersion() + ":" + (endTime - startTime));
                    }
                });
    }

    /**
     * Loads an interstitial. Success is handled in onAdRequest, failure in onNoAd, and neither
     * outcome within 3 seconds triggers the timeout; show and click events are reported and passed
     * to the interstitial listener.
     */
    public void loadInterstitial(final Context context, String cjPosId, final String posId, final String requestId, final CJInterstitialListener interstitialListener, final NewLoadItemListener loadListener) {
        listener = loadListener;
        this.cjPosId = cjPosId;
        this.requestId = requestId;
        this.posId = posId;
        this.context = context;
        adType = AdType.Interstitial;
        adTypeStr = "interstitial";
        // The request is reported before the context check, so a null context yields both a
        // request report and an error report.
        HttpUtils.httpTaskRequest(plat, posId, requestId);
        String typeStr = adTypeStr + "-load";
        if (isBidding) {
            typeStr = typeStr + "-bidding";
        }
        LogUtils.logV(typeStr, plat + "-" + posId);
        // A null context fails at once, before any timeout is armed and without touching
        // isCallBack.
        if (context == null) {
            HttpUtils.httpTaskError(plat, posId, requestId, "context=null");
            LogUtils.logV(adTypeStr, plat + "-" + posId + "-context=null");
            if (loadListener != null) {
                loadListener.onError(plat, posId);
            }
            return;
        }
        // Cleared before the timeout is armed so the new load can resolve; the timeout message
        // created next fires 3000 ms later unless the flag is set first.
        isCallBack = false;
        Message message = new Message();
        message.obj = posId; //锁定posId
        //建立3秒超时机制
        handler.sendMessageDelayed(message, 3000);

        // The slot carries the position id and mutes video when sound is off.
        WMAdSlot mWMAdSlot = new WMAdSlot.Builder().setSlotId(posId).setMuted(!isVideoSound)
                .builder();
        interstitialAd = new WMAdInterstitial(mWMAdSlot, new XAdInterstitialListener() {
            @Override
            public void onAdRequest() {
                // This listener treats the request callback as the moment the ad is ready, reading
                // price and ad info here.
                if (isCallBack) {
                    return;
                }
                isCallBack = true;
                // The field is assigned only after the constructor returns, so if this callback
                // ran before that, the field is still null and the load is reported as failed.
                if (interstitialAd == null) {
                    HttpUtils.httpTaskError(plat, posId, requestId, "ad=null");
                    LogUtils.logV(adTypeStr, plat + "-" + posId + "-ad=null");
                    if (loadListener != null) {
                        loadListener.onError(plat, posId);
                    }
                } else {
                    if (isBidding) {
                        // In bidding mode priceCpm holds the floor. For example, an eCPM of 800
                        // against a floor of 1000 is rejected; an eCPM of 1200 replaces priceCpm.
                        if (interstitialAd.getECPM() < priceCpm) {
                            HttpUtils.httpTaskError(plat, posId, requestId, "bidding-eCpm<后台设定");
                            LogUtils.logV(adTypeStr, plat + "-" + posId + "-" + interstitialAd.getECPM() + "-bidding-eCpm<后台设定");
                            loadListener.onError(plat, posId);
                            return;
                        }
                        priceCpm = interstitialAd.getECPM();
                    }
                    // The deduct is applied in both modes and the cast truncates: 1200 with deduct
                    // 500 gives 1200 × 0.95 = 1140, and 1199 gives 1139.05, stored as 1139.
                    priceCpm = (int) (priceCpm * ((10000 - deduct) / 10000.0));
                    // Only non-null map values overwrite the shared fields, so a missing key keeps
                    // the value from an earlier load; materialUrls is stored via toString whatever
                    // its type.
                    if (interstitialAd.getAdInfo() != null) {
                        Map map = interstitialAd.getAdInfo();
                        Object idObj = map.get("crid");
                        Object titleObj = map.get("adTitle");
                        Object descObj = map.get("AdDescription");
                        Object urlObj = map.get("materialUrls");
                        if (idObj != null) resId = idObj.toString();
                        if (titleObj != null) title = titleObj.toString();
                        if (descObj != null) desc = descObj.toString();
                        if (urlObj != null) imageUrl = urlObj.toString();
                    }

                    // The success report and onLoad both carry the net price after deduct.
                    HttpUtils.httpTaskSuccess(plat, priceCpm, deduct, posId, requestId, imageUrl, resId);
                    if (loadListener != null) {
                        loadListener.onLoad(plat, posId, priceCpm);
                    }
                }

            }

            @Override
            public void onExposure() {
                // The library's own request id goes into the show report; if reading it throws,
                // the report says unknown instead.
                String lastRequestId = "unknown";
                try {
                    lastRequestId = interstitialAd.getRequestId();
                } catch (Exception ignored) {
                }
                HttpUtils.httpTaskShow(context, cjPosId, plat, posId, priceCpm, deduct, userId, requestId, lastRequestId, imageUrl, resId);
                if (interstitialListener != null) {
                    interstitialListener.onShow();
                }
            }

            @Override
            public void onClick() {
                // Click reports reuse the net price and ids stored at load time.
                HttpUtils.httpTaskClick(context, cjPosId, plat, posId, priceCpm, deduct, userId, requestId);
                if (interstitialListener != null) {
                    interstitialListener.onClick();
                }
            }

            @Override
            public void onAdClose() {
                if (interstitialListener != null) {
                    interstitialListener.onClose();
                }
            }

            @Override
            public void onNoAd(String error) {
                // A no-ad arriving after success or timeout is dropped, apart from nothing being
                // logged for it.
                if (isCallBack) {
                    return;
                }
                isCallBack = true;
                HttpUtils.httpTaskError(plat, posId, requestId, error);
                if (loadListener != null) {
                    loadListener.onError(plat, posId);
                }

                LogUtils.logV("interstitial", plat + "-" + posId + "-" + error);
            }

            @Override
            public void onAdDownloadSuccess() {

            }

            @Override
            public void onAdDownloadFail(String error) {

            }

            @Override
            public void onExposureFailed(String error) {

            }
        });
        interstitialAd.load();
    }

    /**
     * Loads a native template ad of the given pixel size. Success is handled in onRenderSuccess
     * rather than the request callback, and the rendered view is kept for the listener callbacks.
     */
    public void loadNativeExpress(final Context context, String cjPosId, final String posId, final String requestId, int cjWidth, int cjHeight, final CJNativeExpressListener cjNativeExpressListener, final NewLoadItemListener loadListener) {
        HttpUtils.httpTaskRequest(plat, posId, requestId);
        listener = loadListener;
        this.cjPosId = cjPosId;
        this.posId = posId;
        this.requestId = requestId;
        this.context = context;
        adType = AdType.NativeExpress;
        adTypeStr = "nativeExpress";
        String typeStr = adTypeStr + "-load";
        if (isBidding) {
            typeStr = typeStr + "-bidding";
        }
        LogUtils.logV(typeStr, plat + "-" + posId);
        if (context == null) {
            HttpUtils.httpTaskError(plat, posId, requestId, "context=null");
            LogUtils.logV(adTypeStr, plat + "-" + posId + "-context=null");
            if (loadListener != null) {
                loadListener.onError(plat, posId);
            }
            return;
        }
        //渲染宽度 dp
        int dpWidth = Utils.px2dip(context, cjWidth);
        //渲染高度 dp
        int dpHeight = Utils.px2dip(context, cjHeight);

        isCallBack = false;
        Message message = new Message();
        message.obj = posId; //锁定posId
        //建立3秒超时机制
        handler.sendMessageDelayed(message, 3000);

        WMAdSlot mWMAdSlot = new WMAdSlot.Builder().setSlotId(posId).setMuted(!isVideoSound)
                .setAdSize(dpWidth, dpHeight).builder();
        nativeExpressAd = new WMAdNativeExpress(mWMAdSlot, new XAdNativeExpressListener() {
            @Override
            public void onAdRequest() {

            }

            @Override
            public void onRenderSuccess(View view, int width, int height) {
                if (isCallBack) {
                    return;
                }
                isCallBack = true;
                // A null rendered view ends the load with onError but without an HttpUtils error
                // report.
                if (view == null) {
                    LogUtils.logV(adTypeStr, plat + "---list.size()=0");
                    loadListener.onError(plat, posId);
                    return;
                }
                // The view is stored before the bidding check, so it stays set even when the bid
                // is then rejected.
                nativeExpressView = view;

                if (isBidding) {
                    if (nativeExpressAd.getECPM() < priceCpm) {
                        HttpUtils.httpTaskError(plat, posId, requestId, "bidding-eCpm<后台设定");
                        LogUtils.logV(adTypeStr, plat + "-" + posId + "-bidding-eCpm<后台设定");
                        if (loadListener != null) {
                            loadListener.onError(plat, posId);
                        }
                        return;
                    }
                    priceCpm = nativeExpressAd.getECPM();
                }

                // Same deduct as the other kinds, such as 2000 with deduct 1000 giving 1800.
                priceCpm = (int) (priceCpm * ((10000 - deduct) / 10000.0));

                if (nativeExpressAd.getAdInfo() != null) {
                    Map map = nativeExpressAd.getAdInfo();
                    Object idObj = map.get("crid");
                    Object titleObj = map.get("adTitle");
                    Object descObj = map.get("AdDescription");
                    Object urlObj = map.get("materialUrls");
                    if (idObj != null) resId = idObj.toString();
                    if (titleObj != null) title = titleObj.toString();
                    if (descObj != null) desc = descObj.toString();
                    if (urlObj != null) imageUrl = urlObj.toString();
                }

                HttpUtils.httpTaskSuccess(plat, priceCpm, deduct, posId, requestId, imageUrl, resId);
                loadListener.onLoad(plat, posId, priceCpm);
            }

            @Override
            public void onClick() {
                // Click, show and close all pass the stored rendered view to the template
                // listener.
                HttpUtils.httpTaskClick(context, cjPosId, plat, posId, priceCpm, deduct, userId, requestId);
                cjNativeExpressListener.onClick(nativeExpressView);
            }

            @Override
            public void onExposure() {
                String lastRequestId = "unknown";
                try {
                    lastRequestId = nativeExpressAd.getRequestId();
                } catch (Exception ignored) {
                }
                HttpUtils.httpTaskShow(context, cjPosId, plat, posId, priceCpm, deduct, userId, requestId, lastRequestId, imageUrl, resId);
                cjNativeExpressListener.onShow(nativeExpressView);

            }

            @Override
            public void onAdClose() {
                cjNativeExpressListener.onClose(nativeExpressView);
            }

            @Override
            public void onNoAd(String error) {
                if (isCallBack) {
                    return;
                }
                isCallBack = true;
                HttpUtils.httpTaskError(plat, posId, requestId, error);
                LogUtils.logV(adTypeStr, plat + "---" + error);
                loadListener.onError(plat, posId);
            }

            @Override
            public void onAdDownloadSuccess() {

            }

            @Override
            public void onAdDownloadFail(String error) {

            }

            @Override
            public void onRenderFailed(String error) {

            }

            @Override
            public void onADIsVideo(boolean isVideo) {

            }
        });
        nativeExpressAd.load();
    }

    /**
     * Loads a self-rendered native ad. Success is handled in onNativePresent, which keeps the
     * response for the bind methods and fills renderAdInfo.
     */
    public void loadRenderNative(final Context context, String cjPosId, final String posId, final String requestId, final CJRenderListener cjRenderListener, final NewLoadItemListener loadListener) {
        HttpUtils.httpTaskRequest(plat, posId, requestId);
        listener = loadListener;
        this.cjPosId = cjPosId;
        this.posId = posId;
        this.requestId = requestId;
        this.context = context;

        adType = AdType.RenderNative;
        adTypeStr = "RenderNative";
        String typeStr = adTypeStr + "-load";
        if (isBidding) {
            typeStr = typeStr + "-bidding";
        }
        LogUtils.logV(typeStr, plat + "-" + posId);
        if (context == null) {
            HttpUtils.httpTaskError(plat, posId, requestId, "context=null");
            LogUtils.logV(adTypeStr, plat + "-" + posId + "-context=null");
            if (loadListener != null) {
                loadListener.onError(plat, posId);
            }
            return;
        }

        isCallBack = false;
        Message message = new Message();
        message.obj = posId; //锁定posId
        //建立3秒超时机制
        handler.sendMessageDelayed(message, 3000);

        WMAdSlot mWMAdSlot = new WMAdSlot.Builder().setSlotId(posId).setMuted(!isVideoSound)
                .builder();

        nativeAd = new WMAdNativePot(mWMAdSlot, new XAdNativePotListener() {
            @Override
            public void onAdRequest() {

            }

            @Override
            public void onNativePresent(NativeWMResponse response) {
                if (isCallBack) {
                    return;
                }
                isCallBack = true;
                // A null response fails the load after isCallBack is set, so the pending timeout
                // stays silent.
                if (response == null) {
                    HttpUtils.httpTaskError(plat, posId, requestId, "nativeWMResponse=null");
                    LogUtils.logV(adTypeStr, plat + "---nativeWMResponse=null");
                    loadListener.onError(plat, posId);
                    return;
                }

                // Only a response whose base info has HTML material is rejected here; a response
                // with no base info goes on with the creative fields left unchanged.
                if (response.getBaseInfo() != null && response.getBaseInfo().getMaterialType() == AdBaseInfo.MaterialType.HTML) {
                    HttpUtils.httpTaskError(plat, posId, requestId, "BaseInfo=null|Type=html");
                    LogUtils.logV(adTypeStr, plat + "---BaseInfo=null|Type=html");
                    loadListener.onError(plat, posId);
                    return;
                }


                // Stored before the bidding check, so a rejected bid still leaves this response in
                // place.
                WangMSDK.this.response = response;

                if (isBidding) {
                    if (nativeAd.getECPM() < priceCpm) {
                        HttpUtils.httpTaskError(plat, posId, requestId, "bidding-eCpm<后台设定");
                        LogUtils.logV(adTypeStr, plat + "-" + posId + "-bidding-eCpm<后台设定");
                        if (loadListener != null) {
                            loadListener.onError(plat, posId);
                        }
                        return;
                    }
                    priceCpm = nativeAd.getECPM();
                }

                priceCpm = (int) (priceCpm * ((10000 - deduct) / 10000.0));

                // Base info values are copied as returned, nulls included, unlike the map path
                // used by the other kinds, which skips null values.
                if (response.getBaseInfo() != null) {
                    resId = response.getBaseInfo().getCrid();
                    title = response.getBaseInfo().getTitle();
                    desc = response.getBaseInfo().getDesc();
                    imageUrl = response.getBaseInfo().getImageUrl();
                    setBean(response.getBaseInfo());
                }

                HttpUtils.httpTaskSuccess(plat, priceCpm, deduct, posId, requestId, imageUrl, resId);
                loadListener.onLoad(plat, posId, priceCpm);
            }

            /*
             * 广告曝光
             */
            @Override
            public void onExposure() {
                // Exposure is reported and passed to the render listener; it relies on the
                // listener having been given.
                String lastRequestId = "unknown";
                try {
                    lastRequestId = nativeAd.getRequestId();
                } catch (Exception ignored) {
                }
                HttpUtils.httpTaskShow(context, cjPosId, plat, posId, priceCpm, deduct, userId, requestId, lastRequestId, imageUrl, resId);
                cjRenderListener.onShow();
            }

            /*
             * 广告点击
             */
            @Override
            public void onClick() {
                HttpUtils.httpTaskClick(context, cjPosId, plat, posId, priceCpm, deduct, userId, requestId);
                if (cjRenderListener != null) {
                    cjRenderListener.onClick();
                }
            }


            @Override
            public void onNoAd(String error) {
                if (isCallBack) {
                    return;
                }
                isCallBack = true;
                HttpUtils.httpTaskError(plat, posId, requestId, error);
                LogUtils.logV(adTypeStr, plat + "---" + error);
                loadListener.onError(plat, posId);

            }

            @Override
            public void onAdDownloadSuccess() {

            }

            @Override
            public void onAdDownloadFail(String error) {

            }
        });

        nativeAd.loadAd();
    }

    /**
     * Loads a rewarded video. Success is handled in onAdLoad. A reward triggers the server reward
     * call, either from the reward callback or one second after exposure, depending on
     * isServiceShow.
     */
    public void loadReward(final Context context, final String cjPosId, final String posId, final String requestId, final CJRewardListener cjRewardListener, final NewLoadItemListener loadListener) {
        HttpUtils.httpTaskRequest(plat, posId, requestId);
        listener = loadListener;
        this.cjPosId = cjPosId;
        this.requestId = requestId;
        this.posId = posId;
        this.context = context;
        adType = AdType.Reward;
        adTypeStr = "reward";
        String typeStr = "reward-load";
        if (isBidding) {
            typeStr = typeStr + "-bidding";
        }
        LogUtils.logV(typeStr, plat + "-" + posId);
        if (context == null) {
            HttpUtils.httpTaskError(plat, posId, requestId, "context=null");
            LogUtils.logV(adTypeStr, plat + "-" + posId + "-context=null");
            if (loadListener != null) {
                loadListener.onError(plat, posId);
            }
            return;
        }
        isCallBack = false;
        Message message = new Message();
        message.obj = posId; //锁定posId
        //建立3秒超时机制
        handler.sendMessageDelayed(message, 3000);

        // The slot also sets an orientation value of 2, along with the mute setting.
        WMAdSlot mWMAdSlot = new WMAdSlot.Builder().setSlotId(posId).setMuted(!isVideoSound)
                .setOrientation(2)
                .builder();
        rewardVideoAd = new WMAdRewardVideo(mWMAdSlot, new XAdRewardVideoListener() {
            @Override
            public void onAdRequest() {

            }

            @Override
            public void onAdLoad() {
                if (isCallBack) {
                    return;
                }
                isCallBack = true;
                // The field is assigned only after the constructor returns, so a callback arriving
                // first would see null and fail the load.
                if (rewardVideoAd == null) {
                    HttpUtils.httpTaskError(plat, posId, requestId, "AD=null");
                    LogUtils.logV(adTypeStr, plat + "-" + posId + "-AD=null");
                    if (loadListener != null) {
                        loadListener.onError(plat, posId);
                    }
                } else {
                    if (isBidding) {
                        if (rewardVideoAd.getECPM() < priceCpm) {
                            HttpUtils.httpTaskError(plat, posId, requestId, "bidding-eCpm<后台设定");
                            LogUtils.logV(adTypeStr, plat + "-" + posId + "-" + rewardVideoAd.getECPM() + "-bidding-eCpm<后台设定");
                            loadListener.onError(plat, posId);
                            return;
                        }
                        priceCpm = rewardVideoAd.getECPM();
                    }
                    priceCpm = (int) (priceCpm * ((10000 - deduct) / 10000.0));

                    if (rewardVideoAd.getAdInfo() != null) {
                        Map map = rewardVideoAd.getAdInfo();
                        Object idObj = map.get("crid");
                        Object titleObj = map.get("adTitle");
                        Object descObj = map.get("AdDescription");
                        Object urlObj = map.get("materialUrls");
                        if (idObj != null) resId = idObj.toString();
                        if (titleObj != null) title = titleObj.toString();
                        if (descObj != null) desc = descObj.toString();
                        if (urlObj != null) imageUrl = urlObj.toString();
                    }

                    HttpUtils.httpTaskSuccess(plat, priceCpm, deduct, posId, requestId, imageUrl, resId);
                    if (loadListener != null) {
                        loadListener.onLoad(plat, posId, priceCpm);
                    }
                }
            }

            @Override
            public void onVideoError(String error) {

            }

            @Override
            public void onVideoComplete() {
                if (cjRewardListener != null) {
                    cjRewardListener.onVideoEnd();
                }
            }

            @Override
            public void onRewarded(boolean rewarded, Bundle bundle) {
                // In client mode a non-empty userId triggers the server reward call, signed with
                // an MD5 over cjPosId, requestId, the time in seconds, userId and the secret, in
                // that order.
                if ((!isServiceShow) && (userId != null) && (!userId.equals(""))) {
                    long time = System.currentTimeMillis() / 1000;
                    String reToken = Utils.getMD5(cjPosId + requestId + time + userId + Common.getSecret());
                    new HttpUtils().httpRewardService(context, time, cjPosId, userId, extend, requestId, reToken);
                }
                if (cjRewardListener != null) {
                    // The listener receives an MD5 of requestId plus the secret. It fires whether
                    // or not the library's rewarded flag is true.
                    cjRewardListener.onReward(Utils.getMD5(requestId + Common.getSecret()));
                }
            }

            @Override
            public void onClick() {
                HttpUtils.httpTaskClick(context, cjPosId, plat, posId, priceCpm, deduct, userId, requestId);
                if (cjRewardListener != null) {
                    cjRewardListener.onClick();
                }
            }

            @Override
            public void onExposure() {
                String lastRequestId = "unknown";
                try {
                    lastRequestId = rewardVideoAd.getRequestId();
                } catch (Exception ignored) {
                }
                HttpUtils.httpTaskShow(context, cjPosId, plat, posId, priceCpm, deduct, userId, requestId, lastRequestId, imageUrl, resId);
                if (cjRewardListener != null) {
                    // Exposure fires both onShow and onVideoStart on the reward listener.
                    cjRewardListener.onShow();
                    cjRewardListener.onVideoStart();
                }
                // In server mode the reward call runs on the shared pool after a one-second sleep.
                // An interrupted sleep is ignored and the call still goes out, with the time taken
                // after the sleep.
                if ((isServiceShow) && (userId != null) && (!userId.equals(""))) {
                    Common.fixedThreadPool.execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                            }
                            long time = System.currentTimeMillis() / 1000;
                            String reToken = Utils.getMD5(cjPosId + requestId + time + userId + Common.getSecret());
                            new HttpUtils().httpRewardService(context, time, cjPosId, userId, extend, requestId, reToken);
                        }
                    });
                }
            }

            @Override
            public void onAdClose() {
                if (cjRewardListener != null) {
                    cjRewardListener.onClose();
                }
            }

            @Override
            public void onNoAd(String error) {
                // Logged before the gate, so even a late no-ad after success or timeout still
                // leaves a log line.
                LogUtils.logV(adTypeStr, plat + "-" + posId + "-" + error);
                if (isCallBack) {
                    return;
                }
                isCallBack = true;
                HttpUtils.httpTaskError(plat, posId, requestId, error);
                if (loadListener != null) {
                    loadListener.onError(plat, posId);
                }
            }

            @Override
            public void onAdDownloadSuccess() {

            }

            @Override
            public void onAdDownloadFail(String error) {

            }

            @Override
            public void onExposureFailed(String error) {

            }
        });
        rewardVideoAd.load();
    }

    /**
     * Starts a splash load without blocking the caller. A pool thread polls every 50 ms while init
     * is still 0. Once init has an outcome it arms the 3-second timeout, so the wait for init does
     * not count against it, and then posts loadSplashTemp to the main thread.
     */
    public void loadSplash(Context context, String cjPosId, String posId, String requestId, int width, int height, CJSplashListener splashListener, NewLoadItemListener loadListener) {
        HttpUtils.httpTaskRequest(plat, posId, requestId);
        listener = loadListener;
        this.cjPosId = cjPosId;
        this.requestId = requestId;
        this.posId = posId;
        this.context = context;
        adType = AdType.Splash;
        adTypeStr = "splash";

        // Cleared here rather than in loadSplashTemp, so a timeout armed by the pool thread
        // applies to this load.
        isCallBack = false;
        Common.fixedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                // 等待初始化结束
                while (Common.isInitSuccessWM == 0) {
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                    }
                }
                Message message = new Message();
                message.obj = posId;
                handler.sendMessageDelayed(message, 3000);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        loadSplashTemp(context, cjPosId, posId, requestId, width, height, splashListener, loadListener);
                    }
                });
            }
        });
    }


    /**
     * Runs on the main thread after init has resolved. It fails the load if init failed or the
     * context is null, otherwise builds the splash slot and starts the library load. Both early
     * failures are gated by isCallBack, because the timeout is already armed at this point.
     */
    public void loadSplashTemp(final Context context, final String cjPosId, final String posId, final String requestId, int width, int height, final CJSplashListener splashListener, final NewLoadItemListener loadListener) {
        String typeStr = adTypeStr + "-load";
        if (isBidding) {
            typeStr = typeStr + "-bidding";
        }
        LogUtils.logV(typeStr, plat + "-" + posId);

        // Value 2 is the init failure set by the init callback; the load stops with 初始化失败 as the
        // error.
        if (Common.isInitSuccessWM == 2) {
            if (!isCallBack) {
                isCallBack = true;
                HttpUtils.httpTaskError(plat, posId, requestId, "初始化失败");
                LogUtils.logV(adTypeStr, plat + "-" + posId + "-初始化失败");
                if (loadListener != null) {
                    loadListener.onError(plat, posId);
                }
            }
            return;
        }

        if (context == null) {
            if (!isCallBack) {
                isCallBack = true;
                HttpUtils.httpTaskError(plat, posId, requestId, "context=null");
                LogUtils.logV(adTypeStr, plat + "-" + posId + "-context=null");
                if (loadListener != null) {
                    loadListener.onError(plat, posId);
                }
            }
            return;
        }
        //渲染宽度 dp
        int dpWidth = Utils.px2dip(context, width);
        //渲染高度 dp
        int dpHeight = Utils.px2dip(context, height);

        // Sizes are converted from pixels to dp; unlike the other kinds, no mute setting is passed
        // for splash.
        WMAdSlot mWMAdSlot = new WMAdSlot.Builder().setSlotId(posId)
                .setAdSize(dpWidth, dpHeight)
                .setCountDownDuration(countDownTime)
                .builder();
        splashAd = new WMAdSplashad();
        splashAd.load(mWMAdSlot, new XAdSplashListener() {
            @Override
            public void onAdRequest() {//广告请求
                // As for interstitials, the request callback is treated as the ad being ready.
                if (isCallBack) {
                    return;
                }
                isCallBack = true;
                if (splashAd == null) {
                    HttpUtils.httpTaskError(plat, posId, requestId, "ad=null");
                    LogUtils.logV(adTypeStr, plat + "-" + posId + "-ad=null");
                    if (loadListener != null) {
                        loadListener.onError(plat, posId);
                    }
                    return;
                } else {
                    if (isBidding) {
                        if (splashAd.getECPM() < priceCpm) {
                            HttpUtils.httpTaskError(plat, posId, requestId, "bidding-eCpm<后台设定");
                            LogUtils.logV(adTypeStr, plat + "-" + posId + "-" + splashAd.getECPM() + "-bidding-eCpm<后台设定");
                            if (loadListener != null) {
                                loadListener.onError(plat, posId);
                            }
                            return;
                        }
                        priceCpm = splashAd.getECPM();
                    }
                    // Ad info is read before the deduct here, but the order does not change the
                    // price: 1000 with deduct 300 still becomes 700.
                    if (splashAd.getAdInfo() != null) {
                        Map map = splashAd.getAdInfo();
                        Object idObj = map.get("crid");
                        Object titleObj = map.get("adTitle");
                        Object descObj = map.get("AdDescription");
                        Object urlObj = map.get("materialUrls");
                        if (idObj != null) resId = idObj.toString();
                        if (titleObj != null) title = titleObj.toString();
                        if (descObj != null) desc = descObj.toString();
                        if (urlObj != null) imageUrl = urlObj.toString();
                    }
                    priceCpm = (int) (priceCpm * ((10000 - deduct) / 10000.0));
                    HttpUtils.httpTaskSuccess(plat, priceCpm, deduct, posId, requestId, imageUrl, resId);
                    if (loadListener != null) {
                        loadListener.onLoad(plat, posId, priceCpm);
                    }
                }
            }

            @Override
            public void onAdZoomOut() {

            }

            @Override
            public void onAdZoomOutClick() {

            }

            @Override
            public void onAdZoomOutDismissed() {

            }

            @Override
            public void onExposure() {//广告展现
                //上报
                String lastRequestId = "unknown";
                try {
                    lastRequestId = splashAd.getRequestId();
                } catch (Exception ignored) {
                }
                HttpUtils.httpTaskShow(context, cjPosId, plat, posId, priceCpm, deduct, userId, requestId, lastRequestId, imageUrl, resId);
                if (splashListener != null) {
                    splashListener.onShow();
                }
            }

            @Override
            public void onClick() {//广告点击
                HttpUtils.httpTaskClick(context, cjPosId, plat, posId, priceCpm, deduct, userId, requestId);
                if (splashListener != null) {
                    splashListener.onClick();
                }
            }

            @Override
            public void onAdDismissed() {//广告消失
                // Dismissal is passed straight to the splash listener, which must not be null.
                splashListener.onClose();
            }

            @Override
            public void onNoAd(String error) {//广告加载失败
                if (isCallBack) {
                    return;
                }
                isCallBack = true;
                HttpUtils.httpTaskError(plat, posId, requestId, error);
                LogUtils.logV(adTypeStr, plat + "-" + posId + "-" + error);
                if (loadListener != null) {
                    loadListener.onError(plat, posId);
                }
            }

            @Override
            public void onAdDownloadSuccess() {

            }

            @Override
            public void onAdDownloadFail(String error) {

            }

            @Override
            public void onExposureFailed(String error) {

            }
        });
    }

    /**
     * The setters store a value and return this so calls can be chained before a load.
     */
    public WangMSDK setCountDownTime(int countDownTime) {
        this.countDownTime = countDownTime;
        return this;
    }

    /**
     * Ten-thousandths of the price to withhold: 0 keeps the full price, 10000 brings it to 0.
     */
    public WangMSDK setDeduct(int deduct) {
        this.deduct = deduct;
        return this;
    }

    /**
     * userId and extend go into the reward server call, and userId also goes into click and show
     * reports; a null or empty userId disables the server reward call.
     */
    public WangMSDK setInfo(String userId, String extend) {
        this.userId = userId;
        this.extend = extend;
        return this;
    }

    public WangMSDK setIsBidding(boolean isBidding) {
        this.isBidding = isBidding;
        return this;
    }

    public WangMSDK setIsServiceShow(boolean isServiceShow) {
        this.isServiceShow = isServiceShow;
        return this;
    }

    public WangMSDK setIsVideoSound(boolean isVideoSound) {
        this.isVideoSound = isVideoSound;
        return this;
    }

    /**
     * In bidding mode this is the floor the library eCPM must reach; otherwise it is the price
     * reported after deduct.
     */
    public WangMSDK setPriceCpm(int priceCpm) {
        this.priceCpm = priceCpm;
        return this;
    }

    /**
     * Each show method does nothing when no ad object of that kind has been loaded.
     */
    public void showInterstitial(Activity activity) {
        if (interstitialAd != null) {
            interstitialAd.show(activity);
        }
    }

    public void showReward(Activity activity) {
        if (rewardVideoAd != null) {
            rewardVideoAd.show(activity);
        }
    }

    /**
     * Shows the loaded splash inside the given container.
     */
    public void showSplash(ViewGroup group) {
        if (splashAd != null) {
            splashAd.show(group);
        }
    }

}
