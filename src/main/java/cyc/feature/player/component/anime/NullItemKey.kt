/*
 * A key function that returns null for every item, so lazy layouts fall back to their default
 * keys.
 */
package cyc.feature.player.component.anime

object NullItemKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
