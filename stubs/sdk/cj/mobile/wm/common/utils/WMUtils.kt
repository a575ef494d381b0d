// Stand-in for the "wm" ad platform's common helpers (not served): the context holder, device
// and app facts, JSON, settings and logging that ReportUtils and WangMSDK call.
package cj.mobile.wm.common.utils

import android.content.Context
import android.util.Log
import org.json.JSONObject

object ContextContainer {
    /** Set when the SDK starts (Common.init). */
    @JvmField var context: Context? = null

    @JvmStatic fun getApplicationContext(): Context? = context
}

object Utils {
    @JvmStatic
    fun getVersionName(context: Context): String? = context.packageManager.getPackageInfo(context.packageName, 0).versionName
}

/** Device identifiers: no OAID service and no IMEI access here. */
object PrivateInfoHelper {
    @JvmStatic fun getOaid(context: Context?): String = ""
    @JvmStatic fun getIMEI(context: Context?): String = ""
}

object DeviceIdentifierHelper {
    @JvmStatic fun getOaid(context: Context?): String = PrivateInfoHelper.getOaid(context)
}

/** The platform's report server and token: none without the ad service. */
object ConstantInfo {
    @JvmStatic fun getTrackHostUrl(): String = ""
    @JvmStatic fun getAppToken(): String = ""
}

/** Writes a bean's fields as a JSON object. */
class GsonUtils {
    fun toJson(bean: Any): String {
        val json = JSONObject()
        for (field in bean.javaClass.declaredFields) {
            field.isAccessible = true
            json.put(field.name, field.get(bean))
        }
        return json.toString()
    }

    companion object {
        @JvmStatic fun getInstance() = GsonUtils()
    }
}

object DebugLog {
    private const val TAG = "wm"
    @JvmStatic fun common_w(message: String?) { Log.w(TAG, message.toString()) }
    @JvmStatic fun common_all(message: String?) { Log.d(TAG, message.toString()) }
    @JvmStatic fun inst_w(message: String?) { Log.w(TAG, message.toString()) }
    @JvmStatic fun inst_d(message: String?) { Log.d(TAG, message.toString()) }
}
