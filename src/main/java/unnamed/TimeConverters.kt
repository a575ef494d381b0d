/*
 * Converts instants and durations to and from milliseconds for Room columns; nulls map to null
 * both ways, except fromDuration, which takes a non-null Duration. Only whole milliseconds
 * survive, so any finer part is dropped.
 */
package unnamed

import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Instant

/** Room type converters: instants and durations are stored as milliseconds. */
object TimeConverters {
    fun fromInstant(value: Instant?): Long? = value?.toEpochMilliseconds()

    fun toInstant(value: Long?): Instant? = value?.let(Instant::fromEpochMilliseconds)

    @JvmName("fromDuration")
    fun fromDuration(value: Duration): Long? = value.inWholeMilliseconds

    @JvmName("toDuration")
    fun toDuration(value: Long?): Duration? = value?.milliseconds
}
