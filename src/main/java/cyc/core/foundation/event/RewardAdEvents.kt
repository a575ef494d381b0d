/*
 * Connects a reward-ad request to the code that shows the ad by passing two CompletableDeferred
 * signals through EventCenter. showRewardAdAndAwait emits a RewardAdShowEvent and then suspends on
 * its dismiss signal. collectRewardAdEvent gives each such event's placement and both deferreds to
 * a handler, which is expected to complete them.
 */
package cyc.core.foundation.event

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

fun runCallback(callback: () -> Unit, e: Throwable?) {
    callback()
}

/**
 * 收集并处理激励广告展示事件。
 *
 * @param handler 每个事件在独立协程中调用，参数依次为广告位、dismissDeferred 与 rewardDeferred。
 */
suspend fun EventCenter.collectRewardAdEvent(
    handler: suspend ((RewardAdPlacement, CompletableDeferred<Unit>, CompletableDeferred<Unit>) -> Unit),
): Nothing = coroutineScope {
    EventCenter.events
        .collect { event ->
            when (event) {
                is RewardAdShowEvent -> {
                    // Each event gets its own child coroutine, so a handler that waits on the ad
                    // does not block collection of later events.
                    launch {
                        handler(event.placement, event.dismissDeferred, event.rewardDeferred)
                    }
                }
            }
        }
}

/**
 * 显示激励广告并等待结果。
 *
 * 使用两个 CompletableDeferred：rewardDeferred 完成时调用 [onCompleted]，
 * 返回值来自 dismissDeferred。
 */
suspend fun EventCenter.showRewardAdAndAwait(
    placement: RewardAdPlacement,
    onCompleted: () -> Unit,
) {
    val dismissDeferred = CompletableDeferred<Unit>()
    val rewardDeferred = CompletableDeferred<Unit>()
    // invokeOnCompletion fires on any completion of rewardDeferred, including cancellation or
    // failure, and runCallback then calls onCompleted.
    rewardDeferred.invokeOnCompletion { runCallback(onCompleted, it) }
    emit(
        RewardAdShowEvent(
            placement = placement,
            rewardDeferred = rewardDeferred,
            dismissDeferred = dismissDeferred,
        ),
    )
    // Suspends until the handler completes dismissDeferred, or until this coroutine is cancelled.
    return dismissDeferred.await()
}
