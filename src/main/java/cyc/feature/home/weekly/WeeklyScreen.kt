/*
 * Shows the releases of one weekday, picked from a row of pills. A WeeklyState, remembered for as
 * long as the composition's scope stays the same, holds the chosen day, the loading flag, the
 * error message and the items of each day. An effect keyed on selectedDay asks it to load that day
 * each time the choice changes. Below the pills the screen shows a loader, an empty view with the
 * error, or rows that open the online player.
 */
package cyc.feature.home.weekly

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cyc.core.resources.Res
import cyc.core.resources.weekday_names
import cyc.core.ui.ColorScheme
import cyc.core.ui.component.EmptyView
import cyc.core.ui.component.ListLoadingView
import cyc.core.ui.navigation.LocalAppNavigator
import cyc.core.ui.util.appClickable
import cyc.data.domain.VideoId
import cyc.data.navigation.Route
import java.util.Calendar
import org.jetbrains.compose.resources.stringResource
import unnamed.AppText
import unnamed.AppTextStyles
import unnamed.CardImage
import unnamed.ChannelPill
import unnamed.ColorSchemeLocal

/** The weekly tab: a pill for each day of the week over that day's releases; today comes first. */
@Composable
fun WeeklyScreen(modifier: Modifier = Modifier, scheme: ColorScheme = ColorSchemeLocal.current) {
    val scope = rememberCoroutineScope()
    // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 gives 0 to
    // 6; on a Wednesday it gives 3. That index must match the position of the day in weekday_names
    // for today's pill to start out chosen.
    val state = remember(scope) { WeeklyState(Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1, scope) }
    val navigator = LocalAppNavigator.current
    // weekday_names is a single comma-separated string; each piece becomes a pill, and its
    // position is the day index kept in the state.
    val days = stringResource(Res.string.weekday_names).split(',')
    LaunchedEffect(state.selectedDay) { state.loadWeekdayData(state.selectedDay) }

    Column(modifier.fillMaxSize().background(scheme.background).statusBarsPadding()) {
        LazyRow(contentPadding = PaddingValues(16.dp, 8.dp), horizontalArrangement = Arrangement.spacedBy(4.dp)) {
            // A tap only sets selectedDay; the load comes from the effect keyed on it.
            itemsIndexed(days) { day, name ->
                ChannelPill.ChannelPill(name, day == state.selectedDay, { state.selectedDay = day }, scheme = scheme)
            }
        }
        val items = state.getDayItems(state.selectedDay)
        when {
            // The loader shows only while the chosen day has no items yet, so items already loaded
            // stay on screen during a new load; with no items and no load running, the empty view
            // shows errorMessage.
            state.isLoading && items.isEmpty() -> ListLoadingView(Modifier.fillMaxSize())
            items.isEmpty() -> EmptyView(Modifier.fillMaxSize(), text = state.errorMessage)
            else -> LazyColumn(contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                // Rows are keyed by videoId, and a tap opens the online player for that video.
                items(items, key = { it.videoId }) { video ->
                    Row(
                        Modifier.fillMaxWidth().appClickable { navigator.push(Route.Player.Online(VideoId.of(video.videoId))) },
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                    ) {
                        CardImage(url = video.coverUrl, contentDescription = video.title, modifier = Modifier.width(72.dp))
                        Column(Modifier.padding(top = 4.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                            AppText(text = video.title, color = scheme.textPrimary, style = AppTextStyles.title)
                            AppText(text = video.remarks, color = scheme.textSecondary, style = AppTextStyles.caption)
                        }
                    }
                }
            }
        }
    }
}
