package top.calmetra.cycapp

import android.os.Bundle
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.lifecycle.lifecycleScope
import androidx.navigation3.runtime.NavEntry
import androidx.navigation3.runtime.NavKey
import androidx.navigation3.runtime.entryProvider
import androidx.navigation3.scene.SinglePaneSceneStrategy
import cyc.core.foundation.event.EventCenter
import cyc.core.foundation.event.collectInteractionAdEvent
import cyc.core.foundation.event.collectRewardAdEvent
import cyc.core.foundation.event.collectToastEvent
import cyc.core.foundation.event.defaultDuration
import cyc.core.ui.CycTheme
import cyc.core.ui.navigation.AppNavigationDisplay
import cyc.core.ui.navigation.AppNavigator
import cyc.core.ui.navigation.rememberAppNavigator
import cyc.data.navigation.Route
import cyc.feature.collect.collectNavScreen
import cyc.feature.history.historyNavScreen
import cyc.feature.home.AppDialogs
import cyc.feature.home.homeEntries
import cyc.feature.home.sponsor.sponsorEntries
import cyc.feature.login.LoginDialogHost
import cyc.feature.search.SearchScreen
import cyc.feature.settings.settingsEntries
import cyc.feature.download.DownloadHistoryRequests
import cyc.feature.download.downloadNavScreens
import cyc.feature.player.playerEntries
import cyc.legacy.data.datastore.AppThemeMode
import kotlinx.coroutines.launch
import top.calmetra.cycapp.ad.AdHelper
import unnamed.DataStoreHolder

/** The launcher: shows the app's routes, starting at the home feed. */
@Suppress("UNCHECKED_CAST")
class MainActivity : ComponentActivity() {
    private val appViewModel: AppViewModel by viewModels()
    /** The back stack the content shows, once it is set. */
    lateinit var navigator: AppNavigator
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reward and interaction ad requests from anywhere in the app go to the ad SDK.
        lifecycleScope.launch {
            EventCenter.collectRewardAdEvent { _, dismiss, reward -> AdHelper.showRewardAd(this@MainActivity, dismiss, reward) }
        }
        lifecycleScope.launch {
            EventCenter.collectInteractionAdEvent { AdHelper.showInteractionAd(this@MainActivity) }
        }
        // The app's messages, long when they stay longer than the default.
        lifecycleScope.launch {
            EventCenter.collectToastEvent {
                Toast.makeText(this@MainActivity, message, if (duration > defaultDuration) Toast.LENGTH_LONG else Toast.LENGTH_SHORT).show()
            }
        }
        NotificationPermissionRequests(this)
        setContent {
            // The stored theme mode (app_preferences): light, dark, or the system's.
            val themeMode by DataStoreHolder.appDataStore.themeModeState.collectAsState()
            CycTheme(darkTheme = if (themeMode == AppThemeMode.System) isSystemInDarkTheme() else themeMode == AppThemeMode.Dark) {
                val navigator = rememberAppNavigator(Route.Home.Main)
                this@MainActivity.navigator = navigator
                DownloadHistoryRequests(navigator)
                AppNavigationDisplay(
                    navigator = navigator,
                    sceneStrategy = SinglePaneSceneStrategy(),
                    // A route with no screen in the app shows an empty page.
                    // The screens' entries are written for NavKey (historyNavScreen); every key on the stack is one.
                    entryProvider = entryProvider<NavKey>(fallback = { key -> NavEntry(key) {} }) {
                        entry<Route.Search> { SearchScreen() }
                        historyNavScreen()
                        collectNavScreen()
                        homeEntries { appViewModel.userInfo }
                        settingsEntries()
                        sponsorEntries()
                        downloadNavScreens()
                        playerEntries()
                    } as (Any) -> NavEntry<Any>,
                )
                AppDialogs(appViewModel, navigator)
                // The login and register sheets, over every screen, opened by the login event.
                LoginDialogHost(navigator)
            }
        }
    }
}
