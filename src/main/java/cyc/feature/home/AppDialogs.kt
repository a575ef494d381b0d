package cyc.feature.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.platform.LocalContext
import cyc.core.ui.component.markdown.rememberMarkdownWebContentState
import cyc.feature.home.component.dialog.UpdateDialog
import top.calmetra.cycapp.AppViewModel
import unnamed.BackStackController
import unnamed.ColorSchemeLocal
import unnamed.LocalHazeState
import unnamed.NoticeDialog
import unnamed.UpdateDialogStateKt

/**
 * The launcher's dialogs: the pinned announcement until it is dismissed, and the update dialog
 * when the backend offers a newer version than the installed one.
 */
@Composable
fun AppDialogs(viewModel: AppViewModel, navigator: BackStackController) {
    val notice = viewModel.announcement
    NoticeDialog(
        visible = notice != null && viewModel.announcementId != notice.id,
        onDismiss = viewModel::syncAnnouncementId,
        state = rememberMarkdownWebContentState(notice?.content.orEmpty(), ColorSchemeLocal.current),
        title = notice?.title.orEmpty(),
        hazeState = LocalHazeState.current,
        backStack = navigator,
    )

    // UpdateDialogStateKt is decompiled Java: it takes the composer as written.
    val update = UpdateDialogStateKt.rememberUpdateDialogState(LocalContext.current, currentComposer, 0, 0)
    LaunchedEffect(update) { update.checkForUpdate() }
    UpdateDialog(update)
}
