package unnamed

// Mutable entry view over parallel key and value arrays at one index.
class ArrayMapEntry(val keys: Array<Any?>, val values: Array<Any?>, val index: Int) : MutableMap.MutableEntry<Any?, Any?> {
    /**
     * Reads the array on each access, so later writes to keys show through this entry.
     */
    override val key: Any?
        get() = keys[index]
    override val value: Any?
        get() = values[index]

    /**
     * Writes through to the shared values array and returns the value it replaced.
     */
    override fun setValue(newValue: Any?): Any? {
        val old = values[index]
        values[index] = newValue
        return old
    }
}
