package cyc.core.foundation.concurrent

import kotlin.time.Duration

/**
 * How [retry] repeats a failing block: at most [maxAttempts] calls, waiting [initialDelay] scaled
 * by [factor] per retry already made and by a random jitter of ±[jitter], never more than [maxDelay].
 */
data class RetryPolicy(
    val maxAttempts: Int,
    val initialDelay: Duration,
    val factor: Double,
    val jitter: Double,
    val maxDelay: Duration,
)
