/*
 * Launches a coroutine that starts immediately in the caller's thread, because
 * CoroutineStart.UNDISPATCHED runs the block until its first suspension.
 */
package unnamed

import coil3.compose.internal.UtilsKt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

object CoroutineLaunchers {
    // Starts the block undispatched; a scope with its own dispatcher gets it wrapped in a DeferredDispatcher.
    @JvmStatic
    fun launchUndispatched(
        scope: CoroutineScope, block: suspend CoroutineScope.() -> Unit
    ): Job {
        val dispatcher = UtilsKt.e(scope.coroutineContext)
        return if (dispatcher != null && dispatcher != DispatcherProvider.fallbackDispatcher()) {
            // The new scope wraps the caller's context in DelegatingCoroutineContext, and the job
            // runs there rather than directly in the caller's scope.
            CoroutineScope(DelegatingCoroutineContext(scope.coroutineContext)).launch(
                DeferredDispatcher(dispatcher),
                CoroutineStart.UNDISPATCHED,
                block,
            )
        } else {
            // This branch is taken when no dispatcher was found or when it is already the
            // fallback.
            scope.launch(
                DispatcherProvider.fallbackDispatcher(),
                CoroutineStart.UNDISPATCHED,
                block,
            )
        }
    }
}
