package cyc.data.paging

/**
 * Drops items that an earlier page of the same paging source already gave (by key), as happens
 * when rows added on the server shift later pages.
 */
class PagingDeduplicator {
    private val seenKeys = HashSet<Any?>()

    @Synchronized
    fun <T> dedupe(items: List<T>, key: (T) -> Any?): List<T> = items.filter { seenKeys.add(key(it)) }
}
