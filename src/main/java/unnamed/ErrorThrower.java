package unnamed;

import com.umeng.analytics.pro.ee;

/**
 *
 * 构造异常实例并抛出。
 */
public final class ErrorThrower {

    /**
     *
     * 使用 message 构造 ee 并抛出。
     */
    public static void throwWithMessage(String prefix, int code) throws ee {
        // The message is prefix followed directly by code, so "err" and 5 give "err5".
        throw new ee(new StringBuilder(prefix).append(code).toString());
    }
}
