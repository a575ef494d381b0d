package cyc.data.domain

import kotlin.time.Duration
import kotlinx.serialization.Serializable

/**
 * Stores a playback position and total duration, plus a completion flag. Equality, hashing and
 * serialization all cover these three fields.
 */
@Serializable
data class WatchProgress(
    @get:JvmName("getPosition") val position: Duration,
    @get:JvmName("getDuration") val duration: Duration,
    // By default a video counts as completed once 95% of its duration has been watched. An absent
    // isCompleted is recomputed with the same rule on decode, and the flag is written only when it
    // differs from what the rule derives.
    val isCompleted: Boolean = position >= duration * 0.95,
) {
    companion object {
        /** Java entry for the Room DAO code, which holds the durations boxed. */
        @JvmStatic
        @JvmName("of")
        fun of(position: Duration?, duration: Duration?, isCompleted: Boolean): WatchProgress =
            WatchProgress(position!!, duration!!, isCompleted)
    }
}
