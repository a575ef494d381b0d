/*
 * Renders a tappable watch-history card: a rounded, outlined cover with a progress bar along its
 * bottom edge and a blurred round play badge in its centre, followed by the title and a row with
 * episode and percentage text. The item's progress is clamped once, and both the bar width and the
 * percentage label are derived from that single value. A haze state ties the cover, marked as the
 * haze source, to the play badge, which applies the effect over what lies beneath it.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import cyc.core.resources.Res
import cyc.core.resources.watch_history_episode
import cyc.core.resources.watch_history_percent
import cyc.core.ui.ColorScheme
import dev.chrisbanes.haze.hazeEffect
import org.jetbrains.compose.resources.stringResource
import kotlin.math.roundToInt

@Composable
@Suppress("FunctionName")
fun WatchHistoryCard(
    item: WatchingHistoryVideo,
    onClick: () -> Unit,
    scheme: ColorScheme,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier.clickable(interactionSource = null, indication = null, onClick = onClick),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Clamps progress to 0..1 so that fillMaxWidth gets a valid fraction; for example, 1.3
        // becomes 1 and -0.2 becomes 0.
        val progress = item.progress.coerceIn(0f, 1f)
        // Keyed on the clamped progress, so it is only recomputed when that value changes; for
        // example, 0.456 gives 45.6, which rounds to 46.
        val progressPercent = remember(progress) { (progress * 100f).roundToInt().coerceIn(0, 100) }
        // The same state object must be passed to both hazeSource and hazeEffect for the badge to
        // blur the cover.
        val hazeState = rememberHazeState()

        // Clip and border use the same 10dp shape, so the cover image and the progress track are
        // cut to the outlined corners.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(10.dp))
                .border(0.7.dp, scheme.outline(), RoundedCornerShape(10.dp)),
            contentAlignment = Alignment.TopStart
        ) {
            CardImage(
                url = item.coverUrl,
                contentDescription = item.title,
                modifier = Modifier.hazeSource(hazeState),
                aspectRatio = 1.7872341f
            )
            // Progress track along the bottom edge of the cover
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(3.dp)
                    .background(Color.White.copy(alpha = 0.34f))
                    .align(Alignment.BottomCenter)
            ) {
                // The filled width is the progress fraction of the track, so 0.25 fills a quarter,
                // and the gradient spans only that filled part.
                Box(
                    modifier = Modifier
                        .fillMaxWidth(progress)
                        .height(3.dp)
                        .background(Brush.horizontalGradient(listOf(scheme.progressStart(), scheme.progressEnd())))
                )
            }
            // Clipping to a circle before hazeEffect confines the blur to the badge's round area.
            Box(
                modifier = Modifier
                    .size(32.dp)
                    .align(Alignment.Center)
                    .clip(AppShapes.circle())
                    .hazeEffect(hazeState)
                    .background(scheme.overlay())
                    .border(0.7.dp, Color.White.copy(alpha = 0.2f), AppShapes.circle()),
                contentAlignment = Alignment.Center
            ) {
                AppIcon(
                    iconSource(AppIcons.play()),
                    Modifier.size(18.dp),
                    tint = Color.White.copy(alpha = 0.8f)
                )
            }
        }
        VerticalSpacer(10.dp)
        TitleText(
            text = item.title,
            color = scheme.textPrimary(),
            style = AppTextStyles.cardTitle()
        )
        // Episode and progress info
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            Text(
                text = stringResource(Res.string.watch_history_episode, item.currentEpisode, item.totalEpisodes),
                color = scheme.textSecondary(),
                style = AppTextStyles.cardMeta()
            )
            // A small round dot that separates the episode text from the percentage.
            Box(
                modifier = Modifier
                    .size(3.dp)
                    .background(scheme.textTertiary(), AppShapes.circle())
            )
            Text(
                text = stringResource(Res.string.watch_history_percent, progressPercent),
                color = scheme.textTertiary(),
                style = AppTextStyles.cardCaption()
            )
        }
    }
}
