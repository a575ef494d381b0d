/*
 * Draws one lazy-list row for a download, in one of two layouts chosen only by whether
 * episodeCountText is passed. It also formats byte counts for itself and for the screens that call
 * it. The row's tap, long press and trailing button all go to callbacks the caller supplies, so
 * the item keeps no state of its own; selection and edit mode come in as flags. Task rows take
 * their status line and progress bar from the snapshot's status. Series rows take their size and
 * completion time from the extra parameters.
 */
package cyc.feature.download.component

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import cyc.core.ui.ColorScheme
import cyc.data.domain.DownloadTaskStatusInfo
import kotlin.time.Instant
import unnamed.AppIcon
import unnamed.AppText
import unnamed.AppTextStyles
import unnamed.CardImage
import unnamed.DownloadTaskSnapshot
import unnamed.HorizontalSpacer
import unnamed.IconButton
import unnamed.Icons
import unnamed.PauseActions
import unnamed.PlayActions
import unnamed.SelectionCheckbox
import unnamed.HazeState
import unnamed.hazeSource

/**
 * One row of the download lists: the cover, the titles and the state of [item]. A task row shows
 * the episode with its progress and a pause/resume button ([onSelect]); a series row (given
 * [episodeCountText]) shows the video with its count and size, "[episodeCountText] ›" opening
 * the series ([onOpenSeries]) and a long press offering to delete it ([onSelect]). In edit mode a
 * tap (un)selects the row ([onDismiss]) instead of opening it ([onClick]).
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun LazyItemScope.downloadTaskItem(
    item: DownloadTaskSnapshot,
    scheme: ColorScheme,
    isEditing: Boolean,
    isSelected: Boolean,
    hazeState: HazeState,
    onClick: () -> Unit,
    onSelect: () -> Unit,
    onDismiss: () -> Unit,
    episodeCountText: String? = null,
    latestCompletedAt: Instant? = null,
    totalBytes: Long? = null,
    onOpenSeries: (() -> Unit)? = null,
) {
    // Series mode depends only on episodeCountText being non-null; totalBytes, latestCompletedAt
    // and onOpenSeries are read only in that mode.
    val series = episodeCountText != null
    // animateItem needs LazyItemScope, which is why this function extends it. A long press exists
    // only on series rows, and a tap in edit mode goes to onDismiss instead of onClick.
    Row(
        modifier = Modifier
            .animateItem()
            .fillMaxWidth()
            .hazeSource(hazeState)
            .combinedClickable(
                onClick = if (isEditing) onDismiss else onClick,
                onLongClick = if (series) onSelect else null,
            )
            .padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The checkbox only displays state; the row's own click in edit mode is what changes it.
        if (isEditing) {
            SelectionCheckbox(checked = isSelected, scheme = scheme, modifier = Modifier.size(20.dp))
            HorizontalSpacer(12.dp)
        }
        CardImage(url = item.coverUrl, modifier = Modifier.width(112.dp), aspectRatio = 16f / 9f)
        HorizontalSpacer(12.dp)
        // weight(1f) gives the text column whatever width is left after the cover and the trailing
        // button.
        Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            AppText(
                text = if (series) item.videoTitle else item.episodeName,
                color = scheme.textPrimary,
                style = AppTextStyles.titleMedium(),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            if (series) {
                // A missing totalBytes shows as 0B. The completion suffix appears only when
                // latestCompletedAt is given, and the time itself is never displayed.
                val size = formatFileSize(totalBytes ?: 0L)
                AppText(text = latestCompletedAt?.let { "$size · 已完成" } ?: size, color = scheme.textSecondary, style = AppTextStyles.caption())
                // This text has its own click, enabled only when onOpenSeries is given, so tapping
                // it opens the series instead of running the row's click.
                AppText(
                    text = "$episodeCountText ›",
                    color = scheme.accent,
                    style = AppTextStyles.caption(),
                    modifier = Modifier.combinedClickable(enabled = onOpenSeries != null, onClick = { onOpenSeries?.invoke() }),
                )
            } else {
                AppText(text = item.videoTitle, color = scheme.textSecondary, style = AppTextStyles.caption(), maxLines = 1)
                AppText(text = statusText(item), color = scheme.textSecondary, style = AppTextStyles.caption())
                // progressOrNull is read as a percent, so 45 becomes 0.45 for the bar; when it is
                // null no bar is drawn.
                val progress = item.status.progressOrNull
                if (progress != null) {
                    LinearProgressIndicator(
                        progress = { progress / 100f },
                        modifier = Modifier.fillMaxWidth(),
                        color = scheme.accent,
                        trackColor = scheme.surfaceVariant,
                    )
                }
            }
        }
        // The button exists only for unfinished task rows outside edit mode. Its icon and
        // description follow isActive, and both pause and resume go through onSelect.
        if (!series && !isEditing && item.status !is DownloadTaskStatusInfo.Completed) {
            HorizontalSpacer(8.dp)
            IconButton(size = 32.dp, onClick = onSelect) {
                AppIcon(
                    imageVector = if (item.status.isActive) Icons.actions.PauseActions else Icons.actions.PlayActions,
                    contentDescription = if (item.status.isActive) "暂停" else "继续",
                    modifier = Modifier.size(18.dp),
                    tint = scheme.iconTint,
                )
            }
        }
    }
}

/** The state line of a task row. */
private fun statusText(item: DownloadTaskSnapshot): String = when (val status = item.status) {
    is DownloadTaskStatusInfo.Pending -> "等待下载"
    is DownloadTaskStatusInfo.Waiting -> "排队中 ${status.progress}%"
    is DownloadTaskStatusInfo.Running -> "下载中 ${item.progress}% · ${formatFileSize(item.downloadedBytes)}"
    is DownloadTaskStatusInfo.Paused -> "已暂停 ${status.progress}%"
    is DownloadTaskStatusInfo.Completed -> "已完成 · ${formatFileSize(status.fileSize)}"
    is DownloadTaskStatusInfo.Failed -> "下载失败" + status.message.takeIf { it.isNotBlank() }?.let { "：$it" }.orEmpty()
}

/** [bytes] in the largest unit that keeps it at least 1 (B, KB, MB, GB), one decimal above bytes. */
fun formatFileSize(bytes: Long): String {
    // Values under 1024 print as whole bytes, and negatives are clamped to 0B.
    if (bytes < 1024) return "${bytes.coerceAtLeast(0)}B"
    var value = bytes.toDouble()
    var unit = 0
    // Divides by 1024 at most three times, so sizes beyond GB stay in GB: 1536 gives 1.5KB, and 3
    // × 1024⁴ bytes gives 3072.0GB.
    while (value >= 1024 && unit < 3) {
        value /= 1024
        unit++
    }
    // format uses the default locale, so the decimal separator follows the device's locale.
    return "%.1f%s".format(value, listOf("B", "KB", "MB", "GB")[unit])
}
