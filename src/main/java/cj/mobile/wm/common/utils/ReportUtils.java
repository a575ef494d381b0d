/*
 * Sends two kinds of reports to the tracking host by HTTP POST: error reports carrying device and
 * app details, and install-info reports. The exReport overloads are the entry point for errors;
 * they drop reports that carry no message or info, and move the work off the UI thread before
 * doReportException fills a ReportDeviceBean, turns it into JSON and posts it as a string.
 * reportInstInfo turns its bean into JSON, gzip-compresses it, encrypts it with the app token and
 * posts the bytes. Each outcome is only logged, with no retry.
 */
package cj.mobile.wm.common.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import cj.mobile.wm.common.bean.InstReportBean;
import cj.mobile.wm.common.bean.ReportDeviceBean;
import cj.mobile.wm.dexc;
import cj.mobile.wm.okhttp.OkHttp;
import cj.mobile.wm.okhttp.callback.ByteCallback;
import cj.mobile.wm.okhttp.callback.StringCallback;
import cj.mobile.wm.okhttp.model.Response;
import cj.mobile.wm.okhttp.utils.AesUtil;
import cj.mobile.wm.okhttp.utils.GZIPUtils;
import cj.mobile.wm.okhttp.utils.ThreadUtils;

public class ReportUtils {

