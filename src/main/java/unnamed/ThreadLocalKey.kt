/*
 * A coroutine context key tied to a ThreadLocal. Two keys are equal, and hash alike, exactly when
 * their ThreadLocal objects are equal, so lookups treat such keys as the same key.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

internal class ThreadLocalKey(
    private val threadLocal: ThreadLocal<*>) : CoroutineContext.Key<CoroutineContext.Element> {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ThreadLocalKey) return false

        if (threadLocal != other.threadLocal) return false

        return true
    }

    override fun hashCode(): Int {
        return threadLocal.hashCode()
    }

    override fun toString(): String {
        return "ThreadLocalKey(threadLocal=$threadLocal)"
    }
}
