package cyc.feature.player.component.anime

/**
 * Key function that returns null for every item, whatever it receives.
 */
object NullItemKey : (Any?) -> Nothing? {
    override fun invoke(p1: Any?): Nothing? {
        return null
    }
}
