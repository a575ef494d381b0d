package cyc.core.foundation.ext

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private suspend inline fun <reified T, R> FlowCollector<R>.pairwiseByBody(
  crossinline getInitialValue: suspend () -> T?,
  source: Flow<T>,
  crossinline transform: suspend (a: T, b: T) -> R,
) {
  // Each emitted pair is (previous, current); if the initial value is null, the first source value
  // only becomes the previous one.
  var a: T? = getInitialValue()
  source.collect { b ->
    lastIfIs<T, Unit>(a, b) { a, b ->
      emit(transform(a, b))
    }
    a = b
  }
}

// Runs block only when the previous value is present as a T.
private inline fun <reified T, R> lastIfIs(a: T?, b: T, block: (T, T) -> R): R? {
  return if (a is T) block(a, b) else null
}
