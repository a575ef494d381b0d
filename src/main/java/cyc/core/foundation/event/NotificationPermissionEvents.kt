package cyc.core.foundation.event

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import unnamed.OpenNotificationSettingsEvent
import unnamed.RequestNotificationPermissionEvent

/** Collects notification permission requests and passes each request's pending result to [handler]. */
suspend fun EventCenter.collectNotificationPermissionEvent(
    handler: suspend (CompletableDeferred<Boolean>) -> Unit
) {
    coroutineScope {
        EventCenter.events.collect { event ->
            if (event is RequestNotificationPermissionEvent) {
                // Every collector of this event receives the same deferred; only the first
                // completion takes effect.
                launch { handler(event.deferred) }
            }
        }
    }
}

/** Collects requests to open the notification permission settings and runs [handler] for each. */
suspend fun EventCenter.collectOpenNotificationPermissionSettingsEvent(
    handler: suspend () -> Unit
) {
    coroutineScope {
        EventCenter.events.collect { event ->
            if (event is OpenNotificationSettingsEvent) {
                // Launched so a slow handler does not delay handling of later events.
                launch { handler() }
            }
        }
    }
}

/**
 * Requests notification permission and suspends until a collector
 * completes the result.
 */
suspend fun EventCenter.requestNotificationPermission(): Boolean {
    val deferred = CompletableDeferred<Boolean>()
    emit(RequestNotificationPermissionEvent(deferred))
    // Suspends until some handler completes or cancels the deferred; if none does, this never
    // returns.
    return deferred.await()
}

/** Emits a request to open the notification permission settings. */
fun EventCenter.openNotificationPermissionSettings() {
    emit(OpenNotificationSettingsEvent)
}
