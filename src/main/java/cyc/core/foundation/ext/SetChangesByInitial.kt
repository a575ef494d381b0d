/*
 * Emits one empty set into the collector, then returns.
 */
package cyc.core.foundation.ext

import kotlinx.coroutines.flow.FlowCollector

private suspend inline fun <T> FlowCollector<Set<T>>.setChangesByInitial() {
  val a = emptySet<T>()
  emit(a)
}
