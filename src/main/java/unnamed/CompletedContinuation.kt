/*
 * Holds a continuation's final result together with optional cancellation callbacks and a cancel
 * cause. dispatchCancellation sends a cancellation to both callbacks through the owning
 * CancellableContinuationImpl.
 */
package unnamed

import kotlinx.coroutines.CancelHandler
import kotlinx.coroutines.CancellableContinuationImpl
import kotlin.coroutines.CoroutineContext

internal data class CompletedContinuation(
    @JvmField val result: Any?,
    @JvmField val cancelHandler: CancelHandler? = null,
    @JvmField val onCancellation: ((cause: Throwable, result: Any?, context: CoroutineContext) -> Unit)? = null,
    @JvmField val idempotentResume: Any? = null,
    @JvmField val cancelCause: Throwable? = null
) {
    /**
     * True once a cancel cause has been recorded.
     */
    public val hasCancelCause: Boolean get() = cancelCause != null

    /**
     * Invokes [cancelHandler] and [onCancellation] with the provided [cause].
     */
    public fun dispatchCancellation(cancellable: CancellableContinuationImpl<*>, cause: Throwable) {
        // The cancel handler runs first, then onCancellation, which also receives the stored
        // result.
        cancelHandler?.let { cancellable.callCancelHandler(it, cause) }
        onCancellation?.let { cancellable.callOnCancellation(it, cause, result) }
    }
}
