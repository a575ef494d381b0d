package unnamed

import cyc.data.domain.VideoDetail
import cyc.feature.history.HistoryGroupType

/** One time bucket of the watch history and the videos watched in it, newest first. */
data class HistoryGroup(val type: HistoryGroupType, val videoDetails: List<VideoDetail>)
