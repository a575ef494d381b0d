package unnamed

import cyc.data.domain.PlayHistory

/** [history.WatchHistoryMapper] under the name the paging sources use. */
typealias WatchHistoryMapper = history.WatchHistoryMapper

/** The row as the video details' play history, [history.WatchHistoryMapper.toPlayHistory]. */
fun WatchHistoryEntity.toPlayHistory(): PlayHistory = history.WatchHistoryMapper.toPlayHistory(this)
