// Stand-in for the cj.mobile ad SDK's small helpers (the SDK is not served): logging, unit
// conversion, MD5 and the SDK's key-value store, doing that work on the device.
package cj.mobile.utils

import android.content.Context
import android.util.Log
import java.security.MessageDigest

object LogUtils {
    @JvmStatic fun logV(tag: String?, message: String?) { Log.v(tag, message.toString()) }
    @JvmStatic fun logI(tag: String?, message: String?) { Log.i(tag, message.toString()) }
}

object Utils {
    @JvmStatic
    fun px2dip(context: Context, px: Int): Int = (px / context.resources.displayMetrics.density + 0.5f).toInt()

    @JvmStatic
    fun getMD5(text: String?): String =
        MessageDigest.getInstance("MD5").digest(text.orEmpty().toByteArray()).joinToString("") { "%02x".format(it) }
}

object SPUtils {
    private fun prefs(context: Context) = context.getSharedPreferences("cj_sdk", Context.MODE_PRIVATE)

    @JvmStatic fun getString(context: Context, key: String): String = prefs(context).getString(key, "").orEmpty()

    @JvmStatic fun putString(context: Context, key: String, value: String?) = prefs(context).edit().putString(key, value).apply()
}
