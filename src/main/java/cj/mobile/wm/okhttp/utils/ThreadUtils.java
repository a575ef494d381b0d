/*
 * Runs work on a shared fixed-size thread pool or on the Android main thread, and reports whether
 * the caller is on the main thread. The pool and a Handler bound to the main Looper are created
 * once when the class loads.
 */
package cj.mobile.wm.okhttp.utils;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cj.mobile.wm.dexc;
import cj.mobile.wm.okhttp.OkHttp;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadUtils {

    public static final String TAG = dexc.dexa("yy/y/i");

    public static Handler mMainHandler = new Handler(Looper.getMainLooper());
    public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * The pool has at least five threads. For example, 4 CPUs give 5 threads and 8 CPUs give 8.
     */
    public static final int CORE_POOL_SIZE = Math.max(CPU_COUNT, 5);
    public static final int THREAD_KEEP_LIVE_TIME = 30;
    public static final int TASK_QUEUE_MAX_COUNT = 128;
    /**
     * Core and maximum sizes are equal, so the pool never grows past CORE_POOL_SIZE. Once all
     * threads are busy and 128 tasks are waiting, DiscardPolicy drops any further task without an
     * error.
     */
    public static final ThreadPoolExecutor mThreadPoolExecutor = new ThreadPoolExecutor(CORE_POOL_SIZE, CORE_POOL_SIZE,
            THREAD_KEEP_LIVE_TIME, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(TASK_QUEUE_MAX_COUNT),
            new WMCommonThreadFactory(dexc.dexa("nn.o")),
            new ThreadPoolExecutor.DiscardPolicy());


    /**
     * 判断调用方现在是否执行在UI线程中
     *
     * @param msg 附加到线程日志中的信息
     * @return 当前是否为UI线程
     */
    public static boolean isUIThread(String msg) {
        // With thread logging off, only the thread comparison is made and nothing is built.
        if (OkHttp.enableThreadLog) {
            Thread currentThread = Thread.currentThread();
            StringBuilder builder = new StringBuilder(dexc.dexa("\u4051"));
            builder.append(currentThread.getName());
            builder.append(dexc.dexa("\u4052"));
            builder.append(msg);
            // Only the main-thread result is written to the log.
            if (currentThread == Looper.getMainLooper().getThread()) {
                builder.append(dexc.dexa("\ufffd\ufffd\ufffd\u988d\u6769\u5e7c\ufffd\ufffd\u8a4c"));
                Log.i(TAG, builder.toString());
                return true;
            } else {
                builder.append(dexc.dexa("-\ufffd\ufffd\ufffd\u988d\u6769\u6b91\ufffd\ufffd\u8a4c"));
                return false;
            }
        } else {
            return Thread.currentThread() == Looper.getMainLooper().getThread();
        }
    }

    /**
     * 在线程池中执行一个任务（任务具有返回值），并且返回一个Future
     *
     * @param callable 带有返回值的任务
     * @param <T>      Future泛型 / 任务结果类型
     * @return 任务结果对象
     */
    public static <T> Future<T> runOnThreadPool(Callable<T> callable) {
        // If the pool discards the task, the returned Future never completes, so an untimed get()
        // would block.
        return mThreadPoolExecutor.submit(callable);
    }

    public static void runOnUIThread(Runnable runnable) {
        // On the main thread the task runs at once, and any Throwable it throws is logged as a
        // warning instead of reaching the caller.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            try {
                runnable.run();
            } catch (Throwable throwable) {
                String stackTrace = Log.getStackTraceString(throwable);
                StringBuilder builder = new StringBuilder();
                builder.append(dexc.dexa("uisfbe!fodpvoufsfe!bo!fydfqujpo)nn.o*!"));
                builder.append(stackTrace);
                Log.w(TAG, builder.toString());
            }
        } else {
            mMainHandler.post(new SafeRunnable(runnable));
        }
    }

    public static void runOnUIThreadByThreadPool(final Runnable runnable) {
        // The task always goes through a pool thread before it is posted. It is therefore posted
        // even when called from the main thread, and it can be dropped when the pool is full.
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                mMainHandler.post(new SafeRunnable(runnable));
            }
        });
    }

    public static void runOnThreadPool(Runnable runnable) {
        mThreadPoolExecutor.execute(runnable);
    }
}
