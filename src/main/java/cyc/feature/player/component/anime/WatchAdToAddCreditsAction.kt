/*
 * Wraps watchAdToAddCredits as a no-argument function object so it can be passed as a callback.
 * invoke forwards the held scope and ad/credit states unchanged, so any writes the callee makes to
 * them reach every observer of those states.
 */
package cyc.feature.player.component.anime

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

internal class WatchAdToAddCreditsAction(
    private val coroutineScope: CoroutineScope,
    private val isRewardAdFlowActive: MutableState<Boolean>,
    private val adCooldownSeconds: MutableIntState,
    private val isRewardAdLoadingDialogVisible: MutableState<Boolean>,
    private val downloadAdRewardCount: MutableIntState,
) : () -> Unit {
    override fun invoke() {
        watchAdToAddCredits(
            coroutineScope = coroutineScope,
            isRewardAdFlowActive = isRewardAdFlowActive,
            adCooldownSeconds = adCooldownSeconds,
            isRewardAdLoadingDialogVisible = isRewardAdLoadingDialogVisible,
            downloadAdRewardCount = downloadAdRewardCount,
        )
    }
}
