package unnamed

import java.util.concurrent.ConcurrentHashMap

/** A process-wide map kept in memory, safe to use from any thread. */
class MemoryCache<K : Any, V : Any> {
    private val map = ConcurrentHashMap<K, V>()

    fun get(key: K): V? = map[key]

    fun put(key: K, value: V) {
        map[key] = value
    }

    fun remove(key: K) {
        map.remove(key)
    }
}
