// Stand-in for the cj.mobile ad SDK's "hic" platform bridge (not served): it has no icon ad, so
// every load reports an error to the SDK's waterfall.
package cj.mobile.ad

import android.app.Activity
import android.view.View
import cj.mobile.listener.CJIconListener
import cj.mobile.utils.NewLoadItemListener

class HicSDK {
    fun setIsBidding(isBidding: Boolean) = this
    fun setInfo(showClose: Boolean, fullPage: Boolean, verticalPage: Boolean) = this
    fun setDeduct(deduct: Int) = this
    fun setPriceCpm(price: Int) = this

    fun loadIcon(activity: Activity?, cjPosId: String?, posId: String?, requestId: String?, listener: CJIconListener?, loadListener: NewLoadItemListener?) {
        loadListener?.onError("hic", posId)
    }

    fun getIconView(): View? = null
}
