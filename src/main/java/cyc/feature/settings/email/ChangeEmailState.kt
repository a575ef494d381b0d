/*
 * Drives an email-binding screen. sendCode requests a verification code and, once it succeeds,
 * starts a per-second countdown that blocks resending. bindEmail submits the email and code, and
 * pops the back stack on success. Both launch work on the shared scope and expose Compose state
 * (sending, binding, message, countdown) for the UI to observe. Validation and server errors go
 * through setMessageAndToast. Error text falls back to a generic resource when the exception
 * message is missing or blank.
 */
package cyc.feature.settings.email

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import cyc.core.foundation.event.EventCenter
import cyc.core.foundation.event.showSuccessToast
import cyc.core.foundation.event.showToast
import cyc.core.resources.Res
import cyc.core.resources.code_required
import cyc.core.resources.code_resend_wait
import cyc.core.resources.code_sent
import cyc.core.resources.email_bind_success
import cyc.core.resources.email_invalid
import cyc.core.resources.operation_failed
import cyc.data.api.UserApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.getString
import unnamed.BackStackController
import unnamed.isValidEmail

class ChangeEmailState(
    private val scope: CoroutineScope,
    private val repository: BackStackController
) {
    var sending by mutableStateOf(false)
        private set
    var binding by mutableStateOf(false)
        private set
    var message by mutableStateOf<String?>(null)
        private set
    var countdown by mutableIntStateOf(0)
        private set
    private var countdownJob: Job? = null

    /**
     * True only when no send request is in flight, the countdown has reached zero, and the email
     * passes isValidEmail.
     */
    fun canSendCode(email: String): Boolean =
        !sending && countdown <= 0 && email.isValidEmail()

    fun bindEmail(email: String, code: String) {
        if (binding) return
        if (!email.isValidEmail()) {
            showWarning(Res.string.email_invalid)
            return
        }
        // Validation above runs on the raw input, while the request below uses these trimmed
        // values.
        val normalizedEmail = email.trim()
        val normalizedCode = code.trim()
        if (normalizedCode.isEmpty()) {
            showWarning(Res.string.code_required)
            return
        }
        scope.launch {
            binding = true
            message = null
            try {
                val result = UserApi.bindEmail(normalizedEmail, normalizedCode)
                if (result.isSuccess) {
                    val msg = result.getOrThrow()
                    val fallback = getString(Res.string.email_bind_success)
                    // A blank server message is replaced by the localized success text.
                    EventCenter.showSuccessToast(if (msg.isBlank()) fallback else msg)
                    // Leaves the screen only after a successful bind, so on failure the user stays
                    // here with message set.
                    repository.pop()
                } else {
                    val ex = result.exceptionOrNull()
                    val fallback = getString(Res.string.operation_failed)
                    setMessageAndToast(
                        ex?.message?.takeIf { it.isNotBlank() } ?: fallback
                    )
                }
            } finally {
                // Sitting in finally, this clears binding even when the call throws or the
                // coroutine is cancelled.
                binding = false
            }
        }
    }

    /**
     * Only stops the ticker; countdown keeps whatever value it had reached.
     */
    fun cancelCountdown() {
        countdownJob?.cancel()
        countdownJob = null
    }

    fun sendCode(email: String, countdownDuration: Int = 60) {
        if (sending) return
        if (countdown > 0) {
            // The remaining seconds fill the message's placeholder, so with 42 seconds left the
            // wait text shows 42.
            showWarning(Res.string.code_resend_wait, countdown)
            return
        }
        if (!email.isValidEmail()) {
            showWarning(Res.string.email_invalid)
            return
        }
        scope.launch {
            sending = true
            message = null
            try {
                val normalized = email.trim()
                val result = UserApi.requestCode(normalized, "bind")
                if (result.isSuccess) {
                    EventCenter.showSuccessToast(getString(Res.string.code_sent))
                    // The countdown starts only after the server accepts the request, so a failed
                    // send can be retried at once.
                    startCountdown(countdownDuration)
                } else {
                    val ex = result.exceptionOrNull()
                    val fallback = getString(Res.string.operation_failed)
                    setMessageAndToast(
                        ex?.message?.takeIf { it.isNotBlank() } ?: fallback
                    )
                }
            } finally {
                sending = false
            }
        }
    }

    private fun startCountdown(seconds: Int) {
        // Cancelling the previous ticker keeps a single job decrementing countdown, since two jobs
        // would make it drop twice per second.
        countdownJob?.cancel()
        countdown = seconds
        countdownJob = scope.launch {
            // With seconds = 60, the loop ticks 60 times about a second apart and ends at 0.
            while (countdown > 0) {
                delay(1000)
                countdown -= 1
            }
        }
    }
    private fun setMessageAndToast(msg: String) {
        message = msg
        EventCenter.showToast(msg)
    }

    /**
     * getString suspends, so the text is resolved inside a coroutine, and arguments fill the
     * resource's placeholders.
     */
    private fun showWarning(resource: StringResource, vararg arguments: Any) {
        scope.launch {
            setMessageAndToast(getString(resource, *arguments))
        }
    }
}
