package unnamed

/** What left and what joined a set between two of its values. */
data class SetChange<T>(val removed: Set<T>, val added: Set<T>)
