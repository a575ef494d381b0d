package unnamed

import kotlin.time.Instant
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.format
import kotlinx.datetime.format.char
import kotlinx.datetime.toLocalDateTime

/** Shows a moment as the device's local date and time, e.g. 2025-06-01 20:00. */
object DateFormatter {
    private val pattern = LocalDateTime.Format {
        year(); char('-'); monthNumber(); char('-'); day(); char(' '); hour(); char(':'); minute()
    }

    fun format(instant: Instant): String = instant.toLocalDateTime(TimeZone.currentSystemDefault()).format(pattern)
}

/** The number in at least [width] digits, zeros in front: 5.pad(2) is "05". */
fun Long.pad(width: Int): String = toString().padStart(width, '0')
