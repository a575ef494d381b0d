/*
 * Forwards every CoroutineContext lookup and fold to a wrapped delegate. minusKey and plus instead
 * rebuild the result through the subclass's combine, so the result stays wrapped. Equality and
 * hash come from the delegate.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

internal abstract class ForwardingCoroutineContext(private val delegate: CoroutineContext) :
    CoroutineContext {
    
    abstract fun combine(
        outer: CoroutineContext,
        mine: CoroutineContext
    ): ForwardingCoroutineContext
    
    override fun equals(other: Any?): Boolean {
        // Compares delegates when both sides are wrappers. Otherwise the delegate is compared
        // directly, so from this side a wrapper equals its plain, unwrapped delegate.
        if (other is ForwardingCoroutineContext) return delegate == other.delegate
        return delegate == other
    }
    
    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R {
        return delegate.fold(initial, operation)
    }
    
    override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? {
        return delegate[key]
    }
    
    override fun hashCode(): Int {
        return delegate.hashCode()
    }
    
    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext {
        // This wrapper is passed as outer and the delegate with the key removed as mine; plus
        // below follows the same order.
        return combine(this, delegate.minusKey(key))
    }
    
    override fun plus(context: CoroutineContext): CoroutineContext {
        return combine(this, delegate.plus(context))
    }
    
    override fun toString(): String {
        return "ForwardingCoroutineContext(delegate=$delegate)"
    }
}
