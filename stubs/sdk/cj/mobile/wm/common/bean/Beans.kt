// Stand-in for the "wm" ad platform's data beans (not served): the ad slot WangMSDK builds and
// the reports ReportUtils sends.
package cj.mobile.wm.common.bean

class WMAdSlot private constructor(
    val slotId: String?,
    val isMuted: Boolean,
    val orientation: Int,
    val width: Int,
    val height: Int,
    val countDownDuration: Int,
) {
    class Builder {
        private var slotId: String? = null
        private var muted = false
        private var orientation = 0
        private var width = 0
        private var height = 0
        private var countDown = 0

        fun setSlotId(slotId: String?) = apply { this.slotId = slotId }
        fun setMuted(muted: Boolean) = apply { this.muted = muted }
        fun setOrientation(orientation: Int) = apply { this.orientation = orientation }
        fun setAdSize(width: Int, height: Int) = apply { this.width = width; this.height = height }
        fun setCountDownDuration(duration: Int) = apply { countDown = duration }
        fun builder() = WMAdSlot(slotId, muted, orientation, width, height, countDown)
    }
}

/** An error report: the device, the app and what failed. */
class ReportDeviceBean {
    var os = 0
    var requestTimeValue: String? = null
    var adSlotId: String? = null
    var osVersion: String? = null
    var brand: String? = null
    var model: String? = null
    var appPackageName: String? = null
    var appVersion: String? = null
    var oaid: String? = null
    var imei: String? = null
    var code: String? = null
    var codeMsg: String? = null
    var error_info: String? = null
}

/** An install report; its content is the caller's. */
class InstReportBean
