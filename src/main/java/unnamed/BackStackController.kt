/*
 * Wraps a navigation back stack with push, pop and reorder operations, where popping never removes
 * the root entry. moveToTop first looks for an equal key and then for a key of the same class.
 */
package unnamed

import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey

class BackStackController(val backStack: NavBackStack<NavKey>) {
    /**
     * Returns false and leaves the stack alone when only one entry or none is left.
     */
    fun pop(): Boolean {
        if (backStack.size > 1) {
            backStack.removeAt(backStack.lastIndex)
            return true
        }
        return false
    }

    /** Pops [count] entries, keeping the root one. */
    fun goBack(count: Int = 1) {
        // Pops beyond the root are no-ops, and a count of zero or less pops nothing.
        repeat(count) { pop() }
    }

    fun navigate(key: NavKey) = push(key)

    fun push(key: NavKey) {
        backStack.add(key)
    }

    fun replaceTop(key: NavKey) {
        if (backStack.isNotEmpty()) {
            backStack[backStack.lastIndex] = key
        } else {
            backStack.add(key)
        }
    }

    fun moveToTop(key: NavKey) {
        // For example, moveToTop(A) on [A, B, C] gives [B, C, A]. If the equal key is already
        // last, nothing changes.
        val exactIndex = backStack.indexOfLast { it == key }
        if (exactIndex >= 0) {
            if (exactIndex < backStack.lastIndex) {
                val item = backStack.removeAt(exactIndex)
                backStack.add(item)
            }
            return
        }
        // With no equal key, the last entry of the same class is removed and the new key is
        // appended. For example, moveToTop(B2) on [A, B1, C] gives [A, C, B2].
        val typeIndex = backStack.indexOfLast { it::class == key::class }
        if (typeIndex >= 0) {
            backStack.removeAt(typeIndex)
            backStack.add(key)
        } else {
            backStack.add(key)
        }
    }
}
