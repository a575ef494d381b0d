/*
 * Declares a kotlinx-datetime format directive, named "monthName", that formats and parses the
 * month field using the names of a MonthNames.
 */
package unnamed

import kotlinx.datetime.format.MonthNames
import kotlinx.datetime.format.YearMonthFieldContainer
import kotlinx.datetime.format.YearMonthFields
import kotlinx.datetime.internal.format.NamedUnsignedIntFieldFormatDirective

/**
 * Month field directive whose values are the month names of the given [MonthNames].
 */
public class MonthNameDirective(public val monthNames: MonthNames) :
    NamedUnsignedIntFieldFormatDirective<YearMonthFieldContainer>(YearMonthFields.month, monthNames.names, "monthName") {

    /**
     * Two directives are equal when their name lists are equal, and hashCode hashes that same
     * list, so equal directives hash alike.
     */
    override fun equals(other: Any?): Boolean =
        other is MonthNameDirective && monthNames.names == other.monthNames.names

    override fun hashCode(): Int =
        monthNames.names.hashCode()
}
