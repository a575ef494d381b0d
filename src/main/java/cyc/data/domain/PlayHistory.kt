/*
 * Serializable snapshot of saved playback progress: watched and total duration, episode index, the
 * code of the chosen source, and the time it was last played.
 */
package cyc.data.domain

import kotlin.time.Duration
import kotlin.time.Instant
import kotlinx.serialization.Serializable

@Serializable data class PlayHistory(
    /** 已观看时长 */
    val watchedDuration: Duration,
    /** 总时长 */
    val totalDuration: Duration,
    /** 上次看到的Episode在合集中的索引 */
    val episodeIndex: Int,
    /** 使用视频源的code */
    val playSourceCode: String,
    /** 上次使用时间 */
    val lastPlayedAt: Instant,
)
