package cyc.feature.download

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation3.runtime.EntryProviderScope
import androidx.navigation3.runtime.NavKey
import cyc.core.foundation.event.EventCenter
import cyc.core.foundation.event.collectDownloadHistoryRequest
import cyc.core.ui.navigation.AppNavigator
import cyc.data.domain.VideoId
import cyc.data.navigation.Route

/** The download routes, shown by the lambdas of Navigation.kt (ComposableSingletons$NavigationKt). */
fun EntryProviderScope<NavKey>.downloadNavScreens() {
    entry<Route.Download>(content = asComposable(`ComposableSingletons$NavigationKt`.downloadRouteLambda))
    entry<Route.DownloadDetail>(content = asComposable(`ComposableSingletons$NavigationKt`.downloadDetailRouteLambda))
}

/**
 * A lambda of a ComposableSingletons class as the composable function type it compiles to. (A plain
 * `as` would check the arity the type has before the Compose compiler adds the composer's two.)
 */
@Suppress("UNCHECKED_CAST")
internal fun <T> asComposable(lambda: Any): T = lambda as T

/** Opens the downloads whenever some screen asks for them (EventCenter.showDownloadHistory). */
@Composable
fun DownloadHistoryRequests(navigator: AppNavigator) {
    LaunchedEffect(navigator) {
        EventCenter.collectDownloadHistoryRequest { navigator.push(Route.Download) }
    }
}

/** The route's video id as the Java of Navigation.kt passes it on (a VideoId object). */
@JvmName("videoIdOf")
fun videoIdOf(route: Route.DownloadDetail): VideoId? = route.videoId
