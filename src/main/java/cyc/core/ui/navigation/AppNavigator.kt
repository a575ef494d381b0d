package cyc.core.ui.navigation

import androidx.compose.runtime.staticCompositionLocalOf
import unnamed.BackStackController

/** The app's navigator: the back stack of Route keys that AppNavigationDisplay shows. */
typealias AppNavigator = BackStackController

val LocalAppNavigator = staticCompositionLocalOf<AppNavigator> {
    error("No AppNavigator: AppNavigationDisplay provides it")
}
