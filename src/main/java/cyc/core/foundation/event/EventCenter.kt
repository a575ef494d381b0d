/*
 * Process-wide event bus: emit pushes events into one shared flow, and observers collect it,
 * handling each event in a new coroutine.
 */
package cyc.core.foundation.event

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import cyc.core.foundation.event.Event as CenterEvent

object EventCenter {
    /**
     * There is no replay, so events emitted before anyone collects are lost.
     */
    val events = MutableSharedFlow<CenterEvent>(extraBufferCapacity = Int.MAX_VALUE)

    suspend fun observe(observer: suspend (CenterEvent) -> Unit) {
        coroutineScope {
            // This never returns normally, because a shared flow's collect ends only on
            // cancellation.
            events.collect { launch { observer(it) } }
        }
    }

    // Like observe, but only passes on events of type T.
    suspend inline fun <reified T : CenterEvent> observeEvent(crossinline observer: suspend (T) -> Unit) {
        coroutineScope {
            events.collect { event -> if (event is T) launch { observer(event) } }
        }
    }

    fun emit(event: CenterEvent) {
        events.tryEmit(event)
    }
}
