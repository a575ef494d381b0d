/*
 * Retries a Result-returning action with growing delays until it succeeds or the attempts run out,
 * then returns the last failure.
 */
package cyc.core.network.internal

import kotlinx.coroutines.delay

internal suspend fun <T> executeWithRetry(
    maxRetries: Int,
    action: suspend () -> Result<T>
): Result<T> {
    if (maxRetries <= 0) return action()

    var lastError: Throwable? = null
    // One first try plus maxRetries retries, so maxRetries 2 gives up to three calls, with waits
    // of 1000 ms and then 2000 ms between them.
    repeat(maxRetries + 1) { attempt ->
        val result = action()
        if (result.isSuccess) return result

        lastError = result.exceptionOrNull()
        if (attempt < maxRetries) {
            delay(retryDelay(attempt))
        }
    }
    return Result.failure(lastError ?: Exception("Unknown error after $maxRetries retries"))
}

private const val MAX_BACKOFF_MS = 30_000L

// Exponential backoff starting at one second, capped at MAX_BACKOFF_MS
internal fun retryDelay(attempt: Int): Long {
    // Attempt 5 gives 32000 ms, which the next line cuts to 30000.
    val base = 1000L * (1 shl attempt)
    val capped = base.coerceAtMost(MAX_BACKOFF_MS)
    return capped
}
