package top.calmetra.cycapp

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.navigation3.runtime.NavEntry
import androidx.navigation3.runtime.entryProvider
import androidx.navigation3.scene.SinglePaneSceneStrategy
import cyc.core.ui.CycTheme
import cyc.core.ui.navigation.AppNavigationDisplay
import cyc.core.ui.navigation.rememberAppNavigator
import cyc.data.navigation.Route

/** The launcher: shows the app's routes, starting at the home feed. */
class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            CycTheme {
                AppNavigationDisplay(
                    navigator = rememberAppNavigator(Route.Home.Main),
                    sceneStrategy = SinglePaneSceneStrategy(),
                    // A route with no screen in the app shows an empty page.
                    entryProvider = entryProvider(fallback = { key -> NavEntry(key) {} }) {
                    },
                )
            }
        }
    }
}
