package unnamed

/** A count as the tab row shows it: as it is below ten thousand, else in 万 with one decimal (12345 -> 1.2万). */
object CountFormatter {
    fun format(count: Long): String = if (count < 10_000) count.toString() else format(count / 10_000f, 1).removeSuffix(".0") + "万"
}
