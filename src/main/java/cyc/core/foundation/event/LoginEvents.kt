package cyc.core.foundation.event

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/** Collects login-dialog requests and runs [onShow] for each one in its own coroutine. */
suspend fun EventCenter.collectLoginDialogRequest(
    onShow: suspend () -> Unit
) {
    coroutineScope {
        EventCenter.events.collect { event ->
            if (event is LoginEvent.ShowLoginDialog) {
                // Launched so a slow onShow never holds up later events; cancelling the collector
                // also cancels running launches.
                launch { onShow() }
            }
        }
    }
}

/** Emits an event asking for the login dialog to be shown. */
fun EventCenter.showLoginDialog() {
    emit(LoginEvent.ShowLoginDialog)
}
