package unnamed

import java.util.Locale
import kotlin.time.Duration

/** A time on the player: mm:ss, or h:mm:ss from one hour on; an unknown one reads 00:00. */
object DurationFormat {
    fun format(duration: Duration): String {
        val total = if (duration.isInfinite() || duration.isNegative()) 0 else duration.inWholeSeconds
        val hours = total / 3600
        return if (hours > 0) {
            String.format(Locale.ROOT, "%d:%02d:%02d", hours, total / 60 % 60, total % 60)
        } else {
            String.format(Locale.ROOT, "%02d:%02d", total / 60, total % 60)
        }
    }

    /** Whether [duration] is shown with hours. */
    fun isLongFormat(duration: Duration): Boolean = duration.isFinite() && duration.inWholeHours > 0
}

/** [value] with [digits] decimals, e.g. 1.5 with 1 gives "1.5". */
fun format(value: Float, digits: Int): String = String.format(Locale.ROOT, "%.${digits}f", value)
