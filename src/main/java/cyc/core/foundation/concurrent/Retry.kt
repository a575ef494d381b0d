package cyc.core.foundation.concurrent

import kotlin.math.nextUp
import kotlin.math.pow
import kotlin.random.Random
import kotlinx.coroutines.delay

/**
 * 按照指定的策略对 block 进行重试。终止条件取以下三者的 OR 并集：
 *
 * - [shouldRetry] 返回 false → 调用 [onGiveUp]
 * - 剩余尝试次数耗尽 → 调用 [onGiveUp]
 * - block 调用成功 → 直接返回其结果
 *
 * @param onRetry    每次失败后调用（在判断是否继续重试之前），次数耗尽时同样调用
 * @param onGiveUp   重试终止时调用，将 Throwable 转换为最终返回值的工厂；默认重新抛出原始异常
 * @param shouldRetry 给定某次失败的异常，判断是否继续重试；默认始终返回 true
 */
suspend fun <T> retry(
    policy: RetryPolicy,
    onRetry: (suspend (Throwable) -> Unit)? = null,
    onGiveUp: suspend (Throwable) -> T = { throw it },
    shouldRetry: suspend (Throwable) -> Boolean = { true },
    block: suspend () -> T,
): T {
    return try {
        block()
    } catch (e: Throwable) {
        val remaining = policy.maxAttempts - 1
        onRetry?.invoke(e)
        if (remaining == 0 || !shouldRetry(e)) {
            return onGiveUp(e)
        }
        // 上界取 nextUp，使抖动区间两端都包含在内
        val jitterFactor = 1.0 + Random.nextDouble(-policy.jitter, policy.jitter.nextUp())
        // Example: initialDelay 100 ms and factor 2 give 100 ms, 200 ms, 400 ms, ... before jitter
        // scales it and maxDelay caps it.
        val delayMs = (policy.initialDelay * jitterFactor)
            .coerceAtMost(policy.maxDelay)
            .inWholeMilliseconds
        delay(delayMs)
        // Each retry passes one fewer attempt, so a positive maxAttempts ends after that many
        // calls.
        retry(
            policy = policy.copy(maxAttempts = remaining, initialDelay = policy.initialDelay * policy.factor),
            onRetry = onRetry,
            onGiveUp = onGiveUp,
            shouldRetry = shouldRetry,
            block = block,
        )
    }
}
