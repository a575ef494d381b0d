package cyc.feature.player.component

internal class IndexedKeyAt(private val items: List<Any>): (Int) -> Any? {
    override fun invoke(index: Int): Any? = keyAt(index)

    /**
     * Always returns null, but an index outside items still throws.
     */
    private fun keyAt(index: Int): Any? {
        // The item is still read, but no value is derived from it.
        items.get(index)
        return null
    }
}
