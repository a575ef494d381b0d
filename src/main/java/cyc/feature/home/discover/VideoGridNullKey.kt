/*
 * Shared function that ignores its item and always returns null.
 */
package cyc.feature.home.discover

object VideoGridNullKey : kotlin.jvm.functions.Function1<Any?, Nothing?> {
    override fun invoke(item: Any?): Nothing? = null
}
