package cyc.feature.download

/**
 * File-private function value returning null for any argument.
 */
private val NullContentTypeAlt: (Any?) -> Any? = { null }
