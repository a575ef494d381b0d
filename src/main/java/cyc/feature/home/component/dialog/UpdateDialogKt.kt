/*
 * Builds the app-update prompt as a Compose dialog. rememberUpdateDialogState keeps one
 * UpdateDialogState per combination of version code, version name, platform and availability flag.
 * UpdateDialog reads that state, draws nothing until update info exists, and shows the Dialog only
 * while an update is flagged as available. The content stacks a header, a scrollable description
 * with an optional forced-update notice, and a footer of buttons. Dismiss requests go to
 * state.dismiss, and the update button calls state.isStillValid; a forced update hides the
 * postpone button.
 */
@file:JvmName("UpdateDialogKt")

package cyc.feature.home.component.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import cyc.core.resources.Res
import cyc.core.resources.update_default_title
import cyc.core.resources.update_force_notice
import cyc.core.resources.update_later
import cyc.core.resources.update_no_description
import cyc.core.resources.update_now
import cyc.core.resources.update_version_format
import cyc.core.ui.ColorScheme

import dev.chrisbanes.haze.HazeInputScale
import dev.chrisbanes.haze.HazeTint

import org.jetbrains.compose.resources.stringResource

import unnamed.AppShapes
import unnamed.AppTextStyles
import unnamed.Button
import unnamed.ColorSchemeLocal
import unnamed.Dialog
import unnamed.HazeState
import unnamed.HorizontalSpacer
import unnamed.Text
import cyc.data.api.AppVersion as UpdateInfo
import unnamed.VerticalSpacer
import unnamed.bottomBorder
import unnamed.buttonColors
import unnamed.edgePadding
import unnamed.hazeBackground
import unnamed.topBorder

/**
 * Because all four parameters are remember keys, changing any one of them, for example versionCode
 * 12 to 13, creates a fresh UpdateDialogState and drops the old one; otherwise recompositions
 * reuse the same instance.
 */
@Composable
fun rememberUpdateDialogState(
    versionCode: Long,
    versionName: String,
    platform: String,
    updateAvailable: Boolean = false
): UpdateDialogState = remember(versionCode, versionName, platform, updateAvailable) {
    UpdateDialogState(versionCode, versionName, platform, updateAvailable)
}

@Composable
fun UpdateDialog(
    state: UpdateDialogState,
    modifier: Modifier = Modifier,
    hazeState: HazeState? = null,
    scheme: ColorScheme = ColorSchemeLocal.current
) {
    // Nothing to show until update information is available
    val updateInfo = state.getUpdateInfo() ?: return
    // Visibility is decided separately from the info: the info can be present while the dialog
    // stays hidden because isUpdateAvailable returns false.
    val isShowUpdateDialog = state.isUpdateAvailable()

    // Outside dismissal of the dialog and the footer's later button both end in state.dismiss.
    Dialog(
        visible = isShowUpdateDialog,
        onDismissRequest = state::dismiss,
        width = 44.dp
    ) {
        // The update action is bound to state::isStillValid; the footer calls it on click and
        // discards the Boolean it returns.
        UpdateDialogContent(
            info = updateInfo,
            state = state,
            scheme = scheme,
            modifier = modifier,
            hazeState = hazeState,
            onUpdate = state::isStillValid
        )
    }
}

@Composable
fun UpdateDialogContent(
    info: UpdateInfo,
    state: UpdateDialogState,
    scheme: ColorScheme,
    modifier: Modifier = Modifier,
    hazeState: HazeState? = null,
    onUpdate: () -> Boolean
) {
    // The same shape feeds both clip and border, so the 1 dp outline follows the clipped corners.
    val shape = AppShapes.dialog
    // The caller's modifier comes first, then the 320 to 500 dp width bounds; the haze background
    // is added only when hazeState is non-null, otherwise the chain passes through unchanged.
    val dialogModifier = modifier
        .clip(shape)
        .widthIn(min = 320.dp, max = 500.dp)
        .border(width = 1.dp, color = scheme.border, shape = shape)
        .let { m ->
            hazeState?.let { hazeState ->
                m.hazeBackground(
                    state = hazeState,
                    tints = listOf(HazeTint(scheme.background)),
                    backgroundColor = scheme.background,
                    blurRadius = 70.dp,
                    inputScale = HazeInputScale.None
                )
            } ?: m
        }
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = dialogModifier,
    ) {
        // A title that is empty or only whitespace falls back to the default title resource. The
        // current version comes from the state and the new one from the update info.
        UpdateDialogHeader(
            title = info.updateTitle.ifBlank { stringResource(Res.string.update_default_title) },
            currentVersion = state.getCurrentVersionName(),
            newVersion = info.versionName,
            scheme = scheme
        )
        // The 400 dp height cap and weight(1f, fill = false) let this body shrink and scroll, so
        // the header and footer stay on screen. Because fill is false, short content is not
        // stretched to fill the space.
        Column(
            verticalArrangement = Arrangement.spacedBy(20.dp),
            horizontalAlignment = Alignment.Start,
            modifier = Modifier.fillMaxWidth().heightIn(max = 400.dp).weight(1f, fill = false).verticalScroll(rememberScrollState()).padding(12.dp)
        ) {
            UpdateDescription(info = info.updateDescription, scheme = scheme)
            // The same isForceUpdate flag that shows this notice also removes the later button in
            // the footer.
            if (info.isForceUpdate) {
                Text(
                    text = stringResource(Res.string.update_force_notice),
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp),
                    color = scheme.textSecondary,
                    textAlign = TextAlign.Center,
                    style = AppTextStyles.caption
                )
            }
        }
        UpdateDialogFooter(
            isForceUpdate = info.isForceUpdate,
            scheme = scheme,
            onDismiss = state::dismiss,
            onUpdate = onUpdate
        )
    }
}

