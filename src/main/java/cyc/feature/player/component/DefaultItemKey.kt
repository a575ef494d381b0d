/*
 * Key function that returns null for every index.
 */
package cyc.feature.player.component

internal object DefaultItemKey : (Int) -> Any? {
    override fun invoke(index: Int) = null
}
