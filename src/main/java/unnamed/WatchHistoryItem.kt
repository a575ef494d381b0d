/*
 * Builds one row of a watch history list: a thumbnail with a watched-time badge, then a text
 * column with the title, remarks, episode number and last-played date. In selection mode a
 * checkbox slides in at the start of the row, and a tap selects the item instead of opening it.
 * formatDuration produces the badge text from the history's watched duration.
 */
package unnamed

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandHorizontally
import androidx.compose.animation.shrinkHorizontally
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import cyc.core.resources.Res
import cyc.core.resources.episodeNumber
import cyc.core.ui.ColorScheme
import cyc.core.ui.util.clickable
import cyc.data.domain.PlayHistory
import cyc.data.domain.VideoDetail

import kotlin.time.Duration

import org.jetbrains.compose.resources.stringResource

@Composable
fun WatchHistoryItem(
    detail: VideoDetail,
    history: PlayHistory,
    selectionMode: Boolean,
    isSelected: Boolean,
    onClick: () -> Unit,
    onSelect: () -> Unit,
    scheme: ColorScheme,
    modifier: Modifier = Modifier,
) {
    // A tap calls onSelect while selectionMode is true and onClick otherwise. isSelected only
    // changes how the checkbox is drawn.
    Row(
        modifier = modifier.fillMaxWidth().height(85.dp).clickable(onClick = if (selectionMode) onSelect else onClick),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // On enter, the checkbox slides in from half its own width to the left while the row
        // expands, so the content after it moves right. Exit runs the same motion in reverse. The
        // 150 ms tween applies only to the slide, and the expand and shrink use their default
        // specs.
        AnimatedVisibility(
            visible = selectionMode,
            enter = slideInHorizontally(tween(150)) { -it / 2 } + expandHorizontally(),
            exit = slideOutHorizontally(tween(150)) { -it / 2 } + shrinkHorizontally()
        ) {
            SelectionCheckbox(isSelected, scheme, Modifier.padding(end = 14.dp).size(20.dp))
        }

        // The 138dp width with a 138/85 aspect ratio gives an 85dp tall image, which matches the
        // fixed row height.
        Box(modifier = Modifier.width(138.dp).clip(RoundedCornerShape(10.dp)), contentAlignment = Alignment.TopStart) {
            CardImage(detail.coverUrl, detail.name, aspectRatio = 138f / 85f)

            Box(
                modifier = Modifier.align(Alignment.BottomEnd).padding(6.dp)
                    .background(Color(0x99000000), RoundedCornerShape(4.dp)).padding(horizontal = 8.dp, vertical = 2.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // The badge shows the watched position, for example 3725 seconds as 1:02:05.
                Text(formatDuration(history.watchedDuration), color = Color(0xD9FFFFFF), style = TextStyles.progressStyle)
            }
        }

        HorizontalSpacer(14.dp)

        // weight(1f) gives the text column whatever width is left after the checkbox, the
        // thumbnail and the spacer.
        Column(Modifier.fillMaxHeight().weight(1f), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Text(detail.name, color = scheme.titleColor, maxLines = 2, style = TextStyles.titleStyle)
            VerticalSpacer(2.dp)
            Row(Modifier, horizontalArrangement = Arrangement.spacedBy(4.dp), verticalAlignment = Alignment.CenterVertically) {
                Text(detail.remarks, color = scheme.subtitleColor, style = TextStyles.subtitleStyle)
                HorizontalDivider(Modifier.size(2.dp), color = scheme.mutedColor, thickness = 2.dp)
                // episodeIndex counts from zero, so index 0 is shown as episode 1.
                Text(stringResource(Res.string.episodeNumber, history.episodeIndex + 1), color = scheme.subtitleColor, style = TextStyles.subtitleStyle)
            }

            WeightSpacer()

            Row(Modifier, horizontalArrangement = Arrangement.spacedBy(4.dp), verticalAlignment = Alignment.CenterVertically) {
                TintedIcon(getClockPauseIcon(Icons.status), Modifier.size(12.dp), tint = scheme.mutedColor)
                Text(DateFormatter.format(history.lastPlayedAt), color = scheme.dateColor, style = TextStyles.dateStyle)
            }
        }
    }
}

// Formats as mm:ss, or as h:mm:ss from one hour on.
fun formatDuration(duration: Duration): String {
    // inWholeSeconds drops any fraction of a second, so 61.9 seconds is treated as 61.
    val totalSeconds = duration.inWholeSeconds
    val totalMinutes = totalSeconds / 60
    val hours = totalMinutes / 60
    // Hours are not padded, but minutes and seconds are taken modulo 60. For example, 3547 seconds
    // gives 59 minutes and 7 seconds with hours 0, so it uses the short branch. In that branch
    // totalMinutes is always below 60.
    return if (hours > 0) {
        "$hours:${(totalMinutes % 60).pad(2)}:${(totalSeconds % 60).pad(2)}"
    } else {
        "${totalMinutes.pad(2)}:${(totalSeconds % 60).pad(2)}"
    }
}
