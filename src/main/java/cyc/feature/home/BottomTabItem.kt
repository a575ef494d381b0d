/*
 * Lists the bottom bar's tabs, each pairing the route it opens with an icon and a label string.
 * HomeShell shows them in declaration order and moves to the tab's route when one is selected.
 */
package cyc.feature.home

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Star
import androidx.compose.ui.graphics.vector.ImageVector
import cyc.core.resources.Res
import cyc.core.resources.tab_discover
import cyc.core.resources.tab_main
import cyc.core.resources.tab_profile
import cyc.core.resources.tab_rank
import cyc.core.resources.tab_weekly
import cyc.core.ui.Iconography
import cyc.data.navigation.Route
import org.jetbrains.compose.resources.StringResource
import unnamed.PlanetIcons
import unnamed.ProfileIcon
import unnamed.getCalendar26

/** The tabs of the home shell's bottom bar, one for each Route.Home route. */
enum class BottomTabItem(val route: Route, val icon: ImageVector, val label: StringResource) {
    Main(Route.Home.Main, Icons.Filled.Home, Res.string.tab_main),
    /**
     * Each entry holds one fixed route instance; Discover's is built with its constructor's
     * defaults, so this tab always opens that same key.
     */
    Discover(Route.Home.Discover(), PlanetIcons.getPlanet(Iconography.Nav), Res.string.tab_discover),
    Rank(Route.Home.Rank, Icons.Filled.Star, Res.string.tab_rank),
    Weekly(Route.Home.Weekly, getCalendar26(Iconography.Nav), Res.string.tab_weekly),
    Profile(Route.Home.Profile, ProfileIcon.getProfileIcon(Iconography.Nav), Res.string.tab_profile),
}
