/*
 * Creates the reward adapter by class name through reflection and asks it to load an ad with an
 * app id and a unit id. It then checks that the listener got the no-ad code and message from
 * Common. It also checks that the unit id became the placement id and that no ad is ready.
 */
package com.anythink.network.lingye

import cj.mobile.utils.Common
import com.anythink.core.api.ATCustomLoadListener
import com.anythink.rewardvideo.unitgroup.api.CustomRewardVideoAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.fail
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import top.calmetra.cycapp.AppHostRule

@RunWith(RobolectricTestRunner::class)
class LyATRewardAdapterTest {
    @get:Rule(order = 0)
    val host = AppHostRule()

    @Test
    fun loadByClassNameReportsNoAd() {
        // Built through its no-argument constructor by name, so the test fails if that class
        // cannot be found or instantiated.
        val adapter = Class.forName("com.anythink.network.lingye.LyATRewardAdapter")
            .getDeclaredConstructor().newInstance() as CustomRewardVideoAdapter
        var failure: Pair<String?, String?>? = null

        adapter.loadAd(
            RuntimeEnvironment.getApplication(),
            mutableMapOf("app_id" to "app", "unit_id" to "unit"),
            mutableMapOf(),
            object : ATCustomLoadListener {
                // Any cached-ad callback fails the test at once.
                override fun onAdCacheLoaded() = fail("the SDK serves no ad")
                override fun onAdLoadError(errorCode: String?, errorMessage: String?) {
                    failure = errorCode to errorMessage
                }
            },
        )

        // failure is still null unless onAdLoadError has run, and no looper is idled after loadAd,
        // so the error must arrive before loadAd returns.
        assertEquals(Common.NO_AD_CODE to Common.NO_AD_MESSAGE, failure)
        assertEquals("unit", adapter.getNetworkPlacementId())
        assertFalse(adapter.isAdReady())
    }
}
