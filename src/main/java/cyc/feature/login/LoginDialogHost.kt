/*
 * Hosts a login sheet and a register sheet backed by one store, and opens the login sheet whenever
 * the event center emits a login request. Both sheets share one coroutine scope for their
 * animations, and each switch between sheets runs as sequential suspending steps, so the current
 * sheet hides before the next one expands. A successful login or registration shows a toast and
 * hides the sheets.
 */
package cyc.feature.login

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalSoftwareKeyboardController

import com.composables.core.SheetDetent
import com.composables.core.rememberModalBottomSheetState

import cyc.core.foundation.event.EventCenter
import cyc.core.foundation.event.collectLoginDialogRequest
import cyc.core.foundation.event.showToast
import cyc.core.resources.Res
import cyc.core.resources.login_success
import cyc.data.navigation.Route
import cyc.feature.login.sheet.LoginBottomSheet
import cyc.feature.login.sheet.RegisterBottomSheet

import kotlinx.coroutines.launch

import org.jetbrains.compose.resources.stringResource

import unnamed.BackStackController
import unnamed.rememberStore

@Composable
fun LoginDialogHost(
    navigator: BackStackController,
) {
    // The store is built in the rememberStore factory and attached to the context owner there, and
    // its getters feed the sheets' loading, error and countdown state.
    val store = rememberStore { context ->
        LoginDialogStore().apply { attach(context.owner) }
    }
    val loginSheetState = rememberModalBottomSheetState()
    val registerSheetState = rememberModalBottomSheetState()
    val scope = rememberCoroutineScope()
    val keyboardController = LocalSoftwareKeyboardController.current

    // Resolved here in composable scope because the success callbacks run outside composition,
    // where stringResource cannot be called.
    val loginSuccessText = stringResource(Res.string.login_success)

    // Launched rather than awaited, so onClose and the login success callback return at once.
    fun closeLoginSheet() {
        scope.launch { loginSheetState.animateTo(SheetDetent.Hidden) }
    }

    LoginBottomSheet(
        state = loginSheetState,
        isLoggingIn = store.isLoggingIn(),
        errorMessage = store.getLoginError(),
        onSubmit = { account, password ->
            keyboardController?.hide()
            store.login(account = account, password = password) {
                EventCenter.showToast(
                    message = loginSuccessText,
                )
                closeLoginSheet()
            }
        },
        onClose = ::closeLoginSheet,
        onRegister = {
            scope.launch {
                // animateTo suspends until it finishes, so the register sheet expands only after
                // the login sheet has fully hidden.
                loginSheetState.animateTo(SheetDetent.Hidden)
                registerSheetState.animateTo(SheetDetent.FullyExpanded)
            }
        },
        onForgot = {
            scope.launch {
                loginSheetState.animateTo(SheetDetent.Hidden)
                // The retrieve-password route is pushed only after the sheet has hidden, so the
                // sheet does not cover the new screen.
                navigator.push(Route.Settings.RetrievePassword)
            }
        },
    )

    RegisterBottomSheet(
        state = registerSheetState,
        isRegistering = store.isRegistering(),
        isSendingCode = store.isSendingCode(),
        countdownSeconds = store.getCountdown(),
        error = store.getRegisterError(),
        onNotifyVerifyCode = { store.sendRegisterCode(it) },
        onSubmitRegister = { username, password, email, verificationCode ->
            keyboardController?.hide()
            store.register(
                account = username,
                email = email,
                password = password,
                emailCode = verificationCode,
            ) {
                // Registration reuses the login success text for its toast.
                EventCenter.showToast(
                    message = loginSuccessText,
                )
                scope.launch {
                    // Hides the register sheet and then the login sheet, so neither stays open
                    // after a successful registration.
                    registerSheetState.animateTo(SheetDetent.Hidden)
                    loginSheetState.animateTo(SheetDetent.Hidden)
                }
            }
        },
        onDismiss = {
            scope.launch {
                // Dismissing registration returns to the login sheet rather than ending the flow.
                registerSheetState.animateTo(SheetDetent.Hidden)
                loginSheetState.animateTo(SheetDetent.FullyExpanded)
            }
        },
    )

    // Show the login sheet whenever a login is requested through the event center.
    LaunchedEffect(Unit) {
        // LaunchedEffect is keyed to Unit and never restarts, so requests are collected for as
        // long as the host stays composed.
        EventCenter.collectLoginDialogRequest {
            keyboardController?.hide()
            scope.launch {
                // The register sheet is hidden first, so a request that arrives during
                // registration resets the flow to the login sheet.
                registerSheetState.animateTo(SheetDetent.Hidden)
                loginSheetState.animateTo(SheetDetent.FullyExpanded)
            }
        }
    }
}
