/*
 * Holds a Compose snapshot list of SelectableItem entries and a selected flag, so readers of
 * either recompose when it changes.
 */
package unnamed

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

internal class SelectionHolder(initiallySelected: Boolean) {
    private val _items = mutableStateListOf<SelectableItem>()
    val items: List<SelectableItem> get() = _items

    var selected by mutableStateOf(initiallySelected)

    fun addItem(item: SelectableItem) {
        _items += item
    }

    fun removeItem(item: SelectableItem) {
        // Removes only the first equal entry, while addItem keeps duplicates.
        _items -= item
    }
}
