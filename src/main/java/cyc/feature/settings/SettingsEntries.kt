package cyc.feature.settings

import androidx.navigation3.runtime.EntryProviderScope
import androidx.navigation3.runtime.NavKey
import cyc.data.navigation.Route
import cyc.feature.settings.changePass.ChangePassword
import unnamed.ChangeEmail
import unnamed.RetrievePasswordScreen

/** The account screens (retrieve and change password, change e-mail) as entries of the app's navigation. */
fun EntryProviderScope<NavKey>.settingsEntries() {
    entry<Route.Settings.RetrievePassword> { RetrievePasswordScreen() }
    entry<Route.Settings.ChangePassword> { ChangePassword() }
    entry<Route.Settings.ChangeEmail> { ChangeEmail() }
}
