/*
 * Sends a source value to the producer channel, then drops later values until a delay job of
 * timeoutMillis, launched in the producer scope, finishes.
 */
package cyc.core.foundation.ext

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.launch

private suspend inline fun <T> ProducerScope<T>.throttleBody(
  source: Flow<T>,
  timeoutMillis: Long,
) {
  // Holds null until the first send, so the first value is always sent.
  val lastJob = Ref.ObjectRef<Job>()
  source.collect { value ->
    // Values arriving while the timeout job is still active are dropped.
    if (lastJob.element?.isActive != true) {
      send(value)
      // This job does nothing but delay; while it is active, it marks the window in which values
      // are dropped.
      lastJob.element = launch { delay(timeoutMillis) }
    }
  }
}
