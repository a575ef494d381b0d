// Stand-in for Umeng's analytics SDK (com.umeng.umsdk:common). The served jar's classes carry no
// stack map frames, so the JVM's verifier refuses them under Robolectric. This keeps the app key and
// channel it is started with and reports nothing (there is no analytics server here).
package com.umeng.commonsdk

import android.content.Context

object UMConfigure {
    const val DEVICE_TYPE_PHONE = 1

    var appKey: String? = null
        private set
    var channel: String? = null
        private set
    var isInit = false
        private set

    @JvmStatic
    fun preInit(context: Context, appkey: String, channel: String) {
        appKey = appkey
        this.channel = channel
    }

    @JvmStatic
    fun init(context: Context, appkey: String, channel: String, deviceType: Int, pushSecret: String) {
        preInit(context, appkey, channel)
        isInit = true
    }
}
