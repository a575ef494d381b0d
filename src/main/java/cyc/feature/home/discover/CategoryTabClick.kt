/*
 * Click callback that reports the bound tab's id, not its position, to the selection handler.
 */
package cyc.feature.home.discover

import unnamed.CategoryTab

internal class CategoryTabClick(
    private val onSelect: (Int) -> kotlin.Unit,
    private val tab: CategoryTab,
) : kotlin.jvm.functions.Function0<kotlin.Unit> {
    override fun invoke() { onSelect(tab.id) }
}
