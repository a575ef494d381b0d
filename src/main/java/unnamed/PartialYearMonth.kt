/*
 * Mutable year and month, either of which may be unset, convertible to and from a kotlinx
 * YearMonth. Equality and hashing use both nullable fields, so two unset instances are equal.
 */
package unnamed

import kotlinx.datetime.YearMonth
import kotlinx.datetime.number

class PartialYearMonth(
    override var year: Int? = null,
    override var month: Int? = null,
) : YearMonthHolder, Copyable2<PartialYearMonth> {
    /**
     * A new instance is returned, so later changes to the copy leave this one untouched.
     */
    override fun copy(): PartialYearMonth {
        return PartialYearMonth(year, month)
    }

    fun setYearMonth(yearMonth: YearMonth) {
        this.year = yearMonth.year
        this.month = yearMonth.month.number
    }

    fun toYearMonth(): YearMonth {
        // Throws NullPointerException if either part is unset; YearMonth may also reject an
        // invalid month such as 13.
        return YearMonth(year = year!!, month = month!!)
    }

    override fun equals(other: Any?): Boolean {
        if (
            other is PartialYearMonth
            && year == other.year
            && month == other.month
        ) {
            return true
        }
        return false
    }

    override fun hashCode(): Int {
        var result = year?.hashCode() ?: 0
        result = 31 * result + (month?.hashCode() ?: 0)
        return result
    }

    /**
     * Unset parts print as ??, so year 5 with no month gives 5-??.
     */
    override fun toString() = "${year ?: "??"}-${month ?: "??"}"
}
