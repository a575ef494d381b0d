/*
 * Diffs two sets and passes the removed elements, then the added ones, to transform.
 */
package cyc.core.foundation.ext

internal suspend inline fun <T, R> setChangesByTransform(
  crossinline transform: suspend (a: Set<T>, b: Set<T>) -> R,
  a: Set<T>,
  b: Set<T>,
): R {
  val added = b - a
  val removed = a - b
  // For a={1,2} and b={2,3}, transform receives ({1}, {3}).
  return transform(removed, added)
}
