/*
 * Starts the app behind AppHostRule and checks that a reward-ad request ends with the ad SDK's
 * no-ad message on dismiss, while reward stays open.
 */
package top.calmetra.cycapp.ad

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import cj.mobile.utils.Common
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.ExperimentalCoroutinesApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import top.calmetra.cycapp.AppHostRule
import top.calmetra.cycapp.MainActivity

@RunWith(RobolectricTestRunner::class)
class AdHelperTest {
    @get:Rule(order = 0)
    val host = AppHostRule()

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<MainActivity>()

    @OptIn(ExperimentalCoroutinesApi::class)
    @Test
    fun rewardAdRequestGetsTheSdksNoAdAnswer() {
        val activity = compose.activity
        val dismiss = CompletableDeferred<Unit>()
        val reward = CompletableDeferred<Unit>()

        AdHelper.showRewardAd(activity, dismiss, reward)

        // getCompletionExceptionOrNull throws while dismiss is still open, so this expects
        // showRewardAd to have settled it before returning, with no clock or frames advanced.
        assertEquals(Common.NO_AD_MESSAGE, dismiss.getCompletionExceptionOrNull()?.message)
        assertFalse(reward.isCompleted)
    }
}
