/*
 * Shortcuts to emit InteractionAdEvent on EventCenter and to run an action for each one observed.
 */
package cyc.core.foundation.event

import unnamed.InteractionAdEvent

suspend fun EventCenter.collectInteractionAdEvent(action: suspend () -> Unit) {
    observeEvent<InteractionAdEvent> { action() }
}

fun EventCenter.emitInteractionAdEvent() {
    emit(InteractionAdEvent)
}
