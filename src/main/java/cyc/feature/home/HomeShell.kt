/*
 * Wraps each home tab's screen in a shared shell with the bottom bar drawn over it, and registers
 * those screens as navigation entries. Each home entry builds its own shell with its tab marked as
 * selected. So the highlighted tab comes from which entry is showing, not from shared state.
 */
package cyc.feature.home

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.navigation3.runtime.EntryProviderScope
import androidx.navigation3.runtime.NavKey
import cyc.core.ui.navigation.LocalAppNavigator
import cyc.data.domain.UserInfo
import cyc.data.navigation.Route
import cyc.feature.home.discover.DiscoverScreen
import cyc.feature.home.main.MainScreen
import cyc.feature.home.profile.ProfileScreen
import cyc.feature.home.seasonal.SeasonalAnimeScreen
import cyc.feature.home.topic.TopicScreen
import cyc.feature.home.weekly.WeeklyScreen
import dev.chrisbanes.haze.hazeSource
import unnamed.BottomTabBar
import unnamed.LocalHazeState

/** The home shell: the open tab's screen, with the bottom tab bar over it. */
@Composable
fun HomeShell(selected: BottomTabItem, info: UserInfo?, content: @Composable () -> Unit) {
    val navigator = LocalAppNavigator.current
    Box(Modifier.fillMaxSize()) {
        // Marks the tab content as the haze source of LocalHazeState; BottomTabBar, drawn after it
        // in the Box, sits on top of it.
        Box(Modifier.fillMaxSize().hazeSource(LocalHazeState.current)) { content() }
        // Selecting a tab calls moveToTop with that tab's route from BottomTabItem.
        BottomTabBar(
            tabs = BottomTabItem.entries,
            selectedTab = { selected },
            onTabSelected = { navigator.moveToTop(it.route) },
            modifier = Modifier.align(Alignment.BottomCenter),
            info = info,
        )
    }
}

/**
 * The home tabs (Rank has no screen: its tab shows an empty area), the topics and the seasonal
 * list, as entries of the app's navigation.
 */
fun EntryProviderScope<NavKey>.homeEntries(userInfo: () -> UserInfo?) {
    // userInfo is read on each composition of the entry, so the shell always shows the current
    // value; Profile also passes it to its screen.
    entry<Route.Home.Main> { HomeShell(BottomTabItem.Main, userInfo()) { MainScreen() } }
    // Discover passes on the category id carried by its route key.
    entry<Route.Home.Discover> { HomeShell(BottomTabItem.Discover, userInfo()) { DiscoverScreen(it.categoryTypeId) } }
    entry<Route.Home.Rank> { HomeShell(BottomTabItem.Rank, userInfo()) {} }
    entry<Route.Home.Weekly> { HomeShell(BottomTabItem.Weekly, userInfo()) { WeeklyScreen() } }
    entry<Route.Home.Profile> { HomeShell(BottomTabItem.Profile, userInfo()) { ProfileScreen(userInfo()) } }
    entry<Route.Topics> { TopicScreen(it.initialTopicId) }
    entry<Route.SeasonalAnime> { SeasonalAnimeScreen(it.categoryId, it.categoryName) }
}
