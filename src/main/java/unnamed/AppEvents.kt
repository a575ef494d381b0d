package unnamed

import cyc.core.foundation.event.Event
import kotlinx.coroutines.CompletableDeferred

/** Asks the host to show an interaction ad. */
data object InteractionAdEvent : Event

/** Asks the host to open the system's notification settings. */
data object OpenNotificationSettingsEvent : Event

/** Asks the host for the notification permission; the handler completes [deferred] with the answer. */
class RequestNotificationPermissionEvent(val deferred: CompletableDeferred<Boolean>) : Event
