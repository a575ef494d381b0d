package cyc.feature.history

import cyc.core.resources.Res
import cyc.core.resources.history_group_earlier
import cyc.core.resources.history_group_today
import cyc.core.resources.history_group_within_week
import cyc.core.resources.history_group_yesterday
import org.jetbrains.compose.resources.StringResource

/** The time buckets the watch history is grouped in, newest first, each with its heading. */
enum class HistoryGroupType(val titleRes: StringResource) {
    Today(Res.string.history_group_today),
    Yesterday(Res.string.history_group_yesterday),
    WithinWeek(Res.string.history_group_within_week),
    Earlier(Res.string.history_group_earlier),
}
