/*
 * Holds the screen state for a password-change form and runs its submission. Compose-observable
 * flags for the in-flight request, the last error and three show/hide toggles can only be changed
 * from inside this class. submit checks the three inputs locally, then launches a coroutine on the
 * given scope that calls UserApi.changePassword. On success it shows a toast, clears the stored
 * session and replaces the top route with the profile screen. On failure it records the error and
 * shows it as a toast.
 */
package cyc.feature.settings.changePass

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import cyc.core.foundation.event.EventCenter
import cyc.core.foundation.event.showSuccessToast
import cyc.core.foundation.event.showToast
import cyc.core.resources.Res
import cyc.core.resources.defaultError
import cyc.core.resources.fallbackSuccess
import cyc.core.resources.successSuffix
import cyc.data.api.UserApi
import cyc.data.navigation.Route
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.getString
import unnamed.BackStackController
import unnamed.userStore

class ChangePasswordState(
    private val coroutineScope: CoroutineScope,
    private val navigator: BackStackController,
) {
    /**
     * True while the request coroutine runs; the finally block resets it even if the API call
     * throws.
     */
    var submitting by mutableStateOf(false)
        private set

    var errorMessage by mutableStateOf<String?>(null)
        private set

    var oldPasswordVisible by mutableStateOf(false)
        private set

    var newPasswordVisible by mutableStateOf(false)
        private set

    var confirmPasswordVisible by mutableStateOf(false)
        private set

    /**
     * This checks only for empty strings, so whitespace-only input enables the button, while
     * submit rejects it with isBlank. For example, "  " enables submission but then gets the
     * incomplete-form toast.
     */
    fun canSubmit(oldPassword: String, newPassword: String, confirmPassword: String): Boolean {
        return !submitting &&
            oldPassword.isNotEmpty() &&
            newPassword.isNotEmpty() &&
            confirmPassword.isNotEmpty()
    }

    fun toggleOldPasswordVisible() {
        oldPasswordVisible = !oldPasswordVisible
    }

    fun toggleNewPasswordVisible() {
        newPasswordVisible = !newPasswordVisible
    }

    fun toggleConfirmPasswordVisible() {
        confirmPasswordVisible = !confirmPasswordVisible
    }

    fun submit(oldPassword: String, newPassword: String, confirmPassword: String) {
        if (submitting) return
        // Checks run in this order and the first failure wins, so only one toast appears. For
        // example, new "abc" with confirm "abd" reports the mismatch, not the short length.
        if (oldPassword.isBlank() || newPassword.isBlank() || confirmPassword.isBlank()) {
            showErrorToast("请填写完整信息")
            return
        }
        if (newPassword != confirmPassword) {
            showErrorToast("两次密码输入不一致")
            return
        }
        // For example, "12345" is rejected and "123456" passes.
        if (newPassword.length < 6) {
            showErrorToast("密码长度不能小于6位")
            return
        }
        if (oldPassword == newPassword) {
            showErrorToast("新密码不能与原密码相同")
            return
        }
        coroutineScope.launch {
            submitting = true
            errorMessage = null
            try {
                val result = UserApi.changePassword(oldPassword, newPassword)
                val fallback = getString(Res.string.fallbackSuccess)
                val successSuffix = getString(Res.string.successSuffix)
                val defaultError = getString(Res.string.defaultError)
                if (result.isSuccess) {
                    // A null or blank result value falls back to the fallback string, and the
                    // suffix is always added. For example, "Done" becomes "Done" plus the suffix.
                    val msg = result.getOrNull().orEmpty().ifBlank { fallback } + successSuffix
                    errorMessage = null
                    EventCenter.showSuccessToast(msg)
                    // The stored session is cleared before returning to the profile screen.
                    userStore().clearSession()
                    navigator.replaceTop(Route.Home.Profile)
                } else {
                    // A missing or blank exception message falls back to the default error string.
                    val message = result.exceptionOrNull()?.message.takeIf { !it.isNullOrBlank() } ?: defaultError
                    showErrorToast(message)
                }
            } finally {
                submitting = false
            }
        }
    }

    /**
     * Both local validation failures and API failures go through here, so errorMessage and the
     * toast always show the same text.
     */
    private fun showErrorToast(message: String) {
        errorMessage = message
        EventCenter.showToast(message)
    }
}
