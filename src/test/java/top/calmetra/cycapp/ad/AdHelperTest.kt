package top.calmetra.cycapp.ad

import android.app.Activity
import android.app.Application
import cj.mobile.utils.Common
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.ExperimentalCoroutinesApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdHelperTest {
    @OptIn(ExperimentalCoroutinesApi::class)
    @Test
    fun rewardAdRequestGetsTheSdksNoAdAnswer() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        AdHelper.init(activity.application)
        val dismiss = CompletableDeferred<Unit>()
        val reward = CompletableDeferred<Unit>()

        AdHelper.showRewardAd(activity, dismiss, reward)

        assertEquals(Common.NO_AD_MESSAGE, dismiss.getCompletionExceptionOrNull()?.message)
        assertFalse(reward.isCompleted)
    }
}
