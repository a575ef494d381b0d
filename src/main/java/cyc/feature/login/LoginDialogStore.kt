/*
 * Holds the Compose-observable state of a login and registration dialog and runs each request in a
 * coroutine launched from scope(). Login and register both go through authenticate, which calls
 * UserApi.login and then persistSession, so onSuccess runs only after the new session is visible
 * in the user data store. Registration is a two-step flow: sendRegisterCode mails a code and
 * starts a 60-second countdown that blocks resending, then register creates the account and logs
 * in with the same credentials. Busy flags make repeated calls while a request is running return
 * without doing anything.
 */
package cyc.feature.login

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import cyc.core.foundation.event.EventCenter
import cyc.core.foundation.event.showSuccessToast
import cyc.core.resources.Res
import cyc.core.resources.error_email_code_empty
import cyc.core.resources.error_email_format
import cyc.core.resources.login_fail
import cyc.core.resources.verify_send
import cyc.core.resources.verify_send_failed
import cyc.data.api.UserApi
import cyc.data.database.entity.UserEntityMapper
import cyc.data.getDatabase
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.getString
import unnamed.BaseStore
import unnamed.LoginPayload
import unnamed.StateCellsKt.createBooleanIntState
import unnamed.getBooleanValue
import unnamed.getUserDataStore
import unnamed.isValidEmail
import unnamed.setBooleanValue

class LoginDialogStore : BaseStore() {
    private val isLoggingIn = createBooleanIntState(false)
    private val loginError: MutableState<String?> = mutableStateOf<String?>(null)
    private fun setLoginError(v: String?) {
        loginError.value = v
    }

    private fun setLoggingIn(v: Boolean) {
        isLoggingIn.setBooleanValue(v)
    }

    private val countdown = mutableIntStateOf(0)

    private fun setCountdown(v: Int) {
        countdown.intValue = v
    }

    private val isSendingCode = createBooleanIntState(false)

    private fun setSendingCode(v: Boolean) {
        isSendingCode.setBooleanValue(v)
    }

    private val registerError: MutableState<String?> = mutableStateOf<String?>(null)

    private fun setRegisterError(v: String?) {
        registerError.value = v
    }

    private val isRegistering = createBooleanIntState(false)

    private fun setRegistering(v: Boolean) {
        isRegistering.setBooleanValue(v)
    }

    fun getLoginError(): String? = loginError.value
    fun isLoggingIn() = isLoggingIn.getBooleanValue()
    fun getCountdown() = countdown.intValue
    fun getRegisterError() = registerError.value
    fun isRegistering() = isRegistering.getBooleanValue()
    fun isSendingCode() = isSendingCode.getBooleanValue()

    /**
     * Counts down from 60 to 0 in one-second steps. For example, five seconds after a send
     * getCountdown returns 55, and sendRegisterCode ignores every call until it reaches 0.
     */
    private fun startRegisterCodeCountdown() {
        setCountdown(60)
        scope().launch {
            while (getCountdown() > 0) {
                delay(1000)
                setCountdown(getCountdown() - 1)
            }
        }
    }

    private suspend fun authenticate(
        username: String,
        password: String
    ): Result<Unit> {
        // The username is trimmed here and the password is sent as typed. A failed API call
        // returns its Result unchanged, so persistSession is skipped.
        val payload = UserApi.login(username.trim(), password)
            .getOrElse { return Result.failure(it) }
        return try {
            persistSession(payload)
            Result.success(Unit)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }

    private suspend fun persistSession(payload: LoginPayload) {
        val token = payload.token
        val userInfo = payload.user
        // The database row is written before the token is saved, and both finish before the wait
        // on authSession begins.
        getDatabase().userDao.upsert(UserEntityMapper.map(userInfo, token))
        getUserDataStore().saveToken(userInfo.userId, token)
        // Wait until the stored session reflects the freshly logged-in user
        getUserDataStore().authSession.first {
            // A null userId or token is replaced before comparing, so an incomplete session fails
            // the match and the wait continues.
            !it.isLoggedOut &&
                    (it.userId ?: -1) == userInfo.userId &&
                    (it.token ?: "") == token
        }
    }

    fun register(
        account: String,
        password: String,
        email: String,
        emailCode: String,
        onSuccess: () -> Unit
    ) = scope().launch {
        // The guard and the validation checks run before the busy flag is set, so a rejected email
        // or empty code leaves isRegistering false.
        if (isRegistering()) return@launch
        if (!email.isValidEmail()) {
            setRegisterError(getString(Res.string.error_email_format))
            return@launch
        }
        if (emailCode.isBlank()) {
            setRegisterError(getString(Res.string.error_email_code_empty))
            return@launch
        }
        setRegistering(true)
        setRegisterError(null)
        // Both fallback messages are resolved before the network calls. They are used only when a
        // failure carries no message: login_fail when login fails after account creation, and
        // verify_send_failed when registration itself fails.
        val loginFallbackError = getString(Res.string.login_fail)
        val fallbackError = getString(Res.string.verify_send_failed)
        UserApi.register(account.trim(), password, email.trim(), emailCode.trim())
            .onSuccess {
                // Logs in with the same trimmed account and password, so a successful registration
                // also stores the session before onSuccess runs.
                authenticate(account.trim(), password)
                    .onSuccess {
                        setRegistering(false)
                        setRegisterError(null)
                        onSuccess()
                    }.onFailure {
                        setRegistering(false)
                        setRegisterError(it.message ?: loginFallbackError)
                    }
            }.onFailure {
                setRegistering(false)
                setRegisterError(it.message ?: fallbackError)
            }
    }

    fun sendRegisterCode(email: String) = scope().launch {
        // Returns without effect while a send is in flight or the countdown is still running.
        if (isSendingCode() || getCountdown() > 0) return@launch
        if (!email.isValidEmail()) {
            setRegisterError(getString(Res.string.error_email_format))
            return@launch
        }
        setSendingCode(true)
        setRegisterError(null)
        UserApi.sendRegisterCode(email.trim(), "register").onSuccess {
            EventCenter.showSuccessToast(
                getString(Res.string.verify_send)
            )
            startRegisterCodeCountdown()
        }.onFailure {
            setRegisterError(it.message ?: getString(Res.string.verify_send_failed))
        }
        // Runs after both success and failure, so the busy flag always clears. After a successful
        // send, the countdown keeps resends blocked.
        setSendingCode(false)
    }

    fun login(
        account: String,
        password: String,
        onSuccess: () -> Unit,
    ) = scope().launch {
        // A second tap during a login is ignored rather than queued.
        if (isLoggingIn()) return@launch
        setLoggingIn(true)
        setLoginError(null)
        val fallbackError = getString(Res.string.login_fail)
        authenticate(account, password)
            .onSuccess {
                setLoggingIn(false)
                setLoginError(null)
                onSuccess()
            }.onFailure {
                setLoggingIn(false)
                setLoginError(it.message ?: fallbackError)
            }
    }
}