    /**
     * Each device lookup sits in its own try, so a failing lookup only appends a note and the
     * exception to the error info, and the report is still sent with whatever fields were
     * gathered.
     */
    public static void doReportException(final Context context, final String adSlotId, final int errorCode,
                                          final String errorMsg, final String errorInfo) {
        try {
            // A null errorInfo starts an empty builder, so later appends always have something to
            // extend.
            StringBuilder info = new StringBuilder(errorInfo == null ? "" : errorInfo);
            ReportDeviceBean bean = new ReportDeviceBean();
            bean.setOs(1);
            bean.setRequestTimeValue(System.currentTimeMillis() + "");
            // A null or empty slot id leaves the bean's slot id unset instead of writing an empty
            // value.
            if (!TextUtils.isEmpty(adSlotId)) {
                bean.setAdSlotId(adSlotId);
            }

            try {
                bean.setOsVersion(Build.VERSION.RELEASE);
            } catch (Throwable e) {
                info.append(dexc.dexa("-bqq!jogp!hfu!gbjmfe-")).append(e);
            }

            try {
                bean.setBrand(Build.BRAND);
                bean.setModel(Build.MODEL);
            } catch (Throwable e) {
                info.append(dexc.dexa("-efwjdf!jogp!hfu!gbjmfe-")).append(e);
            }

            // Falls back to the application context from ContextContainer; if that is also null,
            // package, version, OAID and IMEI are all skipped and a note is appended instead.
            Context _context = context;
            if (_context == null) {
                _context = ContextContainer.getApplicationContext();
            }
            if (_context != null) {
                try {
                    bean.setAppPackageName(_context.getPackageName());
                    bean.setAppVersion(Utils.getVersionName(_context));
                } catch (Throwable e) {
                    info.append(dexc.dexa("-bqqQbdlbhfObnf!ps!bqqWfstjpo!hfu!gbjmfe-")).append(e);
                }

                try {
                    bean.setOaid(PrivateInfoHelper.getOaid(_context));
                    // IMEI is read only up to API level 28; on 29 and above only the OAID is set.
                    if (Build.VERSION.SDK_INT <= 28) {
                        bean.setImei(PrivateInfoHelper.getIMEI(_context));
                    }
                } catch (Throwable e) {
                    info.append(dexc.dexa("-pbje!ps!jnfj!hfu!gbjmfe-")).append(e);
                }
            } else {
                info.append(dexc.dexa("dpoufyu!jt!ovmm"));
            }

            // The error info is copied into the bean only here, after every lookup above has had
            // its chance to append to it, so this step must stay after them.
            try {
                bean.setCode(errorCode + "");
                bean.setCodeMsg(errorMsg);
                bean.setError_info(info.toString());
                // The JSON goes out as a string body to the track host URL joined with a path; the
                // callbacks below only write to the log.
                String rawString = GsonUtils.getInstance().toJson(bean);
                //请求上报
                OkHttp.post(ConstantInfo.getTrackHostUrl() + dexc.dexa("tel0sfqpsu0fssps/bqj"))
                        .upString(rawString)
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Response<String> response) {
                                super.onError(response);
                                StringBuilder stringBuilder = new StringBuilder(dexc.dexa("fy!sq!gbjm"));
                                // The response body is added to the log line only when a response
                                // object was passed in.
                                if (response != null) {
                                    stringBuilder.append(dexc.dexa("-")).append(response.body());
                                }
                                DebugLog.common_w(stringBuilder.toString());
                            }

                            @Override
                            public void onSuccess(Response<String> response) {
                                DebugLog.common_all(dexc.dexa("fy!sq!epof"));
                            }
                        });
            } catch (Throwable e) {
                DebugLog.common_w(dexc.dexa("fssps!sfqpsu!gbjm-") + e);
            }
        } catch (Throwable e) {
            // Catches failures outside the inner tries, such as building the bean, so a report
            // never throws into the caller.
            DebugLog.common_w(dexc.dexa("fssps!sfqpsu!gbjm-") + e);
        }
    }

    /**
     * Returns early only when both errorInfo and errorMsg are empty; either one being set is
     * enough to report. On the UI thread the work is handed to the thread pool, otherwise it runs
     * synchronously on the caller's thread.
     */
    public static void exReport(final Context context, final String adSlotId, final int errorCode, final String errorMsg, final String errorInfo) {
        if (TextUtils.isEmpty(errorInfo) && TextUtils.isEmpty(errorMsg)) {
            DebugLog.common_w(dexc.dexa("fsspsJogp!jt!fnquz\""));
            return;
        }

        if (ThreadUtils.isUIThread(dexc.dexa("fySfqpsu"))) {
            ThreadUtils.runOnThreadPool(new Runnable() {
                @Override
                public void run() {
                    doReportException(context, adSlotId, errorCode, errorMsg, errorInfo);
                }
            });
        } else {
            doReportException(context, adSlotId, errorCode, errorMsg, errorInfo);
        }
    }

    /**
     * Passes an empty slot id, which doReportException treats as absent.
     */
    public static void exReport(final Context context, final int errorCode, final String errorMsg, final String errorInfo) {
        exReport(context, "", errorCode, errorMsg, errorInfo);
    }

    /**
     * 上报安装信息
     *
     * @param instInfo 安装信息
     */
    public static void reportInstInfo(InstReportBean instInfo) {
        if (instInfo == null) {
            DebugLog.inst_w(dexc.dexa("sfqpsuJotuJogp!gbjm-ebub!jt!ovmm"));
            return;
        }

        String contentString = GsonUtils.getInstance().toJson(instInfo);
        String url = ConstantInfo.getTrackHostUrl() + dexc.dexa("tel0sfqpsu0jut/bqj");
        // The JSON is compressed before it is encrypted with the app token, so a receiver has to
        // decrypt first and then decompress.
        byte[] content = GZIPUtils.compress(contentString, dexc.dexa("vug.9"));
        content = AesUtil.encryptByt(content, ConstantInfo.getAppToken());
        OkHttp.post(url).upBytes(content).execute(new ByteCallback() {
            @Override
            public void onSuccess(Response<byte[]> response) {
                DebugLog.inst_d(dexc.dexa("gvmmJotu!sfqpsu!epof"));
            }

            @Override
            public void onError(Response<byte[]> response) {
                super.onError(response);
                Throwable e = response.getException();
                // Logs the HTTP status code together with the exception held by the response.
                DebugLog.common_w(dexc.dexa("gvmmJotu!sfqpsu!gbjm!") + response.code() + dexc.dexa("-") + e);
            }
        });
    }
}
