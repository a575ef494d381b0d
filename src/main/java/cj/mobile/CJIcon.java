/*
 * Loads one icon ad for a placement code and hands its view, or one error, to the caller's
 * listener. loadAd reads the placement's config from the SPUtils cache or over HTTP, and toJson
 * splits it into a waterfall list and a bidding list. sort walks the waterfall a few entries at a
 * time in list order, and sortBidding starts bidding entries up to a concurrency cap. Both run on
 * handlerSort and start sources through loadHIC. Each source reports to ensureLoadItemListener or
 * biddingLoadItemListener, which update the shared in-flight counters and the best price.
 * tempListener.loadSuccess then decides when loading is finished and which view wins; the timeout
 * and error runnables end requests that cannot fill.
 */
package cj.mobile;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import cj.mobile.ad.HicSDK;
import cj.mobile.listener.CJIconListener;
import cj.mobile.utils.Common;
import cj.mobile.utils.HttpCallback;
import cj.mobile.utils.HttpCommon;
import cj.mobile.utils.HttpUtils;
import cj.mobile.utils.LogUtils;
import cj.mobile.utils.NewLoadItemListener;
import cj.mobile.utils.SPUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CJIcon {

    /**
     * Tag prefix used in every log call of this class.
     */
    public final String adTypeStr = "Icon";
    public String cjPosId;
    public Activity activity;
    public CJIconListener listener;
    public Handler handlerSort;
    public int loadNoSim = 1;
    /**
     * Overwritten from the config's "con" value in toJson; a value below 1, including a missing
     * key, falls back to 6.
     */
    public int parallelNum = 6; // 并发加载数量
    public JSONArray fallsData;
    public JSONArray biddingData;
    public String code;
    public String errMsg;
    public String requestId; // 本次请求id
    public int fallsDataSize; // 降级数据数量
    public int biddingDataSize; // 竞价数据数量
    public int fallsIndex; // 当前处理的降级资源位置
    public int biddingIndex; //当前处理的竞价资源位置
    public int fallsLoadSize; // 正在加载的降级数量
    public int biddingLoadSize; // 正在加载的竞价数量
    public boolean isFallsError; // 是否降级错误
    public boolean isBiddingError; // 是否竞价错误
    /**
     * Platform of the best ad loaded so far. Both item listeners drop their callbacks once this
     * holds "destroy".
     */
    public String loadSuccessType = ""; // 已经加载成功的类型
    public String loadKey; // 已经加载成功的key
    public boolean loadIsBidding; // 加载成功的是否为竞价类型
    /**
     * -1 means nothing is loaded yet; any value of 0 or more means a view can be delivered, which
     * the timeout and error paths check.
     */
    public int loadPrice = -1; // 已经加载成功的价格
    public int secondPrice; // 上一已经加载成功的价格
    public String adType = ""; // 广告类型
    /**
     * Applied in sort before comparing prices, and also passed to each source and to the result
     * report.
     */
    public int mId = 0; // 扣量比例(万分比)
    public boolean isOnLoad; // 是否已经回调过加载
    /**
     * loadAd schedules the timeout after applying a cached config, so a cached "load" value takes
     * effect; a config that arrives later over HTTP does not change the timeout already scheduled.
     */
    public int timeOut = 10000; // 超时时间
    public boolean isTimeOut = false; // 是否已经超时

    public long startTime;
    /**
     * Guards biddingResult so the elapsed-time report is sent once per request.
     */
    public boolean isBiddingResult;

    /**
     * Polls every 200 ms until Common.initState is 2, then starts both lists; polling stops early
     * if a result was already delivered.
     */
    public Runnable runSortFirst = new Runnable() {
        @Override
        public void run() {
            if (Common.initState == 2) {
                handlerSort.post(runBiddingSort);
                handlerSort.post(runFallsSort);
            } else {
                if (isOnLoad) return;
                LogUtils.logV(adTypeStr, "waitInit");
                handlerSort.postDelayed(runSortFirst, 200);
            }
        }
    };

    public Runnable runFallsSort = new Runnable() {
        @Override
        public void run() {
            sort(fallsData, fallsIndex, parallelNum);
        }
    };

    public Runnable runBiddingSort = new Runnable() {
        @Override
        public void run() {
            sortBidding(biddingData, biddingIndex);
        }
    };

    /**
     * Once isTimeOut is set, loadSuccess stops waiting for unfinished or in-flight sources, and
     * both item listeners ignore later callbacks.
     */
    public Runnable runTimeOut = new Runnable() {
        @Override
        public void run() {
            if (!isOnLoad) {
                isTimeOut = true;
                if (loadPrice >= 0) {
                    // 判断是否已经有广告可以直接加载
                    tempListener.loadSuccess(null);
                } else {
                    code = "CJ-10008";
                    errMsg = "加载超时";
                    tempListener.onError(code, errMsg);
                }
            }
        }
    };

    /**
     * A failure is forwarded only after both lists have failed. For example, if the waterfall
     * fails while a bid is still loading, only the flag is set; the error goes out when
     * runBiddingError later finds no price.
     */
    public Runnable runFallsError = new Runnable() {
        @Override
        public void run() {
            isFallsError = true;
            if (isBiddingError && isFallsError) {
                if (!isOnLoad) {
                    tempListener.onError(code, errMsg);
                }
            }
        }
    };

    public Runnable runBiddingError = new Runnable() {
        @Override
        public void run() {
            isBiddingError = true;
            if (isBiddingError && isFallsError) {
                if (loadPrice < 0) { // 无可用广告，且降级也异常，则返回异常
                    tempListener.onError(code, errMsg);
                }
            }
        }
    };
    /**
     * These three flags are passed to each source through setInfo when loadHIC runs.
     */
    public boolean isShowClose = false;
    public boolean setIsShowFullPage = true;

    public boolean isVerticalPage = true;

    // 处理首次请求数据
    private void toJson(String jsonData, String findRId) {
        // If the SDK is not initialised, both sides are marked failed. The error is then posted
        // once with CJ-10005, because runBiddingError still sees loadPrice below 0.
        if (!Common.isInit) {
            code = "CJ-10005";
            errMsg = "请检查初始化是否成功";
            Common.handlerCommon.post(runFallsError);
            Common.handlerCommon.post(runBiddingError);
        } else {
            try {
                JSONObject jsonObject = new JSONObject(jsonData);
                // This local shadows the field, which is why the failure branch writes this.code.
                int     code    = jsonObject.optInt("code");
                String  message = jsonObject.optString("message");

                if (code == 1) {
                    fallsData = jsonObject.optJSONArray("data");
                    biddingData = jsonObject.optJSONArray("bid");
                    // An empty findRId marks a cached config, whose own "rId" is used. A network
                    // response instead gets a fresh id from Common.createRequestId.
                    if (findRId.equals("")) {
                        requestId = jsonObject.optString("rId");
                    } else {
                        requestId = findRId;
                    }

                    parallelNum = jsonObject.optInt("con");
                    if (parallelNum < 1) {
                        parallelNum = 6;
                    }
                    loadNoSim = jsonObject.optInt("lns");
                    mId = jsonObject.optInt("mId");
                    // A "load" value below 100, including a missing key, becomes 5000 ms.
                    timeOut = jsonObject.optInt("load");
                    if (timeOut < 100) {
                        timeOut = 5000;
                    }

                    // A missing array counts as size 0, so its loop does not run and its
                    // end-of-list failure check fires straight away.
                    fallsDataSize = fallsData == null ? 0 : fallsData.length();
                    biddingDataSize = biddingData == null ? 0 : biddingData.length();

                    LogUtils.logI(adTypeStr + "-http", requestId + "-" + parallelNum);

                    // Initialisation still in progress (state 1) defers both lists to
                    // runSortFirst's polling.
                    if (Common.initState == 1) {
                        LogUtils.logV(adTypeStr, "waitInit");
                        handlerSort.postDelayed(runSortFirst, 200);
                    } else {
                        handlerSort.post(runFallsSort);
                        handlerSort.post(runBiddingSort);
                    }
                } else {
                    LogUtils.logV("http-code", code + "--" + message);
                    this.code = "CJ-" + code;
                    errMsg = message;
                    Common.handlerCommon.post(runFallsError);
                    Common.handlerCommon.post(runBiddingError);
                }
            } catch (Exception e) {
                code = "CJ-10002";
                errMsg = "数据解析失败";
                Common.handlerCommon.post(runFallsError);
                Common.handlerCommon.post(runBiddingError);
            }
        }
    }

    /**
     * 正规渠道降级排序
     *
     * @param data      降级数据
     * @param index     索引
     * @param parallelC 并发数量
     */
    private void sort(JSONArray data, int index, int parallelC) {
        // Starts at most parallelC entries from index. Each skipped entry raises parallelC, so it
        // does not use up a slot: with index 0 and parallelC 6, one skipped entry lets the loop
        // reach index 6.
        for (int i = index; i < index + parallelC && i < fallsDataSize; i++) {
            JSONObject obj = data.optJSONObject(i);
            // Set before loading, so continuation calls resume after this entry.
            fallsIndex = i + 1;
            String sPlat  = obj.optString("plat");
            int    sSort  = obj.optInt("sort");
            String sId    = obj.optString("id");
            obj.optString("token");

            //这里对传过来的平台类型进行处理
            if (sPlat != null && sPlat.indexOf("-") > 0) {
                sPlat = sPlat.substring(0, sPlat.indexOf("-"));
            }

            //对价格进行扣量后再比较
            int comparePrice = sSort;
            if (mId!=0){
                // With sSort 1000 and mId 2000, the compared price is 1000 * 8000 / 10000 = 800.
                comparePrice = (int)((sSort *(10000.0-mId))/10000.0);
            }
            //判断当前需要加载的价格是否小于已经到手的最高价格
            if (comparePrice < loadPrice) {
                LogUtils.logV(adTypeStr, "已有更高价格：" + sPlat + "-" + sId);
                // 当前待加载广告低于已经获取的ecpm，则直接回调加载成功
                fallsDataSize = fallsIndex - 1;
                // loadSuccess is called directly only when no waterfall loads are in flight;
                // otherwise the in-flight callbacks deliver the result.
                if (fallsLoadSize <= 0) {
                    tempListener.loadSuccess(null);
                }
                return;
            }
            switch (sPlat) {
                case "hic":
                    if (!TextUtils.isEmpty(sId) && Common.isLoadHIC) {
                        loadHIC(sId.trim(), sSort, false, ensureLoadItemListener);
                    } else {
                        parallelC++;
                        LogUtils.logV(adTypeStr + "----" + sPlat, "未初始化，跳过");
                    }
                    break;
                default:
                    parallelC++;
                    LogUtils.logV(adTypeStr + "----" + sPlat, "不在正规渠道内，请联系广告商且提供log日志");
                    break;
            }

            // Stops once the number of in-flight waterfall loads reaches the cap. Later entries
            // are pulled one at a time by ensureLoadItemListener.onError.
            if (fallsLoadSize >= parallelNum) return;
        }

        // 降级数据全部处理完且无可用广告时回调失败
        if (fallsLoadSize<=0 && loadPrice<0 && fallsIndex >= fallsDataSize){
            code = "CJ-10004";
            errMsg = "广告填充失败，请稍后尝试~";
            Common.handlerCommon.post(runFallsError);
        }
    }

    /**
     * Unlike sort, this does not compare against loadPrice and has no per-call window. It keeps
     * starting entries until biddingLoadSize reaches parallelNum, and a later call resumes from
     * biddingIndex.
     */
    private void sortBidding(JSONArray data, int index) {
        for (int i = index; i < biddingDataSize; i++) {
            JSONObject obj = data.optJSONObject(i);
            biddingIndex = i + 1;
            String sPlat  = obj.optString("plat");
            int    sSort  = obj.optInt("sort");
            String sId    = obj.optString("id");
            obj.optString("token");

            //这里对传过来的平台类型进行处理
            if (sPlat != null && sPlat.indexOf("-") > 0) {
                sPlat = sPlat.substring(0, sPlat.indexOf("-"));
            }

            switch (sPlat) {
                case "hic":
                    if (!TextUtils.isEmpty(sId) && Common.isLoadHIC) {
                        loadHIC(sId.trim(), sSort, true, biddingLoadItemListener);
                    } else {
                        LogUtils.logV(adTypeStr + "----" + sPlat, "未初始化，跳过");
                    }
                    break;
                default:
                    LogUtils.logV(adTypeStr + "----" + sPlat, "不在正规渠道内，请联系广告商且提供log日志");
                    break;
            }

            if (biddingLoadSize >= parallelNum) return;
        }

        // 竞价数据全部处理完且无可用广告时回调失败
        if (biddingLoadSize<=0 && loadPrice<0){
            code = "CJ-10004";
            errMsg = "广告填充失败，请稍后尝试~";
            Common.handlerCommon.post(runBiddingError);
        }
    }

    public void loadAd(final Activity activity, final String adCode, final CJIconListener listener) {
        this.activity = activity;
        cjPosId = adCode;
        this.listener = listener;

        // Resets all per-request state and the handler before any config is applied, so an
        // instance can be reused for another request.
        initData();

        startTime = System.currentTimeMillis();
        LogUtils.logI("开始调用" + adTypeStr, adCode);

        // A cached config is used at once. The HTTP response below then only refreshes the cache
        // for the next call, unless there was no cache.
        if (!SPUtils.getString(activity, "ad" + cjPosId).equals("")) {
            toJson(SPUtils.getString(activity, "ad" + cjPosId), "");
        }
        // Clears a timeout still pending from an earlier request on this instance before
        // scheduling the new one.
        Common.handlerCommon.removeCallbacks(runTimeOut);
        Common.handlerCommon.postDelayed(runTimeOut, timeOut);
        Map<String, Object> map = new HashMap<>();
        map.put("appKey", Common.appKey);
        map.put("advertId", adCode);
        HttpUtils.httpPost(activity, HttpCommon.Http_getAd, map, new HttpCallback() {
            @Override
            public void onError(IOException e) {
                // Network failure is reported only when there is no cached config; otherwise the
                // cached one is already loading.
                if (SPUtils.getString(activity, "ad" + cjPosId).equals("")) {
                    code = "CJ-10001";
                    errMsg = "网络状态较差，请稍后重试~";
                    Common.handlerCommon.post(runFallsError);
                    Common.handlerCommon.post(runBiddingError);
                }
            }

            @Override
            public void onSuccess(String result) {
                if (SPUtils.getString(activity, "ad" + cjPosId).equals("")) {
                    toJson(result, Common.createRequestId());
                }
                SPUtils.putString(activity, "ad" + cjPosId, result);
            }
        });
    }

    public void initData() {
        mId = 0;
        loadKey = "";
        loadSuccessType = "";
        requestId = "";
        adType = "";
        secondPrice = -1;
        biddingDataSize  = 0;
        fallsDataSize = 0;
        loadIsBidding = false;
        fallsIndex = 0;
        fallsLoadSize = 0;
        biddingLoadSize = 0;
        isBiddingResult = false;
        isBiddingError = false;
        isFallsError = false;
        loadPrice = -1;
        biddingIndex = 0;
        isOnLoad = false;
        isTimeOut = false;
        // handlerSort is bound to the looper of Common.threadFallsSort, so sort, sortBidding and
        // runSortFirst run one after another on that thread.
        Common.ThreadFallsStart();
        handlerSort = new Handler(Common.threadFallsSort.getLooper());
    }

    /**
     * Counters rise when a load is posted, before the source starts, so the completion checks in
     * sort and loadSuccess already see it as in flight.
     */
    private void addLoadSize(boolean isBidding) {
        if (isBidding) {
            biddingLoadSizeAdd();
        } else {
            fallsLoadSizeAdd();
        }
    }

    private void fallsLoadSizeAdd() {
        fallsLoadSize += 1;
    }

    private void fallsLoadSizeCut() {
        fallsLoadSize -= 1;
    }

    private void biddingLoadSizeAdd() {
        biddingLoadSize += 1;
    }

    private void biddingLoadSizeCut() {
        biddingLoadSize -= 1;
    }

    /**
     * Sources keyed by their id; loadSuccess looks up the winning view here by loadKey.
     */
    public Map<String, HicSDK> hicSDKMap = new HashMap<>();

    private void loadHIC(final String key, final int price, final boolean isBidding, NewLoadItemListener loadItemListener) {
        addLoadSize(isBidding);
        Common.handlerCommon.post(new Runnable() {
            @Override
            public void run() {
                // The source is created and started on the Common.handlerCommon thread, not on the
                // sorting thread.
                hicSDKMap.put(key, new HicSDK().setIsBidding(isBidding).setInfo(isShowClose, setIsShowFullPage, isVerticalPage));
                hicSDKMap.get(key).setDeduct(mId).setPriceCpm(price).loadIcon(activity, cjPosId, key, requestId, tempListener, loadItemListener);
            }
        });
    }

    public NewLoadItemListener ensureLoadItemListener = new NewLoadItemListener() {
        @Override
        public void onError(String platId, String sId) {
            // A "destroy" state returns before the counter drops, while the bidding listener drops
            // its counter first.
            if (loadSuccessType.equals("destroy")) return;
            fallsLoadSizeCut();
            if (isTimeOut) return;
            // With every waterfall entry visited, nothing in flight and a price in hand, the
            // result can be delivered; otherwise the next entry is tried.
            if (fallsLoadSize <= 0 && fallsIndex >= fallsDataSize && loadPrice >= 0) {
                // 判断是否已经有广告可以直接加载
                //降级数据全部请求结束，则可以直接加载广告
                tempListener.loadSuccess(null);
            } else {
                //继续加载下一个降级资源
                 handlerSort.post(new Runnable() {
                     public void run() {
                         // Passing 1 starts exactly one replacement entry for the failed one.
                         sort(fallsData, fallsIndex, 1);
                     }
                 });
            }
        }

        @Override
        public void onLoad(String platId, String sId, int price) {
            LogUtils.logV(adTypeStr + "-loadSuccess", platId + "-" + sId);
            // 加载成功的为降级类型
            if (loadSuccessType.equals("destroy")) return;
            fallsLoadSizeCut();
            if (isTimeOut) return;
            // Only a strictly higher price replaces the best; on a tie the earlier ad stays.
            if (price > loadPrice) {
                secondPrice = loadPrice;
                loadIsBidding = false;
                loadPrice = price;
                loadSuccessType = platId;
                loadKey = sId;
            }

            // Once the current batch is done, the waterfall stops even if entries remain. For
            // example, fallsIndex 6 sets fallsDataSize to 5, so loadSuccess's remaining-entries
            // check passes.
            if (fallsLoadSize <= 0) {
                fallsDataSize = fallsIndex - 1;
                tempListener.loadSuccess(null);
            }
        }

        @Override
        public void onShow(int platType) {
            // Maps a platform code to a short type string; codes not listed leave adType
            // unchanged. loadSuccess later overwrites adType with loadSuccessType.
            switch (platType) {
                case 13:
                    adType = "csj";
                    break;
                case 16:
                    adType = "gdt";
                    break;
                case 21:
                    adType = "bd";
                    break;
                case 19:
                    adType = "ks";
                    break;
                case 9:
                    adType = "sig";
                    break;
                case 27:
                    adType = "as";
                    break;
            }
        }
    };

    public final NewLoadItemListener biddingLoadItemListener = new NewLoadItemListener() {
        @Override
        public void onError(String platId, String sId) {
            biddingLoadSizeCut();
            if (loadSuccessType.equals("destroy")) return;
            if (isTimeOut) return;
            // Bidding is done once no bids are in flight and some price exists. Otherwise
            // runBiddingSort resumes from biddingIndex, which does nothing if the list is
            // exhausted.
            if (biddingLoadSize <= 0 && loadPrice >= 0) {
                //竞价数据全部请求结束，如果有则可以直接加载广告
                tempListener.loadSuccess(null);
            } else {
                //继续加载剩余竞价资源
                handlerSort.post(runBiddingSort);
            }
        }

        @Override
        public void onLoad(String platId, String sId, int price) {
            LogUtils.logV(adTypeStr + "-loadSuccess", platId + "-" + sId);
            biddingLoadSizeCut();
            if (loadSuccessType.equals("destroy")) return;
            if (isTimeOut) return;
            // Bids compete with waterfall results on the same loadPrice. loadIsBidding records
            // which side currently holds the best price.
            if (price > loadPrice) {
                secondPrice = loadPrice;
                loadIsBidding = true;
                loadPrice = price;
                loadSuccessType = platId;
                loadKey = sId;
            }

            if (biddingLoadSize <= 0) {
                //竞价数据全部请求结束，则可以直接加载广告
                tempListener.loadSuccess(null);
            } else {
                //继续加载剩余竞价资源
                handlerSort.post(runBiddingSort);
            }
        }

        @Override
        public void onShow(int platType) {
            switch (platType){
                case 13:
                    adType = "csj";
                    break;
                case 16:
                    adType = "gdt";
                    break;
                case 21:
                    adType = "bd";
                    break;
                case 19:
                    adType = "ks";
                    break;
                case 9:
                    adType = "sig";
                    break;
                case 27:
                    adType = "as";
                    break;
            }
        }
    };

    public void biddingResult() {
        if (isBiddingResult) {
            return;
        }
        isBiddingResult = true;
        // Milliseconds since loadAd, sent along with the deduction ratio and request id.
        long consume = System.currentTimeMillis() - startTime;
        HttpUtils.sendHttpTask(activity, cjPosId, mId,  requestId, consume);
    }

    /**
     * 底层返回保存到这里的回调
     */
    public CJIconListener tempListener = new CJIconListener() {

        @Override
        public void loadSuccess(View view) {
            // Waits while any load is in flight, unless the timeout has fired.
            if ((biddingLoadSize > 0 || fallsLoadSize > 0) && !isTimeOut) {
                return;
            }

            // Also waits while either list still has unvisited entries; after the timeout these
            // checks are skipped, and the best price so far wins.
            if ((fallsIndex < fallsDataSize || biddingIndex < biddingDataSize) && !isTimeOut) {
                return;
            }

            if (isOnLoad) {
                return;
            }

            if (loadPrice < 0) {
                code = "CJ-10004";
                errMsg = "广告填充失败，请稍后尝试~";
                tempListener.onError(code, errMsg);
                return;
            }

            View finalAd = null;

            // Only "hic" sources produce a view. Any other type leaves finalAd null, which is
            // reported as a fill failure.
            switch (loadSuccessType) {
                case "hic":
                    if (hicSDKMap.get(loadKey) != null) {
                        finalAd = hicSDKMap.get(loadKey).getIconView();
                    }
                    break;
            }
            if (finalAd == null) {
                code = "CJ-10004";
                errMsg = "广告填充失败，请稍后尝试~";
                tempListener.onError(code, errMsg);
                return;
            }

            // Set here, before posting, so a timeout or error arriving before the post runs is
            // dropped by the isOnLoad checks.
            isOnLoad = true;

            final View finalAd1 = finalAd;
            Common.handlerCommon.post(new Runnable() {
                @Override
                public void run() {
                    adType = loadSuccessType;
                    biddingResult();
                    if (listener!=null){
                        listener.loadSuccess(finalAd1);
                    }
                }
            });
        }

        @Override
        public void onShow() {
            // Show, click and close events from sources are forwarded on the Common.handlerCommon
            // thread, and ignored when no caller listener is set.
            Common.handlerCommon.post(new Runnable() {
                @Override
                public void run() {
                    if (listener!=null){
                        listener.onShow();
                    }
                }
            });
        }

        @Override
        public void onClick() {
            Common.handlerCommon.post(new Runnable() {
                @Override
                public void run() {
                    if (listener!=null){
                        listener.onClick();
                    }
                }
            });
        }

        @Override
        public void onClose() {
            Common.handlerCommon.post(new Runnable() {
                @Override
                public void run() {
                    if (listener!=null){
                        listener.onClose();
                    }
                }
            });
        }

        @Override
        public void onError(final String code, final String error) {

            // The first load result or error ends the request; the report is still sent once
            // through biddingResult.
            if (isOnLoad) {
                return;
            }
            isOnLoad = true;
            biddingResult();
            Common.handlerCommon.post(new Runnable() {
                @Override
                public void run() {
                    if (listener!=null){
                        listener.onError(code, error);
                    }
                }
            });
        }
    };


    /**
     * 设置是否显示关闭按钮
     * @param isClose
     * @return
     */
    public CJIcon setIsShowClose(boolean isClose){
        // Read in loadHIC when each source is created, so it must be set before loadAd to affect
        // that request.
        isShowClose = isClose;
        return this;
    }

    /**
     * 设置是否全屏
     * @param isFullPage
     * @return
     */
    public CJIcon setIsShowFullPage(boolean isFullPage){
        // Like setIsShowClose, this only affects sources created after the call.
        setIsShowFullPage = isFullPage;
        return this;
    }

    /**
     * 设置是否竖屏
     * @param isVerticalPage
     * @return
     */
    public CJIcon setIsVerticalPage(boolean isVerticalPage){
        // Also read only when sources are created in loadHIC.
        this.isVerticalPage = isVerticalPage;
        return this;
    }
}
