/*
 * Function value that ignores its argument and always returns null.
 */
package cyc.feature.download

internal val NullContentType: (Any?) -> Any? = { null }
