/*
 * Builds the profile tab as one column of menu rows whose top part depends on whether info is
 * null. Each row either pushes a Route on the shared navigator or fires an EventCenter event for
 * the login dialog or the download history. The sponsor row only animates a sheet state held here;
 * SponsorBottomSheet, placed after the column, draws from that same state.
 */
package cyc.feature.home.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.composables.core.SheetDetent
import com.composables.core.rememberModalBottomSheetState
import cyc.core.foundation.event.EventCenter
import cyc.core.foundation.event.showDownloadHistory
import cyc.core.foundation.event.showLoginDialog
import cyc.core.resources.Res
import cyc.core.resources.change_email_title
import cyc.core.resources.change_password_title
import cyc.core.resources.collect_title
import cyc.core.resources.history_title
import cyc.core.resources.profile_downloads
import cyc.core.resources.profile_login
import cyc.core.resources.profile_sponsor
import cyc.core.ui.ColorScheme
import cyc.core.ui.IconCatalog
import cyc.core.ui.Iconography
import cyc.core.ui.navigation.LocalAppNavigator
import cyc.data.domain.UserInfo
import cyc.data.navigation.Route
import cyc.feature.home.sponsor.SponsorBottomSheet
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.stringResource
import unnamed.AppText
import unnamed.AppTextStyles
import unnamed.ColorSchemeLocal
import unnamed.LockOpenIcons
import unnamed.MenuGroupDivider
import unnamed.MenuItem
import unnamed.ProfileIcon
import unnamed.Send
import unnamed.download
import unnamed.getClockPauseIcon
import unnamed.getHeartAddIcon

/**
 * The profile tab: signed out, a row that opens the login sheet; signed in, the user's name and the
 * password and e-mail rows. Then the watch history, collections, downloads and the sponsor sheet.
 */
@Composable
fun ProfileScreen(info: UserInfo?, modifier: Modifier = Modifier, scheme: ColorScheme = ColorSchemeLocal.current) {
    val navigator = LocalAppNavigator.current
    // The scope belongs to this composable, so an expand animation started from a tap is cancelled
    // if the screen leaves the composition.
    val scope = rememberCoroutineScope()
    // A single state object is shared: the sponsor row expands it and SponsorBottomSheet shows
    // from it, so both must get the same instance.
    val sponsorSheet = rememberModalBottomSheetState()
    Column(modifier.fillMaxSize().background(scheme.background).statusBarsPadding()) {
        // A null info is treated as signed out: only a login row shows, and it opens a dialog
        // through EventCenter instead of navigating.
        if (info == null) {
            MenuItem(stringResource(Res.string.profile_login), { EventCenter.showLoginDialog() }, icon = ProfileIcon.getProfileIcon(Iconography.Nav))
        } else {
            // When signed in, the nickname heads the column, followed by the rows that change the
            // password and the e-mail.
            AppText(info.nickname, Modifier.padding(16.dp), color = scheme.textPrimary, style = AppTextStyles.title)
            MenuItem(
                stringResource(Res.string.change_password_title),
                { navigator.push(Route.Settings.ChangePassword) },
                icon = LockOpenIcons.getLockOpenIcon(Iconography.Actions),
            )
            MenuItem(stringResource(Res.string.change_email_title), { navigator.push(Route.Settings.ChangeEmail) }, icon = Iconography.Actions.Send)
        }
        // The divider and every row below it show whether or not the user is signed in.
        MenuGroupDivider()
        MenuItem(stringResource(Res.string.history_title), { navigator.push(Route.History) }, icon = getClockPauseIcon(Iconography.Status))
        MenuItem(stringResource(Res.string.collect_title), { navigator.push(Route.Collect) }, icon = Iconography.Actions.getHeartAddIcon())
        MenuItem(stringResource(Res.string.profile_downloads), { EventCenter.showDownloadHistory() }, icon = Iconography.Actions.download)
        // animateTo suspends, so the tap launches it in the remembered scope.
        MenuItem(
            stringResource(Res.string.profile_sponsor),
            { scope.launch { sponsorSheet.animateTo(SheetDetent.FullyExpanded) } },
            icon = IconCatalog.sponsorIcon(),
        )
    }
    // The sheet is composed outside the column, so it is not laid out as one of the menu rows.
    SponsorBottomSheet(sponsorSheet)
}
