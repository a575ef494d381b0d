package top.calmetra.cycapp

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.lifecycle.lifecycleScope
import androidx.navigation3.runtime.NavEntry
import androidx.navigation3.runtime.entryProvider
import androidx.navigation3.scene.SinglePaneSceneStrategy
import cyc.core.foundation.event.EventCenter
import cyc.core.foundation.event.collectInteractionAdEvent
import cyc.core.foundation.event.collectRewardAdEvent
import cyc.core.ui.CycTheme
import cyc.core.ui.navigation.AppNavigationDisplay
import cyc.core.ui.navigation.AppNavigator
import cyc.core.ui.navigation.rememberAppNavigator
import cyc.data.navigation.Route
import cyc.feature.player.playerEntries
import kotlinx.coroutines.launch
import top.calmetra.cycapp.ad.AdHelper

/** The launcher: shows the app's routes, starting at the home feed. */
class MainActivity : ComponentActivity() {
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
        setContent {
            CycTheme {
                AppNavigationDisplay(
                    navigator = rememberAppNavigator(Route.Home.Main).also { navigator = it },
                    sceneStrategy = SinglePaneSceneStrategy(),
                    // A route with no screen in the app shows an empty page.
                    entryProvider = entryProvider(fallback = { key -> NavEntry(key) {} }) {
                        playerEntries()
                    },
                )
            }
        }
    }
}
