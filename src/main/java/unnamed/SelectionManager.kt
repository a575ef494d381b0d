/*
 * Tracks selected item keys and an edit-mode flag in Compose snapshot state, so readers recompose
 * on change. reload sets the known keys in itemMap and prunes selected; the other mutators change
 * selected only for known keys, and leaving edit mode clears it. Derived getters recompute on each
 * read.
 */
package unnamed

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

class SelectionManager {

    /**
     * Maps each key from the last reload to whether it came in the selectedItems list.
     */
    var itemMap: Map<ItemKey, Boolean> by mutableStateOf(emptyMap())
        private set

    var selected: Set<ItemKey> by mutableStateOf(emptySet())
        private set

    var isEditing by mutableStateOf(false)

    // 只读属性，在需要时动态计算
    val selectedCount: Int get() = selected.size

    val hasItems: Boolean get() = itemMap.isNotEmpty()

    /**
     * Splits selected by the itemMap flag: keys flagged true land here, those flagged false in
     * unselectedItems.
     */
    val selectedItems: List<ItemKey> get() = selected.filter { itemMap[it] == true }

    val unselectedItems: List<ItemKey> get() = selected.filter { itemMap[it] == false }

    /**
     * selected stays within itemMap.keys, so equal sizes mean every key is selected.
     */
    val isAllSelected: Boolean get() = hasItems && selected.size == itemMap.size

    // 重新加载项目
    fun reload(items: List<KeyedItem>, selectedItems: List<KeyedItem>) {
        itemMap = buildMap {
            items.forEach { put(it.id, false) }
            // Runs after the first loop, so an id in both lists ends up true.
            selectedItems.forEach { put(it.id, true) }
        }
        // For example, selected {a,b} with new keys {b,c} becomes {b}.
        selected = selected.intersect(itemMap.keys)
        if (isEditing && !hasItems) {
            exitEditMode()
        }
    }

    // 通过唯一键切换选择状态
    fun toggleItem(itemKey: ItemKey) {
        if (itemMap.containsKey(itemKey)) {
            selected = if (selected.contains(itemKey)) selected - itemKey else selected + itemKey
        }
    }

    // 全选：通过 items 的键拿到所有键，然后一次性赋值
    fun selectAll() {
        if (!hasItems) return
        selected = itemMap.keys.toSet()
    }

    // 批量选择（只处理存在的键），单次赋值
    fun select(keys: Collection<ItemKey>) {
        if (keys.isEmpty()) return
        val valid = keys.filter { it in itemMap }.toSet()
        if (valid.isNotEmpty()) selected = selected + valid
    }

    // 批量取消选择，单次赋值
    fun deselect(keys: Collection<ItemKey>) {
        if (keys.isEmpty()) return
        val valid = keys.filter { it in itemMap }.toSet()
        if (valid.isNotEmpty()) selected = selected.subtract(valid)
    }

    // 全部取消
    fun clearSelection() {
        selected = emptySet()
    }

    fun toggleEditing() {
        // Edit mode can't be entered with no items; leaving it clears the selection.
        if (!isEditing && !hasItems) return
        isEditing = !isEditing
        if (!isEditing) clearSelection()
    }

    fun isItemSelected(itemKey: ItemKey): Boolean = selected.contains(itemKey)

    // 同时满足：keys 中存在于 itemMap 的键非空 且 这些键都在 selected 中
    fun containsAllSelected(keys: Collection<ItemKey>): Boolean {
        if (keys.isEmpty()) return false

        // 只考虑 itemMap 中存在的键
        val validKeys = keys.filter { it in itemMap }
        if (validKeys.isEmpty()) return false

        // 检查所有有效键是否都在 selected 中
        return selected.containsAll(validKeys)
    }

    fun exitEditMode() {
        isEditing = false
        clearSelection()
    }
}
