/*
 * Copies the id of the tab at the given index into selectedCategoryId. It writes only when that id
 * differs from the current one or no id is selected yet.
 */
package cyc.feature.home.discover

import androidx.compose.runtime.MutableState

import unnamed.CategoryTab

internal suspend fun syncSelectedCategory(
    categories: MutableState<List<CategoryTab>>,
    selectedCategoryId: MutableState<Int?>,
    index: Int,
) {
    if (categories.value.isEmpty()) return
    // An index past the end leaves the selection unchanged.
    if (index < categories.value.size) {
        val tab = categories.value[index]
        if (selectedCategoryId.value == null || tab.id != selectedCategoryId.value) {
            selectedCategoryId.value = tab.id
        }
    }
}
