package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import cyc.core.ui.navigation.LocalAppNavigator

/** The navigator that AppNavigationDisplay provides, under the names its screens read it by. */
val LocalBackStackController get() = LocalAppNavigator

val LocalPaymentNavigator get() = LocalAppNavigator

object PaymentNavigatorLocal {
    val LocalBackStack get() = LocalAppNavigator

    val current: BackStackController
        @Composable @ReadOnlyComposable
        get() = LocalAppNavigator.current
}
