/*
 * Click callback that passes the tag's list position to the selection handler.
 */
package cyc.feature.home.discover

internal class FilterTagClick(
    private val onSelect: (Int) -> kotlin.Unit,
    private val index: Int,
) : kotlin.jvm.functions.Function0<kotlin.Unit> {
    override fun invoke() = onSelect(index)
}
