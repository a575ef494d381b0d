package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import cyc.core.ui.navigation.LocalAppNavigator
import cyc.feature.settings.changePass.ChangePasswordState
import cyc.feature.settings.email.ChangeEmailState
import cyc.feature.settings.retrievePass.RetrievePasswordState

/* The account forms' states, each made once per screen, working in the screen's scope. */

@Composable
internal fun rememberRetrievePasswordState(): RetrievePasswordState {
    val scope = rememberCoroutineScope()
    return remember(scope) { RetrievePasswordState(scope) }
}

@Composable
fun rememberChangePasswordState(): ChangePasswordState {
    val scope = rememberCoroutineScope()
    val navigator = LocalAppNavigator.current
    return remember(scope, navigator) { ChangePasswordState(scope, navigator) }
}

@Composable
fun rememberChangeEmailState(): ChangeEmailState {
    val scope = rememberCoroutineScope()
    val navigator = LocalAppNavigator.current
    return remember(scope, navigator) { ChangeEmailState(scope, navigator) }
}
