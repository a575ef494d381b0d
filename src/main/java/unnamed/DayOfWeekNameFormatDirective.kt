/*
 * Wraps a DayOfWeekNames list as a NamedUnsignedIntFieldFormatDirective, passing DateFields.b(),
 * its names and the label "dayOfWeekName" to the base class.
 */
package unnamed

import kotlinx.datetime.format.DateFields
import kotlinx.datetime.format.DayOfWeekNames
import kotlinx.datetime.internal.format.NamedUnsignedIntFieldFormatDirective

public class DayOfWeekNameFormatDirective(
    public val dayOfWeekNames: DayOfWeekNames,
) : NamedUnsignedIntFieldFormatDirective(
    DateFields.b(),
    dayOfWeekNames.names,
    "dayOfWeekName",
) {
    /**
     * Compares only the name lists, matching hashCode below.
     */
    override fun equals(other: Any?): Boolean = other is DayOfWeekNameFormatDirective && dayOfWeekNames.names == other.dayOfWeekNames.names

    override fun hashCode(): Int = dayOfWeekNames.names.hashCode()
}
