/*
 * Holds the Compose-observable state for a password-recovery screen: sending a verification code
 * to an email, running a resend countdown, and submitting the password reset. Each action first
 * checks its trimmed inputs and reports the first failed check through showMessage, which stores
 * the text in message and raises an error toast through EventCenter. Network calls run in
 * coroutines launched on the supplied scope. isSending or isResetting is raised for the length of
 * the call and cleared in a finally block. A successful send starts the countdown, which blocks
 * further sends until it reaches zero, and cancelCountdown stops the ticking job.
 */
package cyc.feature.settings.retrievePass

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import cyc.core.foundation.event.EventCenter
import cyc.core.foundation.event.showErrorToast
import cyc.core.foundation.event.showSuccessToast
import cyc.data.api.UserApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.RetrievePasswordStateHolder

internal class RetrievePasswordState(private val scope: CoroutineScope) {
    /**
     * Holds the single ticking job. Restarting the countdown cancels the previous job, so two
     * loops never decrement at the same time.
     */
    private var countdownJob: Job? = null
    var isSending by mutableStateOf(false)
        private set
    var isResetting by mutableStateOf(false)
        private set
    var message by mutableStateOf<String?>(null)
        private set
    var countdown by mutableIntStateOf(0)
        private set

    /**
     * Returns false while a send is in flight or while any countdown second remains, so the send
     * action stays disabled during the resend wait.
     */
    fun canSendCode(email: String): Boolean =
        !isSending && countdown <= 0 && RetrievePasswordStateHolder.isValidEmail(email)

    /**
     * Requires at least 6 characters, the same minimum that resetPassword enforces.
     */
    fun canResetPassword(email: String, code: String, password: String): Boolean =
        RetrievePasswordStateHolder.isValidEmail(email) &&
                code.isNotBlank() &&
                password.length >= 6 &&
                !isResetting

    private fun startCountdown(seconds: Int) {
        countdownJob?.cancel()
        countdown = seconds
        // Ticks the countdown down once per second until it reaches zero
        countdownJob = scope.launch {
            // With seconds = 60 the loop runs 60 times and ends at 0 after about a minute. A value
            // of 0 or less skips the loop entirely.
            while (countdown > 0) {
                delay(1000)
                countdown--
            }
        }
    }


    fun cancelCountdown() {
        // Only stops the ticking. countdown keeps its current value, so a nonzero remainder still
        // blocks sendCode.
        countdownJob?.cancel()
        countdownJob = null
    }

    fun sendCode(email: String, countdownDuration: Int = 60) {
        // These checks run synchronously before the launch, so an empty or malformed email never
        // reaches UserApi.
        if (isSending) return
        if (countdown > 0) {
            showMessage("$countdown 秒后可重发")
            return
        }
        val normalizedEmail = email.trim()
        if (normalizedEmail.isEmpty()) {
            showMessage("请输入邮箱")
            return
        }
        if (!RetrievePasswordStateHolder.isValidEmail(normalizedEmail)) {
            showMessage("邮箱格式不正确")
            return
        }

        scope.launch {
            isSending = true
            message = null
            try {
                val result = UserApi.sendCode(normalizedEmail, "find_pass")
                result.onSuccess {
                    EventCenter.showSuccessToast("发送成功")
                    // The countdown starts only on success. A failed send leaves countdown at 0,
                    // so the user can retry at once.
                    startCountdown(countdownDuration)
                }
                result.onFailure { error ->
                    val errorMsg = error.message?.takeIf { it.isNotBlank() } ?: "发送失败，请稍后再试"
                    showMessage(errorMsg)
                }
            } finally {
                // The finally block clears the flag even if the call throws or the coroutine is
                // cancelled.
                isSending = false
            }
        }
    }

    fun resetPassword(email: String, code: String, password: String) {
        if (isResetting) return
        val normalizedEmail = email.trim()
        val normalizedCode = code.trim()
        // The password is trimmed as well, so surrounding spaces are not sent and do not count
        // toward the six-character minimum.
        val normalizedPassword = password.trim()
        if (normalizedEmail.isEmpty()) {
            showMessage("请输入邮箱")
            return
        }
        if (!RetrievePasswordStateHolder.isValidEmail(normalizedEmail)) {
            showMessage("邮箱格式不正确")
            return
        }
        if (normalizedCode.isEmpty()) {
            showMessage("请输入验证码")
            return
        }
        if (normalizedPassword.isEmpty()) {
            showMessage("请输入新密码")
            return
        }
        if (normalizedPassword.length < 6) {
            showMessage("密码长度不能小于6位")
            return
        }
        scope.launch {
            isResetting = true
            message = null
            try {
                val result = UserApi.resetPassword(normalizedEmail, normalizedCode, normalizedPassword)
                result.onSuccess { msg ->
                    message = null
                    // A blank server message is replaced with a default success text.
                    EventCenter.showSuccessToast(msg.ifBlank { "密码重置成功" })
                }
                result.onFailure { error ->
                    val errorMsg = error.message?.takeIf { it.isNotBlank() } ?: "找回失败，请稍后再试"
                    showMessage(errorMsg)
                }
            } finally {
                isResetting = false
            }
        }
    }

    private fun showMessage(text: String) {
        message = text
        // message stays set until the next action clears it at launch, while the toast is shown
        // only once.
        EventCenter.showErrorToast(text)
    }
}
