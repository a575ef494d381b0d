// Stand-in for the cj.mobile ad SDK's content-page settings (not served): the app's reward
// listener that the content pages pass rewards on to.
package cj.mobile.content

import cj.mobile.listener.CJRewardListener

object ContentCommon {
    @JvmField var rewardListener: CJRewardListener? = null
}
