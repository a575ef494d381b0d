package cyc.feature.player.component.anime

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Warning
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalViewConfiguration
import androidx.compose.ui.platform.ViewConfiguration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import cyc.core.ui.ColorScheme
import cyc.core.ui.util.clickable
import cyc.data.domain.DownloadTaskStatusInfo
import unnamed.AppShapes
import unnamed.CircularProgressIndicator
import unnamed.Icon
import unnamed.HazeState
import unnamed.Text
import unnamed.Typography

/**
 * One episode of the cache panel: its title, where its download stands, and the buttons its task
 * offers (a null action is not offered). A tap on the item runs [onClick] (download, or toggle the task).
 * [hazeState] is the page's blur (haze) state, which the item does not draw into.
 */
@Composable
internal fun AnimeCacheSelectionItem(
    title: String,
    status: DownloadTaskStatusInfo?,
    colorScheme: ColorScheme,
    hazeState: HazeState,
    onClick: () -> Unit,
    onPause: (() -> Unit)?,
    onResume: (() -> Unit)?,
    onCancel: (() -> Unit)?,
    onDelete: (() -> Unit)?,
) {
    val shape = AppShapes.CornerShapeDefaults.shape()
    val borderColor = if (status == null) colorScheme.outline else colorScheme.primary
    Column(
        Modifier.fillMaxWidth().height(76.dp).background(colorScheme.surfaceVariant, shape).border(1.dp, borderColor, shape)
            .clickable(onClick = onClick).padding(horizontal = 10.dp, vertical = 8.dp),
        verticalArrangement = Arrangement.SpaceBetween,
    ) {
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(4.dp)) {
            Text(title, Modifier.weight(1f), color = colorScheme.textPrimary, maxLines = 1, overflow = TextOverflow.Ellipsis, style = Typography.styles.label)
            when (val indicator = statusIndicator(status, colorScheme)) {
                is EpisodeStatusIndicator.Icon -> Icon(indicator.image, Modifier.size(14.dp), indicator.tint)
                is EpisodeStatusIndicator.Progress ->
                    CircularProgressIndicator({ indicator.progress / 100f }, false, Modifier.size(14.dp), indicator.progressColor, 2.dp, indicator.trackColor)
                null -> Unit
            }
        }
        // The labels take taps on their own text only: the minimum touch target would widen each
        // into the middle of the cell, whose tap has its own action. Remembered, so a progress
        // update does not hand the labels a new configuration (which restarts their tap handling).
        val viewConfiguration = LocalViewConfiguration.current
        val labelConfiguration = remember(viewConfiguration) {
            object : ViewConfiguration by viewConfiguration {
                override val minimumTouchTargetSize = DpSize.Zero
            }
        }
        CompositionLocalProvider(LocalViewConfiguration provides labelConfiguration) {
            Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                listOf("暂停" to onPause, "继续" to onResume, "取消" to onCancel, "删除" to onDelete).forEach { (label, action) ->
                    if (action != null) {
                        Text(label, Modifier.clickable(onClick = action), color = colorScheme.primary, style = Typography.styles.caption)
                    }
                }
            }
        }
    }
}

/** A finished or failed task shows an icon, one under way its progress; no task shows nothing. */
private fun statusIndicator(status: DownloadTaskStatusInfo?, scheme: ColorScheme): EpisodeStatusIndicator? = when (status) {
    null -> null
    is DownloadTaskStatusInfo.Completed -> EpisodeStatusIndicator.Icon(Icons.Filled.CheckCircle, scheme.primary)
    is DownloadTaskStatusInfo.Failed -> EpisodeStatusIndicator.Icon(Icons.Filled.Warning, scheme.error)
    else -> EpisodeStatusIndicator.Progress(status.progressOrNull ?: 0, scheme.primary, scheme.outline)
}
