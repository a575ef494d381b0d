/*
 * Bundles separate date, time and offset field holders behind one object, plus an optional pattern
 * string, so a single value can act as a date, time and offset container at once. Each property
 * delegates to a field of one holder, so reads and writes go straight through to that holder.
 * copy, equals and hashCode work on the three holders and the pattern.
 */
package unnamed

import kotlinx.datetime.format.AmPmMarker
import kotlinx.datetime.format.TimeFieldContainer

internal class CompositeTimeFields(
    val dateFields: DateFields2 = DateFields2(),
    val timeFields: TimeFields = TimeFields(),
    val offsetFields: OffsetFields = OffsetFields(),
    var pattern: String? = null,
) : DateFieldContainer, TimeFieldContainer, OffsetFieldContainer, Copyable<CompositeTimeFields> {
    override var year: Int? by dateFields::year

    override var monthNumber: Int? by dateFields::monthNumber

    override var dayOfYear: Int? by dateFields::dayOfYear

    override var dayOfMonth: Int? by dateFields::dayOfMonth

    override var dayOfWeek: Int? by dateFields::dayOfWeek

    override var hour: Int? by timeFields::hour

    override var minute: Int? by timeFields::minute

    override var second: Int? by timeFields::second

    override var nanosecond: Int? by timeFields::nanosecond

    override var hourOfAmPm: Int? by timeFields::hourOfAmPm

    override var amPm: AmPmMarker? by timeFields::amPm

    override var offsetHours: Int? by offsetFields::offsetHours

    override var offsetMinutes: Int? by offsetFields::offsetMinutes

    override var offsetSeconds: Int? by offsetFields::offsetSeconds

    override var sign: Boolean? by offsetFields::sign

    /**
     * Delegated to timeFields rather than offsetFields, so this value is stored and copied with
     * the time holder.
     */
    override var utcOffset: UtcOffset? by timeFields::utcOffset

    /**
     * Calls copy() on each holder instead of passing the same instances, and reuses the pattern
     * string as is.
     */
    override fun copy() = CompositeTimeFields(
        dateFields = dateFields.copy(),
        timeFields = timeFields.copy(),
        offsetFields = offsetFields.copy(),
        pattern = pattern,
    )

    override fun equals(other: Any?): Boolean =
        other is CompositeTimeFields && other.dateFields == dateFields && other.timeFields == timeFields &&
            other.offsetFields == offsetFields && other.pattern == pattern

    /**
     * XOR of the parts' hashes, where a null pattern contributes 0.
     */
    override fun hashCode(): Int =
        dateFields.hashCode() xor timeFields.hashCode() xor offsetFields.hashCode() xor (pattern?.hashCode() ?: 0)
}