@Composable
fun UpdateDialogHeader(
    title: String,
    currentVersion: String,
    newVersion: String,
    scheme: ColorScheme
) {
    // The bottom divider separates the header from the scrolling body below it.
    Column(
        modifier = Modifier.fillMaxWidth().background(scheme.surface).bottomBorder(scheme.divider, 1.dp).edgePadding(horizontal = 16.dp, top = 16.dp, bottom = 14.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = title,
            color = scheme.textPrimary,
            style = AppTextStyles.title
        )
        VerticalSpacer(6.dp)
        // The format arguments go in order: the current version first, then the new version.
        Text(
            text = stringResource(Res.string.update_version_format, currentVersion, newVersion),
            color = scheme.textSecondary,
            textAlign = TextAlign.Center,
            style = AppTextStyles.caption
        )
    }
}

@Composable
fun UpdateDialogFooter(
    isForceUpdate: Boolean,
    scheme: ColorScheme,
    onDismiss: () -> Unit,
    onUpdate: () -> Boolean
) {
    // Both buttons use weight(1f), so they split the row evenly; on a forced update the lone
    // update button takes the full width.
    Row(
        modifier = Modifier.fillMaxWidth().topBorder(scheme.divider, 1.dp).padding(12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.Top
    ) {
        // A forced update offers no way to postpone it
        if (!isForceUpdate) {
            Button(
                onClick = onDismiss,
                modifier = Modifier.weight(1f).height(44.dp),
                shape = AppShapes.button,
                colors = buttonColors(
                    containerColor = scheme.secondary,
                    contentColor = scheme.textPrimary
                )
            ) {
                Text(text = stringResource(Res.string.update_later))
            }
        }
        // The lambda wrapper turns the Boolean-returning onUpdate into the Unit click handler the
        // button expects, so the result is dropped.
        Button(
            onClick = { onUpdate() },
            modifier = Modifier.weight(1f).height(44.dp),
            shape = AppShapes.button,
            colors = buttonColors(
                containerColor = scheme.primary,
                contentColor = Color.White
            )
        ) {
            Text(text = stringResource(Res.string.update_now))
        }
    }
}

@Composable
fun UpdateDescription(info: String, scheme: ColorScheme) {
    Column(
        modifier = Modifier.fillMaxWidth().clip(AppShapes.card).background(scheme.surface),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // The fallback is read here because stringResource is composable and cannot be called
        // inside remember's calculation lambda.
        val fallback = stringResource(Res.string.update_no_description)
        // The list is recomputed only when the description text changes.
        val items = remember(info) {
            // Example: "  Fix crash\n\n Faster sync " becomes ["Fix crash", "Faster sync"]. An
            // empty string, or one like "\n  \n", leaves nothing after filtering, so the list
            // becomes just the fallback.
            info.split('\n').map { it.trim() }.filter { it.isNotEmpty() }.ifEmpty { listOf(fallback) }
        }
        // Each non-empty line is drawn as its own bullet row, 12 dp apart.
        items.forEach { item ->
            Row(verticalAlignment = Alignment.Top) {
                Text(
                    text = "\u2022",
                    color = scheme.textSecondary,
                    style = AppTextStyles.body
                )
                // The spacer keeps the bullet glyph 8 dp away from the item text.
                HorizontalSpacer(8.dp)
                Text(
                    text = item,
                    color = scheme.textPrimary,
                    style = AppTextStyles.body
                )
            }
        }
    }
}
